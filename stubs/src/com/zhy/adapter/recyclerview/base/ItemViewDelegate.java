/*
 * Stand-in for the RecyclerView adapter library com.zhy.adapter (not served by a registry here):
 * only the members this app calls, written from its callers.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
