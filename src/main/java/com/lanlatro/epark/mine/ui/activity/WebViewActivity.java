/*
 * Shows the page named by the "url" extra in a WebView, under a title bar whose back button closes
 * the screen.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarHelper;

/**
 * Shows the page of the "url" extra.
 */
public class WebViewActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("活动详情", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webview);
        // With a plain WebViewClient, links and redirects load inside this WebView instead of
        // going to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
