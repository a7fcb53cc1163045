/*
 * Draws the month header rows of the invoice list for items flagged as groups, showing the group
 * name and two tappable links. Clicks go to a listener that the owning adapter passes in through
 * setListener; until then they do nothing.
 */
package com.lanlatro.epark.invoice.adapter;

import android.view.View;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.pub.zhongshan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GroupHeaderDelegate implements ItemViewDelegate<MonthCardInvoiceInfo> {
    private MonthCardInvoiceAdapter.InvoiceActionListener listener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_electronic_invoice_area_group;
    }

    @Override
    public boolean isForViewType(MonthCardInvoiceInfo item, int position) {
        return isGroupItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, MonthCardInvoiceInfo item, int position) {
        bindGroupHeader(holder, item, position);
    }

    public boolean isGroupItem(MonthCardInvoiceInfo item, int position) {
        return item.isGroup();
    }

    public void bindGroupHeader(ViewHolder holder, MonthCardInvoiceInfo item, int position) {
        holder.setText(R.id.tx_invoice_group_month, item.groupname);
        // The tips bar shows only on the header at adapter position zero, so it appears once, at
        // the top of the list.
        holder.setVisible(R.id.ll_root_invoice_tips, position == 0);
        // Click handlers are set anew on each bind and read the field only when tapped, so a
        // listener set after rows are bound still gets the clicks.
        holder.setOnClickListener(R.id.tx_invoice_apply_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onApplyTipsClick();
            }
        });
        holder.setOnClickListener(R.id.tx_invoice_histroy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onHistoryClick();
            }
        });
    }

    public void setListener(MonthCardInvoiceAdapter.InvoiceActionListener listener) {
        this.listener = listener;
    }
}
