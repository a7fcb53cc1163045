/*
 * Base fragment that inflates its layout, binds views with ButterKnife and routes PageView calls
 * through a DialogHelper created on attach. Unlike BasisActivity, it does not create the presenter
 * automatically: initPresenter runs only when a subclass's initData calls afterInitData. Teardown
 * happens in onDestroyView, so the presenter's subscriptions and the dialogs end with the view,
 * not the fragment.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.view.PageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds its views, then runs initData and initView(view). initData calls
 * afterInitData, which creates the presenter through initPresenter.
 */
public abstract class BasisFragment<P> extends Fragment implements PageView {
    protected P presenter;
    protected Activity context;
    private Unbinder unbinder;
    private DialogHelper pageDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; any other Context throws ClassCastException.
        this.context = (Activity) context;
        pageDialog = new DialogHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds to the inflated view before initData and initView run, so both can use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initData();
        initView(view);
        return view;
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void initData() {
    }

    protected void afterInitData() {
        // Subclasses call this once their data is ready; skipping it leaves presenter null, and
        // then onDestroyView has nothing to release.
        initPresenter();
    }

    public void initView(View view) {
    }

    @Override
    public void showDialog(String msg, String title, DialogHelper.DialogHelperCallback callback, boolean cancelable) {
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
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        if (presenter instanceof BasePresenter) ((BasePresenter) presenter).release();
        pageDialog.release();
        unbinder.unbind();
        super.onDestroyView();
    }
}
