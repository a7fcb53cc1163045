/*
 * Builds the month-card invoice list from three row delegates. Headers and children split on each
 * item's isGroup flag, so every item matches exactly one of those two, and a placeholder delegate
 * is added last. Action callbacks reach only the header delegate.
 */
package com.lanlatro.epark.invoice.adapter;

import android.content.Context;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MonthCardInvoiceAdapter extends MultiItemTypeAdapter<MonthCardInvoiceInfo> {
    private GroupHeaderDelegate groupHeaderDelegate;

    public interface InvoiceActionListener {
        void onApplyTipsClick();

        void onHistoryClick();
    }

    public MonthCardInvoiceAdapter(Context context, List<MonthCardInvoiceInfo> datas) {
        super(context, datas);
        groupHeaderDelegate = new GroupHeaderDelegate();
        addItemViewDelegate(groupHeaderDelegate);
        addItemViewDelegate(new ChildItemDelegate());
        addItemViewDelegate(new EmptyViewDelegate());
    }

    public MonthCardInvoiceAdapter setActionListener(InvoiceActionListener listener) {
        // Returns the adapter itself so the call can be chained after construction.
        groupHeaderDelegate.setListener(listener);
        return this;
    }
}
