/*
 * Connects the activity's view fields to its layout. The constructor looks up the two views by id
 * under a root view, the window's decor view by default, and assigns them to the activity. unbind
 * nulls both fields and drops the activity reference. findRequiredViewAsType fails when a view is
 * missing or has another type.
 */
package com.lanlatro.epark.discount.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class DiscountActivity_ViewBinding implements Unbinder {
    private DiscountActivity target;

    @UiThread
    public DiscountActivity_ViewBinding(DiscountActivity target) {
        // With the decor view as root, the ids are searched across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DiscountActivity_ViewBinding(DiscountActivity target, View source) {
        this.target = target;

        target.list_no_data = Utils.findRequiredViewAsType(source, R.id.list_no_data, "field 'list_no_data'",
                ListNoDataView.class);
        // The description string names the field in the error raised if the view is absent or of
        // the wrong type.
        target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.discount_recycler_view,
                "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so this binding no longer holds
        // the activity afterward.
        this.target = null;

        target.list_no_data = null;
        target.pullToRefreshRecyclerView = null;
    }
}
