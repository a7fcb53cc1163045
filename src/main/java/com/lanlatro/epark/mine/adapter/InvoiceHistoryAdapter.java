/*
 * Binds each invoice record to an item_invoice_record row of a RecyclerView. Title, e-mail and
 * apply time are shown as given, and the amount is formatted.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResInvoiceRecordEntity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Layout and binding come from overriding the CommonAdapter hooks. All rows share one layout.
 */
public class InvoiceHistoryAdapter extends CommonAdapter<ResInvoiceRecordEntity> {

    public InvoiceHistoryAdapter(Context context, List<ResInvoiceRecordEntity> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_invoice_record;
    }

    @Override
    protected void convert(ViewHolder holder, ResInvoiceRecordEntity item, int position) {
        holder.setText(R.id.tx_record_title, item.title);
        // MoneyUtils.formatAmount formats the raw amount string first, and the result fills the
        // rmb_zh string's argument.
        holder.setText(R.id.tx_record_amount, mContext.getString(R.string.rmb_zh, MoneyUtils.formatAmount(item.amount)));
        holder.setText(R.id.tx_record_email, item.email);
        holder.setText(R.id.tx_record_time, item.applytime);
    }
}
