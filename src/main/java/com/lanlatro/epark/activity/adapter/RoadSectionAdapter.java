/*
 * Lists road sections with their vacant berth counts, padding counts to two digits and tinting
 * one-character counts orange. A row view is inflated fresh on every call, so a tinted colour
 * cannot carry over into another row. roads must be non-null, since getCount reads its size
 * directly.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.RoadInfo;
import com.lanlatro.epark.pub.zhongshan.R;

import java.util.List;

/**
 * 路段选择适配器
 */
public class RoadSectionAdapter extends BaseAdapter {

	Context context = null;
	List<RoadInfo> roads = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public RoadSectionAdapter(Context context, List<RoadInfo> road) {
		this.context = context;
		this.roads = road;
	}

	@Override
	public int getCount() {
		return roads.size();
	}

	@Override
	public Object getItem(int position) {
		return roads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次都重新创建条目视图
		RoadViewHolder viewHolder = new RoadViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.item_benthsearch, null);
		viewHolder.sectionText = convertView.findViewById(R.id.benth_text);
		viewHolder.vacantText = convertView.findViewById(R.id.benth_counts);
		convertView.setTag(viewHolder);
		viewHolder.sectionText.setText(roads.get(position).SectionName);
		// A one-character result, such as "0" from null, empty or "0", is tinted orange. "5"
		// becomes "05" and keeps the default colour.
		if (padNumber(roads.get(position).BerthVacant).length() == 1) {
			viewHolder.vacantText.setTextColor(Color.parseColor("#ef7c46"));
		}
		viewHolder.vacantText.setText(padNumber(roads.get(position).BerthVacant));

		return convertView;
	}

	/**
	 * 1到9补零为两位数，空值返回0
	 */
	public static String padNumber(String num) {
		// Examples: "7" becomes "07", "12" stays "12", "0" stays "0", and null or "" gives "0".
		// Non-numeric text makes parseInt throw NumberFormatException.
		if (num != null) {
			if ("".equals(num)) {
				num = "0";
			} else {
				int rangeNum = Integer.parseInt(num);
				if (rangeNum < 10 && rangeNum > 0) {
					num = "0" + rangeNum;
				}
			}
		} else {
			num = "0";
		}
		return num;
	}

	static class RoadViewHolder {
		TextView sectionText, vacantText;
	}
}
