/*
 * Empty click hook; ListPresenter forwards each row click here with the holder and adapter
 * position.
 */
package com.lanlatro.epark.publics.helper.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickCallback {
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }
}
