/*
 * Lists bound cars for quick parking, plus up to two extra rows (one for choosing no plate, one
 * for adding a plate), and tracks a single selected car. setData compares the incoming list with
 * the current one, then loadSelection picks a car, and setSelectedCar stores it, tells the
 * listener and redraws. The extra rows sit past the end of the car list, where getItem returns
 * null, so bindItem tells them apart by position. The build flavor decides whether the no-plate
 * row exists, and autoMode decides whether the add row exists.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.session.AppSession;
import com.lanlatro.epark.util.ListItemHolder;

import java.util.List;

/**
 * 快速停车车牌选择适配器
 */
public class FastCarTypeAdapter extends BaseListAdapter<BindCarInfo> {

	/**
	 * When true, the add-plate row is dropped from the count and the no-plate row, if present,
	 * becomes the last row.
	 */
	private boolean autoMode;
	
	private CarSelectListener selectListener;
	
	/**
	 * Compared by reference in bindItem and setSelectedCar, so only an object from the current
	 * data list shows as checked. Null stands for the no-plate choice.
	 */
	private BindCarInfo selectedCar;

	public FastCarTypeAdapter(Context context, List<BindCarInfo> data, CarSelectListener listener) {
		super(context, data);
		this.selectListener = listener;
	}


	public boolean supportsAutoPark() {
		return "xuzhou".equals(AppConfig.FLAVOR) || "chuzhou".equals(AppConfig.FLAVOR) || "zhenjiang".equals(AppConfig.FLAVOR)
				|| "lijiang".equals(AppConfig.FLAVOR) || "zhongshan".equals(AppConfig.FLAVOR) || "jingdezhen".equals(AppConfig.FLAVOR)
				|| "jingzhou".equals(AppConfig.FLAVOR);
	}

	public boolean hasFixedPlateRule(){
		// Because && binds before ||, this returns false only for the xuzhou, chuzhou and
		// zhenjiang flavors and true for every other flavor.
		return !"xuzhou".equals(AppConfig.FLAVOR) && !"chuzhou".equals(AppConfig.FLAVOR) && !"zhenjiang".equals(AppConfig.FLAVOR)
				|| "lijiang".equals(AppConfig.FLAVOR) || "jingdezhen".equals(AppConfig.FLAVOR);
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_fast_car_type;
	}

	@Override
	public int getCount() {
		// Example: 3 cars, a flavor without auto park and autoMode off give 3 + 1 + 1 = 5 rows.
		// Cars are at 0–2, the no-plate row is at 3 and the add row is at 4.
		int count = super.getCount();
		if(!supportsAutoPark()) count++; // 多一个不选车牌的选项
		if(!autoMode) count++; // 多一个“新增绑定车牌”
		return count;
	}

	@Override
	public BindCarInfo getItem(int position) {
		return getCarAt(position);
	}

	public BindCarInfo getCarAt(int position) {
		// Positions past the last car return null instead of throwing, which is how bindItem
		// recognises the extra rows.
		return super.getCount() > position ? super.getItem(position) : null;
	}

	@Override
	public void bindItem(ListItemHolder ho, BindCarInfo entity, int pos) {
		ho.getView(R.id.item_fast_type_line).setVisibility(pos == getCount() - 1 ? View.GONE : View.VISIBLE);
		if(entity != null) {
			TextView carnum = (TextView) ho.getView(R.id.item_tx_car_type);
			carnum.setText(entity.getCarnumber());
			ImageView img = (ImageView) ho.getView(R.id.item_cb_car_type);
			img.setImageResource(R.drawable.selector_pay_rb);
			img.setSelected(selectedCar != null && selectedCar == entity);
			
		} else if((autoMode && pos == getCount()-1) || (!autoMode && pos == getCount()-2)){ // 不选车牌
			TextView carnum = (TextView) ho.getView(R.id.item_tx_car_type);
			carnum.setText(getEmptyHint());
			
			ImageView img = (ImageView) ho.getView(R.id.item_cb_car_type);
			img.setImageResource(R.drawable.selector_pay_rb);
			img.setSelected(selectedCar == null);
			
		} else { // 绑定新车牌
			TextView carnum = (TextView) ho.getView(R.id.item_tx_car_type);
			carnum.setText("");
			carnum.setHint("新增绑定车牌");
			
			ImageView img = (ImageView) ho.getView(R.id.item_cb_car_type);
			img.setImageResource(R.mipmap.home_roadsideparking_add);
		}
	}
	
	@Nullable
	protected BindCarInfo findDefaultCar(List<BindCarInfo> cars) {
		if(cars != null) {
			String car = AppSession.getInstance().getDefaultCarNumber();
			if(car != null && !car.isEmpty()) {
				return findCarByPlate(cars, car);
			}
		}
		return null;
	}

	@Nullable
	protected BindCarInfo findEnergyCar(List<BindCarInfo> cars) {
		if(cars != null) {
			// Scans from the end, so the last energy car in the list wins.
			for(int i=cars.size()-1; i>=0; i--) {
				BindCarInfo info = cars.get(i);
				if(info.isEnergyCar()) return info;
			}
		}
		return null;
	}
	
	@Nullable
	protected BindCarInfo findCarByPlate(List<BindCarInfo> cars, String plate) {
		if(cars != null && !cars.isEmpty() && plate != null && !plate.isEmpty()) {
			for (BindCarInfo car : cars) {
				if(plate.equals(car.getCarnumber())) {
					return car;
				}
			}
		}
		return null;
	}
	
	public void resetSelection() {
		loadSelection(true);
	}
	
	/**
	 * Null or empty data leaves the selection null. A kept selection is matched by plate number
	 * because the new list may hold different objects. Xuzhou always tries the previous plate and
	 * otherwise takes the first car. Other flavors try the previous plate only when reset is
	 * false, then the session's default plate, then an energy car where hasFixedPlateRule holds,
	 * then the last car.
	 */
	protected void loadSelection(boolean reset) {
		BindCarInfo car = null;
		List<BindCarInfo> data = getData();
		if(data != null && !data.isEmpty()) {
			if("xuzhou".equals(AppConfig.FLAVOR)) { // 徐州特殊处理
				car = getSelectedCar();
				if(car != null) car = findCarByPlate(data, car.getCarnumber());
				if(car == null) car = data.get(0);
			} else {
				if(!reset) {
					car = getSelectedCar();
					if(car != null) car = findCarByPlate(data, car.getCarnumber());
				}
				if(car == null) car = findDefaultCar(data);
				if(car == null && hasFixedPlateRule()) car = findEnergyCar(data);
				if(car == null) car = data.get(data.size() - 1);
			}
		}
		setSelectedCar(car);
	}
	
	// 任一列表为空，或新数据中有原列表没有的车牌时返回true
	private boolean isDisjoint(List<BindCarInfo> orig, List<BindCarInfo> newData) {
		if(orig == null || orig.isEmpty() || newData == null || newData.isEmpty()) return true;
		for(BindCarInfo car : newData) {
			if(findCarByPlate(orig, car.getCarnumber()) == null) return true;
		}
		return false;
	}
	
	@Override
	public void setData(List<BindCarInfo> plist) {
		// Must run before super.setData because it compares the current list with the incoming
		// one. Example: old [A, B] and new [A] keep the selection, while new [A, C] resets it
		// because C is new.
		boolean reset = isDisjoint(getData(), plist);
		super.setData(plist);
		loadSelection(reset);
		notifyDataSetChanged();
	}
	
	public String getEmptyHint() {
		// Gives one of four texts. With auto park, an empty car list gives the bind-first hint and
		// a non-empty list gives the choose-a-plate hint. Without auto park, an empty list gives
		// the none text and a non-empty list gives the skip text.
		return supportsAutoPark() ? super.getCount() <= 0 ? "请绑定车牌后自主停车" : "请选择车牌" : super.getCount() <= 0 ? "暂无" : "暂不选择";
	}
	
	public void setAutoMode(boolean on) {
		if(autoMode != on) {
			autoMode = on;
			notifyDataSetChanged();
		}
	}
	
	public boolean isAddItemPosition(int position) {
		// True only outside auto mode, and only for the last row.
		return !autoMode && getCount() - 1 == position;
	}
	
	public void selectAt(int position) {
		setSelectedCar(getCarAt(position));
	}
	
	protected void setSelectedCar(BindCarInfo car) {
		// The listener fires and the list redraws only on an actual change by reference. The
		// listener passed to the constructor is called without a null check.
		if(selectedCar != car) {
			selectedCar = car;
			selectListener.onCarSelected(selectedCar);
			notifyDataSetChanged();
		}
	}
	
	public BindCarInfo getSelectedCar() {
		return selectedCar;
	}
	
	@SuppressWarnings("unused")
	public boolean isAutoMode() {
		return autoMode;
	}
	
	public interface CarSelectListener {
		public void onCarSelected(BindCarInfo car);
	}
}
