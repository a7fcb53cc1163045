/*
 * Fills a spinner with area names, one row per entry of the list given to the constructor, and
 * shades rows whose entry is flagged as selected. Rows are reused through a holder kept in each
 * view's tag.
 */
package com.lanlatro.epark.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.pub.zhongshan.R;

import java.util.ArrayList;
import java.util.List;

public class AreaSpinnerAdapter extends BaseAdapter {
	List<AreaEntity> areas = new ArrayList<>();
	Context context;
	public AreaSpinnerAdapter(List<AreaEntity> areas,Context context){
		// The caller's list is kept by reference, so later changes to it show after
		// notifyDataSetChanged.
		this.areas = areas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder = null;
		// A recycled view already carries its holder in its tag, so only fresh rows are inflated
		// and looked up.
		if (convertView == null){
			holder = new SpinnerViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.zs_spinneritem, parent, false);
			holder.nameView = convertView.findViewById(com.zhy.adapter.R.id.text);
			convertView.setTag(holder);
		}else{
			holder = (SpinnerViewHolder) convertView.getTag();
		}
		// The background is set in both branches because a reused view may still show the previous
		// row's shade.
		if (areas.get(position).isSelect) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.background_02));
		}else{
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		holder.nameView.setText(areas.get(position).name);
		return convertView;
	}
	class SpinnerViewHolder{
		TextView nameView;
	}
}
