/*
 * Sets the title text and back button of a title bar found by id in the activity's layout.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.zhongshan.R;

/**
 * Fills the title bar that a screen's layout includes.
 */
public class TitleBarHelper {
    public static void initTitleBar(String title, Activity activity, boolean showBack, View.OnClickListener backListener) {
        ((TextView) activity.findViewById(R.id.title_text)).setText(title);
        View back = activity.findViewById(R.id.back_btn);
        // With showBack false the button is GONE, so it takes no room in the bar.
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(backListener);
    }
}
