/*
 * Base activity that shows a layout, binds its views with ButterKnife and runs the init hooks.
 * PageView calls for dialogs, loading and toasts go through one DialogHelper per screen. onDestroy
 * tears down in reverse order: presenter subscriptions, then open dialogs, then view bindings.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.PageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows getLayoutId(), binds its views, then runs initPresenter, initData, initView and
 * initEvents in that order.
 */
public abstract class BasisActivity<P> extends FragmentActivity implements PageView {
    protected P presenter;
    protected Activity activity;
    private Unbinder unbinder;
    private DialogHelper pageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Created before setContentView and the init hooks, so any hook may already show a dialog
        // or the loading indicator.
        pageDialog = new DialogHelper(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initPresenter();
        initData();
        initView();
        initEvents();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void initData() {
    }

    public void initView() {
    }

    protected void initEvents() {
    }

    /** Loads the screen's data again. */
    public void onReload() {
        // Only initData runs again; the presenter, views and listeners set in the other hooks stay
        // as they are.
        initData();
    }

    @Override
    public void showDialog(String msg, String title, DialogHelper.DialogHelperCallback callback, boolean cancelable) {
        // Always a single-button, non-HTML dialog with the default confirm label; cancelable sets
        // both back-key and outside-touch cancelling.
        pageDialog.showDialog(msg, title, callback, true, "", "", cancelable, cancelable, false);
    }

    @Override
    public void showLoading() {
        pageDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        pageDialog.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Only presenters extending BasePresenter have their subscriptions cleared here; other
        // presenter types are left alone.
        if (presenter instanceof BasePresenter) ((BasePresenter) presenter).release();
        pageDialog.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
