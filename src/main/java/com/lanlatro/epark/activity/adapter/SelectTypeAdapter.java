/*
 * Lists selectable types while hiding entries whose gone flag is set. Both the count and the
 * position lookup skip hidden entries, so list positions index only the visible ones.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResPark.SelectTypeInfo;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.ListItemHolder;

import java.util.List;

/**
 * 类型选择适配器，跳过gone的条目
 */
public class SelectTypeAdapter extends BaseListAdapter<SelectTypeInfo> {

	public SelectTypeAdapter(Context context, List<SelectTypeInfo> data) {
		super(context, data);
	}
	
	@Override
	public int getCount() {
		int count = 0;
		List<SelectTypeInfo> data = getData();
		// Null data gives a count of zero.
		if(data != null)
			for(SelectTypeInfo info : data) {
				if(!info.gone) ++count;
			}
        return count;
    }

    @Override
    public SelectTypeInfo getItem(int position) {
    	SelectTypeInfo result = null;
		List<SelectTypeInfo> data = getData();
		if(data != null) {
			// Example: [a gone, b, c] puts b at position 0 and c at position 1. Only visible
			// entries advance the counter.
			int count = 0;
			for(SelectTypeInfo info : data) {
				if(!info.gone) {
					if(count == position) {
						result = info;
						break;
					}
					++count;
				}
			}
		}
        // When no visible entry matches the position, this falls back to the raw list lookup.
        return null != result ? result : super.getItem(position);
    }

	@Override
	public int getLayoutRes() {
		return R.layout.item_fast_car_type;
	}

	@Override
	public void bindItem(ListItemHolder ho, SelectTypeInfo entity, int pos) {
		ho.getView(R.id.item_fast_type_line).setVisibility(pos == getCount() - 1 ? View.GONE : View.VISIBLE);
		ho.setText(R.id.item_tx_car_type, entity.name);
		ho.getView(R.id.item_cb_car_type).setSelected(entity.checked);
		// Writes "" back into the entity, so later reads of couponTip get non-null text.
		if(TextUtils.isEmpty(entity.couponTip))entity.couponTip="";
		ho.setText(R.id.item_fast_type_tip,entity.couponTip);
	}
}
