/*
 * Binds one parking record to a row: place, berth code, duration, amount paid and start date.
 * Missing text fields show as empty text.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.configure.utils.Subclass;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.ListItemHolder;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

public class RecordRoadRefreshAdapterNew extends BaseListAdapter<StopRecodeInfoNew> implements
		Subclass.LayoutProvider {

	public RecordRoadRefreshAdapterNew(Context context, List<StopRecodeInfoNew> plist) {
		super(context, plist);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_record_road;
	}

	@Override
	public void bindItem(ListItemHolder item, StopRecodeInfoNew entity, int position) {
		/* 停车地点 */
		item.setText(R.id.record_place, TextUtils.isEmpty(entity.parkingarea) ? "" : entity.parkingarea);
		/* 车位编号 */
		item.setText(R.id.record_berth_code, TextUtils.isEmpty(entity.berthcode) ? "" : entity.berthcode);
		/* 停车时长 */
		item.setText(R.id.record_bill_duration, TextUtils.isEmpty(entity.billduration) ? TextUtils
				.isEmpty(entity.duration) ? "" : entity.duration : entity.billduration);
		/* 停车费 */
		item.setText(R.id.record_amount, getContext().getString(R.string.rmb_zh, MoneyUtils.formatAmount(entity.actualpay)));
		/* 日期 */
		item.setText(R.id.record_date, DateDeserializer.formatDate(entity.billstart));
	}

}
