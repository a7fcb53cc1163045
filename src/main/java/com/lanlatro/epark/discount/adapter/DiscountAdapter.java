/*
 * Binds discount entries to list rows. convert casts each item to the entity and passes it through
 * bindItem to bindDiscount, which shows or hides the row's panel and fills its text. Rows with no
 * entity, name or end time are collapsed. Expired entries are disabled and show a marker view.
 */
package com.lanlatro.epark.discount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DiscountAdapter extends CommonAdapter {

    public DiscountAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_discount_layout;
    }

    /**
     * This is the typed step between the raw convert callback and bindDiscount, so overriding it
     * changes binding without repeating the cast.
     */
    protected void bindItem(ViewHolder holder, ResDiscountDataEntity data, int position) {
        bindDiscount(holder, data);
    }

    @Override
    protected void convert(ViewHolder holder, Object data, int position) {
        // Any item that is not a ResDiscountDataEntity throws ClassCastException here.
        bindItem(holder, (ResDiscountDataEntity) data, position);
    }

    public void bindDiscount(ViewHolder holder, ResDiscountDataEntity bean) {

        // A null entity, name or end time marks the row invalid, and only valid rows have the
        // fields below read.
        boolean isValid = bean != null && bean.actname != null && bean.endtime != null;

        if (isValid) {
            if (bean.isDiscountValid()) {
                holder.setEnabled(R.id.layout_discount_panel, true);
                holder.setVisible(R.id.iv_discount_valid, View.INVISIBLE);
            } else {
                holder.setEnabled(R.id.layout_discount_panel, false);
                holder.setVisible(R.id.iv_discount_valid, View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.discountrate)) {
                // Writes the rate back into the entity with at most one decimal place, e.g. "8.50"
                // → 8.5 → "8.5" and "9.00" → "9". A non-numeric string makes BigDecimal throw
                // NumberFormatException.
                bean.discountrate = new DecimalFormat("#.#").format(new BigDecimal(bean.discountrate).doubleValue());
            }
            // A null rate shows "10", while an empty string skips formatting and shows as empty
            // text.
            holder.setText(R.id.tx_discount_rate, bean.discountrate != null ? bean.discountrate : "10");
            holder.setText(R.id.tx_discount_name, bean.actname != null ? bean.actname : "");
            holder.setText(R.id.label,bean.label != null ? bean.label : "");
            holder.setText(R.id.tx_discount_time, bean.endtime != null ? bean.endtime : "");
        }
        // This runs for every row, so a recycled view hidden by an invalid item is shown again
        // when bound to a valid one.
        holder.setVisible(R.id.layout_discount_panel, isValid ? View.VISIBLE : View.GONE);
    }
}
