/*
 * Shows a list of strings as rows with one text view each, colouring the final row differently
 * from the others. Both the colour and the text are set on every bind, so a recycled row never
 * keeps the previous colour.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.ListItemHolder;

import java.util.List;

public class BottomPopAdapter extends BaseListAdapter<String> {

    public BottomPopAdapter(Context context, List<String> plist) {
        super(context, plist);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bottom_pop_view;
    }

    @Override
    public void bindItem(ListItemHolder ho, String entity, int pos) {
        final TextView tx = (TextView) ho.getView(R.id.item_bottom_pop_tx);
        // The data size minus one picks the final entry. With three items, position 2 gets gray3
        // and positions 0 and 1 get theme_01.
        if(getData().size()-1==pos){
            tx.setTextColor(getContext().getResources().getColor(R.color.gray3));
        }else{
            tx.setTextColor(getContext().getResources().getColor(R.color.theme_01));
        }
        ho.setText(R.id.item_bottom_pop_tx, entity);
    }
}
