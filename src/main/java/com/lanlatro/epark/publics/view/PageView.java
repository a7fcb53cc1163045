/*
 * Screen-side calls used by presenters and ListPresenter; BasisActivity and BasisFragment
 * implement them with DialogHelper.
 */
package com.lanlatro.epark.publics.view;

import com.lanlatro.epark.publics.helper.DialogHelper;

/**
 * What a screen offers its presenters.
 */
public interface PageView {
    void showDialog(String msg, String title, DialogHelper.DialogHelperCallback callback, boolean cancelable);

    void showLoading();

    void hideLoading();

    void showToast(String msg);
}
