/*
 * Shows nearby parking places in a list, reusing row views through a holder stored as the view
 * tag. Each row shows the name, the address with distance, a type icon and label, a space count,
 * and a route button that opens directions from the saved location. For the jingzhou flavor it
 * also shows a charging marker. The zhuzhou flavor swaps the free-space count and labels for
 * totals.
 */
package com.lanlatro.epark.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.session.AppSession;
import com.lanlatro.epark.util.MapUtils;

import java.util.List;

/**
 * 附近停车场列表适配器
 */
public class NearParkAdapter extends BaseAdapter {

	/**
	 * May be null, in which case the list shows zero rows.
	 */
	private List<NearInfo> nearParks;
	
	private Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public NearParkAdapter(Context context, List<NearInfo> nearParks) {
		this.context = context;
		this.nearParks = nearParks;
	}

	@Override
	public int getCount() {
		return nearParks == null ? 0 : nearParks.size();
	}

	@Override
	public Object getItem(int position) {
		return nearParks == null ? null : nearParks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearParkHolder holder;
		// First use inflates the row and caches its child views in a holder. A recycled view takes
		// the holder back from its tag, so findViewById runs once per row view.
		if (convertView == null) {
			holder = new NearParkHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_near_park, null);
			holder.icon = convertView.findViewById(R.id.iv_near_park_image);
			holder.nameText = convertView.findViewById(R.id.tv_near_park_name);
			holder.addressText = convertView.findViewById(R.id.tv_near_park_address);
			holder.emptyCountText = convertView.findViewById(R.id.tv_near_park_empty);
			holder.emptyLabel = convertView.findViewById(R.id.tv_near_park_empty_state);
			convertView.setTag(holder);
		} else {
			holder = (NearParkHolder) convertView.getTag();
		}
		final NearInfo near = nearParks.get(position);
		holder.nameText.setText(near.getName() != null?near.getName():"");
		
		String address =near.getAddress() != null?near.getAddress():"";
		String distance = near.getDistanceString();
		
		// Example: address "X" and distance "300m" give "X    300m". An empty address shows only
		// the distance.
		holder.addressText.setText(TextUtils.isEmpty(address) ? distance : address + "    " + distance);
		
		// 显示类型图标
		bindTypeIcon(holder, near, position);
		/* 空车位数 */
		holder.emptyCountText.setText(near.getRest());

		//株洲显示总车位数
		if("zhuzhou".equals(AppConfig.FLAVOR)){
			// For this flavor, this overwrites the free-space count set just above.
			holder.emptyCountText.setText(near.getTotal()); //显示总车位数
		}

		// A new listener is set on each bind because the captured near item changes when the row
		// view is reused.
		convertView.findViewById(R.id.layout_gps).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(context instanceof Activity){
					// loc[0] is read as latitude and loc[1] as longitude. parseDouble throws on
					// null or non-numeric text, so both the session location and the park
					// coordinates need numeric strings here.
					String[] loc = AppSession.getInstance().getLocation();//经纬度字段
					LatLng slatLng = new LatLng(Double.parseDouble(loc[0]), Double.parseDouble(loc[1]));
					LatLng llatLng = new LatLng(Double.parseDouble(near.getLatitude()), Double.parseDouble(near.getLongitude()));
					MapUtils.openRoute(slatLng, llatLng, "从这里开始","到这里结束", (Activity) context);
				}
			}
		});

		//荆州根据haschargesta显示充电标识
		if("jingzhou".equals(AppConfig.FLAVOR)){
			View tag =  convertView.findViewById(R.id.hascharge);
			// The charging marker shows only when haschargesta is exactly "1".
			tag.setVisibility("1".equals(near.haschargesta) ? View.VISIBLE : View.GONE);
		}

		return convertView;
	}

	protected void bindTypeIcon(NearParkHolder holder,NearInfo near,int position){
		// Systype 2 is a parking lot, 1 is roadside and 3 is charging. In zhuzhou, the free-count
		// label is replaced at once by the total label.
		if (near.getSystype() == 2) {// 停车场
			holder.emptyLabel.setText("空位数：");
			holder.icon.setImageResource(R.mipmap.nearby_list_tingchechang_ic);
			if("zhuzhou".equals(AppConfig.FLAVOR)) holder.emptyLabel.setText("总位数：");
		} else if(near.getSystype() == 1) { // 路边
			holder.emptyLabel.setText("空位数：");
			holder.icon.setImageResource(R.mipmap.nearby_list_lubian_ic);
			
			if ("zhuzhou".equals(AppConfig.FLAVOR)) holder.emptyLabel.setText("总位数：");
		} else if(near.getSystype() == 3) {
			holder.emptyLabel.setText("可用充电桩：");
			holder.icon.setImageResource(R.mipmap.nearby_list_chongdianzhuang_ic);
			
			if ("zhuzhou".equals(AppConfig.FLAVOR)) holder.emptyLabel.setText("总充电桩数：");
		}
	}
	
	public  class NearParkHolder {
		public ImageView icon; // 图片
		public TextView nameText; // 停车名称
		public TextView addressText; // 停车地址
		public TextView emptyLabel; // 空车位与总车位描述
		public TextView emptyCountText; // 空车位或者总车位

	}
}
