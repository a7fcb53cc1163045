/*
 * Binds each plate record to a plate-shaped text view whose background depends on the plate type.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.ListItemHolder;

import java.util.List;

public class CarPlateAdapter extends BaseListAdapter<ResCarPlate> {

    public CarPlateAdapter(Context context, List<ResCarPlate> data) {
        super(context, data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_car_plate_new;
    }

    @Override
    public void bindItem(ListItemHolder item, ResCarPlate entity, int position) {
        // Builds the displayed text one character at a time with substring(i, i + 1). For "AB12"
        // the loop appends A, B, 1 and 2 in order, so the result reads the same as the plate.
        String carnumber = "";
        for (int i = 0, n = entity.carnumber.length(); i < n; i++) {
            String str = entity.carnumber.substring(i, (i + 1));
            carnumber += str + "" + "";
        }
        item.setText(R.id.tv_car_plate, carnumber);
        // Only the exact string "1" selects the green-plate background. Null, empty or any other
        // type value falls through to the blue one.
        if ("1".equals(entity.carnumtype)) {//绿牌
            item.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_8);
        } else {//蓝牌
            item.getView(R.id.tv_car_plate).setBackgroundResource(R.drawable.bangdingchepai_box_bg_plate_7);
        }
    }

}
