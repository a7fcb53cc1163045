package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanlatro.epark.pub.zhongshan.R;

/**
 * The text a list shows when it has no rows, with an optional picture above it.
 */
public class ListNoDataView extends TextView {

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataTip(String tip, boolean showImage) {
        setText(tip);
        setCompoundDrawablesWithIntrinsicBounds(0, showImage ? R.drawable.ic_no_data : 0, 0, 0);
    }
}
