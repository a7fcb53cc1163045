package com.lanlatro.epark.util;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holds a list row's root view and caches the child views looked up by id.
 */
public class ListItemHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ListItemHolder(View convertView) {
        this.convertView = convertView;
    }

    /** The child with this id (looked up once, then cached). */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /** Sets the text of the TextView with this id. */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /** The row's root view. */
    public View getConvertView() {
        return convertView;
    }
}
