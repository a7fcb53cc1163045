/*
 * Launcher screen with two buttons, each opening another screen; it has no presenter, so
 * BasisActivity's presenter release does nothing here.
 */
package com.lanlatro.epark.trinity.main.ui.activity;

import android.view.View;

import com.lanlatro.epark.EParkApplication;
import com.lanlatro.epark.discount.ui.activity.DiscountActivity;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.CacheUtil;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * The launcher: opens the electronic invoices and my discounts.
 */
public class MainActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Runs from BasisActivity.onCreate after the layout is set and bound, so the button ids
        // below already resolve.
        TitleBarHelper.initTitleBar(getString(R.string.app_name), this, false, null);
        findViewById(R.id.btn_main_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CacheUtil.startActivity starts a plain Intent with no extras.
                CacheUtil.startActivity(MainActivity.this, ElectronicInvoiceAreaActivitySub.class);
            }
        });
        findViewById(R.id.btn_main_discount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtil.startActivity(MainActivity.this, DiscountActivity.class);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the application's quitActivity, so leaving this screen
        // by back goes through that call.
        EParkApplication.getInstance().quitActivity(this);
    }
}
