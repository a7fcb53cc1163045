/*
 * Binds one purchased month-card row in the invoice list. Any item that is not a group header is
 * drawn with its pay time, place and plate, a fixed type label, the amount and a selection mark.
 * The adapter calls isForViewType to pick this delegate, then convert to fill the row.
 */
package com.lanlatro.epark.invoice.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChildItemDelegate implements ItemViewDelegate<MonthCardInvoiceInfo> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_child;
    }

    @Override
    public boolean isForViewType(MonthCardInvoiceInfo item, int position) {
        return isChildItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, MonthCardInvoiceInfo item, int position) {
        bindChildItem(holder, item, position);
    }

    public boolean isChildItem(MonthCardInvoiceInfo item, int position) {
        return !item.isGroup();
    }

    public void bindChildItem(ViewHolder holder, MonthCardInvoiceInfo item, int position) {
        String time = formatPayTime(item.paytime);
        holder.setText(R.id.tx_invoice_time, time);

        TextView addressView = (TextView) holder.getView(R.id.tx_invoice_address);
        TextView parkTypeView = (TextView) holder.getView(R.id.tx_invoice_park_type);
        // The place is the section name, else the park name; the plate follows after two spaces,
        // so section "A" and plate "B" give "A  B", while a plate with no place stands alone.
        String address = "";
        if (!TextUtils.isEmpty(item.sectionname)) {
            address = address + item.sectionname;
        } else if (!TextUtils.isEmpty(item.parkname)) {
            address = address + item.parkname;
        }
        if (!TextUtils.isEmpty(item.carnumber)) {
            if (!TextUtils.isEmpty(address)) {
                address = (address + "  " + item.carnumber);
            } else {
                address = item.carnumber;
            }
        }
        addressView.setText(address);
        parkTypeView.setText("月卡");
        holder.setText(R.id.tx_invoice_park_price, holder.getContext().getString(R.string.rmb_zh, MoneyUtils.formatAmount(item.amount)));
        // The mark mirrors the item's isSelect flag, so changing the flag and rebinding the row
        // updates it.
        holder.getView(R.id.cb_invoice_area_child).setSelected(item.isSelect());
    }

    public String formatPayTime(String paytime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd EEEE HH:mm", Locale.CHINA);
        String date;
        // paytime is epoch millis; the weekday is shortened from "星期X" to "周X"
        try {
            date = sdf.format(new Date(Long.parseLong(paytime))).replace("星期", "周");
        } catch (Exception e) {
            e.printStackTrace();
            date = sdf.format(new Date(0)).replace("星期", "周");
        }
        return date;
    }
}
