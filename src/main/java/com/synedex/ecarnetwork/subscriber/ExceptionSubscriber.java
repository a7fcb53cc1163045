/*
 * onNext wraps a ResBase whose state isn't 1 in an InvalidException with the state as its code and
 * calls onError directly. Answers of any other type always reach onUserSuccess, and onError shows
 * one toast per failure.
 */
package com.synedex.ecarnetwork.subscriber;

import android.app.Activity;

import com.lanlatro.epark.publics.view.PageView;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.InvalidException;

import java.io.IOException;

import rx.Subscriber;

/**
 * An answer with state 1 goes to onUserSuccess; any other state and every error end in onError,
 * which tells the user through the page.
 */
public abstract class ExceptionSubscriber<T> extends Subscriber<T> {
    protected final Activity activity;
    protected final PageView view;

    public ExceptionSubscriber(Activity activity, PageView view) {
        this.activity = activity;
        this.view = view;
    }

    protected abstract void onUserSuccess(T t);

    @Override
    public void onNext(T t) {
        if (t instanceof ResBase && ((ResBase) t).state != 1) {
            ResBase res = (ResBase) t;
            onError(new InvalidException(String.valueOf(res.state), res.msg, res));
        } else {
            onUserSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        String message;
        if (e instanceof InvalidException) {
            InvalidException invalid = (InvalidException) e;
            // Code "2001" gets a fixed text, and any other InvalidException shows the server's
            // msg; for example, a state 0 answer with msg "签名错误" shows that msg.
            message = "2001".equals(invalid.code) ? "数据校验失败" : invalid.getMessage();
        } else if (e instanceof IOException) {
            message = "网络连接失败，请稍后重试";
        } else {
            message = "请求失败";
        }
        // No toast appears when either reference is null or the activity is finishing, so late
        // errors are dropped.
        if (view != null && activity != null && !activity.isFinishing()) {
            view.showToast(message == null || message.isEmpty() ? "请求失败" : message);
        }
    }

    @Override
    public void onCompleted() {
    }
}
