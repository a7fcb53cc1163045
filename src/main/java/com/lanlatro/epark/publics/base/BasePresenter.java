/*
 * Base of screen presenters: keeps the activity, view and request model, and collects
 * subscriptions so BasisActivity and BasisFragment can stop them on teardown.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V, M> {
    protected Activity activity;
    protected V view;
    protected M request;
    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Activity activity, V view, M request) {
        this.activity = activity;
        this.view = view;
        this.request = request;
    }

    /** Stops the requests still running. */
    public void release() {
        // clear, unlike unsubscribe, leaves the composite open for new subscriptions.
        subscriptions.clear();
    }
}
