/*
 * Keeps at most one message dialog and one loading dialog per screen, both built on the context
 * given at construction. showDialog calls release first, so a new message replaces any message
 * already shown and also hides the loading dialog. The loading dialog is built once and reused
 * across showLoading calls.
 */
package com.lanlatro.epark.publics.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

/**
 * One message dialog and one loading dialog of a screen.
 */
public class DialogHelper {
    private final Context context;
    private Dialog dialog;
    private ProgressDialog loading;

    public interface DialogHelperCallback {
        void onConfirm();
    }

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows msg with a confirm button (confirmText, "确定" when empty), and a cancel button
     * (cancelText, "取消" when empty) unless singleButton. callback, when given, hears the
     * confirm. html shows msg as HTML.
     */
    public void showDialog(String msg, String title, final DialogHelperCallback callback, boolean singleButton,
                           String confirmText, String cancelText, boolean cancelable, boolean cancelOnTouchOutside,
                           boolean html) {
        release();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(html ? Html.fromHtml(msg) : msg)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null callback still shows the button; pressing it just closes the
                        // dialog.
                        if (callback != null) callback.onConfirm();
                    }
                });
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        // The negative button has no listener, so it only closes the dialog and never calls
        // callback.
        if (!singleButton) builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, null);
        dialog = builder.create();
        // cancelable controls the back key and cancelOnTouchOutside controls taps outside the
        // dialog; BasisActivity and BasisFragment pass the same value to both.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(context);
            loading.setMessage("加载中...");
            // The back key cannot dismiss the loading dialog; only hideLoading or release closes
            // it.
            loading.setCancelable(false);
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    /** Dismisses both dialogs. */
    public void release() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        hideLoading();
    }
}
