/*
 * Registers a layout for placeholder rows with any Serializable item type. isForViewType defers to
 * isForItem and convert to bindEmptyView, so a subclass can override both hooks.
 */
package com.lanlatro.epark.invoice.adapter;

import com.lanlatro.epark.pub.zhongshan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;

public class EmptyViewDelegate<T extends Serializable> implements ItemViewDelegate<T> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(T item, int position) {
        return isForItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, T t, int position) {
        bindEmptyView(holder, t, position);
    }

    public boolean isForItem(T item, int position) {
        // As written no item matches, so this layout is chosen for no row.
        return false;
    }

    public void bindEmptyView(ViewHolder holder, T t, int position) {

    }
}
