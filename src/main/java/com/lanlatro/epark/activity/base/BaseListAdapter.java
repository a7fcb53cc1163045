package com.lanlatro.epark.activity.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanlatro.epark.util.ListItemHolder;

import java.util.List;

/**
 * A BaseAdapter over a List. Each row is inflated once from getLayoutRes(), keeps a
 * ListItemHolder in its tag and is bound through bindItem.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the list and redraws. */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row layout. */
    public abstract int getLayoutRes();

    /** Binds one row; item may be null when a subclass adds rows of its own. */
    public abstract void bindItem(ListItemHolder holder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ListItemHolder)) {
            convertView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        bindItem(holder, getItem(position), position);
        return convertView;
    }
}
