/*
 * Lays out a province picker grid of 40 cells: 31 province abbreviations, 8 invisible spacer cells
 * and a delete key at the end. Every visible cell passes its click to an optional
 * ProvinceClickListener, and clicks are dropped while none is set.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.pub.zhongshan.R;

/**
 * 车牌省份适配器
 */
public class ProvinceAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context = null;
	private  String  SelectedProvince = "京";
	
	 private String[] ProvinceName = { "京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川",
			"渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘",
			"宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏" };
	//用以监听事件
	private ProvinceClickListener provinceListener;
	/**
	 * 构造方法
	 * @param context
	 */
	public ProvinceAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// 31 names plus 9 extra cells give 40 positions, numbered 0 to 39.
		return ProvinceName.length + 9;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a province name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		// The ranges follow the array length of 31: positions 0–30 are provinces, 31–38 are
		// spacers and 39 is the delete key. A fresh view is inflated on every call, so convertView
		// is never reused and no state carries over between cells.
		if (position <= 30) {
			textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text,null);
			textView.setText(ProvinceName[position]);
			textView.setGravity(Gravity.CENTER);
			textView.setClickable(true);
			textView.setOnClickListener(this);
		} else if (position > 30 && position < 39) {
			textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text,null);
			textView.setBackgroundResource(R.color.transparent);
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text,	null);
			textView.setBackgroundResource(R.drawable.parking_bind_delete);
			textView.setClickable(true);
			textView.setOnClickListener(this);
		}

		return textView;
	}

	public void setProvinceListener(ProvinceClickListener provinceListener){
		this.provinceListener = provinceListener;
	}

	@Override
	public void onClick(View v) {
		// The null check lets taps arrive safely before a listener has been set.
		if(provinceListener!=null)
			provinceListener.onProvinceClick(v);
	}
	/**
	 * 监听车牌省份点击
	 */
	public interface ProvinceClickListener{
		public void onProvinceClick(View v);
	}
}
