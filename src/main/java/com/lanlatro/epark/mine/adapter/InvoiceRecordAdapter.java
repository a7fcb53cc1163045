/*
 * Shows electronic invoice records in a RecyclerView with two row types, chosen per item by
 * isMonthGroup: a month header and a parking record. Header rows send clicks on the tips and
 * history links to the listener set through setListener. Record rows show time, place with plate,
 * type, paid amount and a selected mark. The listener field is read at click time, so it may be
 * set after the rows are bound.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.view.View;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Month header rows and parking record rows. The header at position 0 also shows the tips row.
 */
public class InvoiceRecordAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {
    /**
     * May stay null; clicks are then ignored. It is read inside each click, so a listener set
     * later still gets clicks from rows bound earlier.
     */
    private InvoiceRecordAdapterListener listener;

    public interface InvoiceRecordAdapterListener {
        void showApplyTips();

        void openHistory();
    }

    public InvoiceRecordAdapter(Context context, List<ResElectronicInvoiceEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<ResElectronicInvoiceEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_electronic_invoice_area_group;
            }

            @Override
            public boolean isForViewType(ResElectronicInvoiceEntity item, int position) {
                // Together with the record delegate's test, which is its exact opposite, each item
                // matches exactly one delegate.
                return item.isMonthGroup();
            }

            @Override
            public void convert(ViewHolder holder, ResElectronicInvoiceEntity item, int position) {
                holder.setText(R.id.tx_invoice_group_month, item.monthdesc);
                // Only the row at adapter position 0 shows the tips bar. Headers further down hide
                // it, which also clears it on a recycled view that had shown it.
                holder.setVisible(R.id.ll_root_invoice_tips, position == 0);
                // Click listeners are set again on every bind, so a recycled header never keeps a
                // handler from its earlier use.
                holder.setOnClickListener(R.id.tx_invoice_apply_tips, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.showApplyTips();
                    }
                });
                holder.setOnClickListener(R.id.tx_invoice_histroy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.openHistory();
                    }
                });
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ResElectronicInvoiceEntity>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_electronic_invoice_area_child;
            }

            @Override
            public boolean isForViewType(ResElectronicInvoiceEntity item, int position) {
                return !item.isMonthGroup();
            }

            @Override
            public void convert(ViewHolder holder, ResElectronicInvoiceEntity item, int position) {
                holder.setText(R.id.tx_invoice_time, item.starttime);
                // Place and plate share one text, two spaces apart. A null field shows as the word
                // "null" through string joining.
                holder.setText(R.id.tx_invoice_address, item.placename + "  " + item.carnumber);
                holder.setText(R.id.tx_invoice_park_type, item.typename);
                holder.setText(R.id.tx_invoice_park_price, holder.getContext().getString(R.string.rmb_zh, MoneyUtils.formatAmount(item.actualpay)));
                // Selection is shown through the view's selected state, not a checked state, so
                // the row's look has to follow the selected state.
                holder.getView(R.id.cb_invoice_area_child).setSelected(item.isSelect());
            }
        });
    }

    /**
     * Returns this so the call can chain onto the constructor.
     */
    public InvoiceRecordAdapter setListener(InvoiceRecordAdapterListener listener) {
        this.listener = listener;
        return this;
    }
}
