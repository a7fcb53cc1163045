/*
 * Sends invoice applications and loads the area list for an invoice screen, reporting results
 * through the InvoiceAreaView it was built with. Each method builds an Rx request and applies
 * RxUtils.applySchedulers with the view. It subscribes with an ExceptionSubscriber bound to the
 * activity and view, then adds the Subscription to the inherited subscriptions collection. A
 * successful application ends in a dialog whose confirm button returns RESULT_OK and closes the
 * activity. Loading areas ends in either showAreaList or showEmptyState, including on error.
 */
package com.lanlatro.epark.invoice.presenter;

import android.app.Activity;
import android.util.Log;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.subscriber.ExceptionSubscriber;
import com.synedex.ecarnetwork.util.rx.RxUtils;
import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.invoice.request.InvoiceApplyRequest;
import com.lanlatro.epark.invoice.request.NoInvoiceListRequest;
import com.lanlatro.epark.invoice.view.InvoiceAreaContract;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;

import rx.Subscription;

/**
 * @des 电子发票申请处理
 */
public class InvoiceApplyPresenter extends BasePresenter<InvoiceAreaContract.InvoiceAreaView, InvoiceApplyRequest> {
    /**
     * Activity, view and request are handed to BasePresenter, which exposes them as the activity,
     * view and request fields used below.
     */
    public InvoiceApplyPresenter(Activity activity, InvoiceAreaContract.InvoiceAreaView view, InvoiceApplyRequest request) {
        super(activity, view, request);
    }

    /***
     * @des 申请电子发票
     */
    public void applyInvoice(ResInvoiceApply invoice, String roadListIds, String parkIdList) {
        // roadListIds and parkIdList are comma-joined id strings, and either may be null when
        // nothing of that kind was selected.
        Subscription subscription = request.submitInvoiceApply(invoice, roadListIds, parkIdList)
                .compose(RxUtils.applySchedulers(true, view))
                .subscribe(new ExceptionSubscriber<ResBase>(activity, view) {
                    @Override
                    protected void onUserSuccess(ResBase resValidate) {
                        handleResult(resValidate);
                    }

                    // Shows the server's msg text in a dialog, so the wording the user sees comes
                    // from the response and not from the app.
                    protected void handleResult(ResBase resValidate) {
                        InvoiceApplyPresenter.this.view.showDialog(resValidate.msg, "", new DialogHelper.DialogHelperCallback() {
                            @Override
                            public void onConfirm() {
                                // The result is set before finish so the calling screen receives
                                // RESULT_OK after the user confirms.
                                InvoiceApplyPresenter.this.activity.setResult(Activity.RESULT_OK);
                                InvoiceApplyPresenter.this.activity.finish();
                            }
                        }, false);
                    }
                });
        // Kept in the shared subscriptions collection so the request can be tracked together with
        // the presenter's other calls.
        subscriptions.add(subscription);
    }

    /**
     * @des 获取区域列表
     */
    public void loadAreas() {
        // Uses a new NoInvoiceListRequest for the area list, not the injected InvoiceApplyRequest.
        Subscription subscription = new NoInvoiceListRequest().getCantonList()
                .compose(RxUtils.applySchedulers(true, view))
                .subscribe(new ExceptionSubscriber<ResBaseList<AreaEntity>>(activity, view) {
                    @Override
                    protected void onUserSuccess(ResBaseList<AreaEntity> resBaseList) {
                        handleAreas(resBaseList);
                    }

                    protected void handleAreas(ResBaseList<AreaEntity> resList) {
                        Log.e("onUserSuccess: ", "111");
                        // Null data and an empty list are treated the same, so the view only
                        // receives showAreaList with at least one entry.
                        if (resList.data != null && resList.data.size() > 0) {
                            InvoiceApplyPresenter.this.view.showAreaList(resList.data);
                        } else {
                            InvoiceApplyPresenter.this.view.showEmptyState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base subscriber's error handling still
                        // happens. The empty state then makes a failure end like a successful but
                        // empty response.
                        super.onError(e);
                        Log.e("onUserSuccess: ", "2222");
                        InvoiceApplyPresenter.this.view.showEmptyState();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Log.e("onCompleted: ", "2222");
                    }
                });
        subscriptions.add(subscription);
    }
}
