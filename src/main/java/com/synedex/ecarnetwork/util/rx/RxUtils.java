package com.synedex.ecarnetwork.util.rx;

import com.lanlatro.epark.publics.view.PageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RxUtils {
    /**
     * Requests run on the io thread and answer on the main thread; with showLoading the page shows
     * its loading state until the request ends.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers(final boolean showLoading, final PageView view) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> scheduled = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (!showLoading || view == null) return scheduled;
                return scheduled.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }).doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                });
            }
        };
    }
}
