/*
 * A dialog on an activity that shows an invoice's title, e-mail, amount and code for a last check
 * before sending. The caller sets the values and both button listeners. The dialog only shows
 * them.
 */
package com.lanlatro.epark.mine.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.zhongshan.R;

/**
 * Shows the invoice details for a last check before they are sent.
 */
public class InvoiceConfirmDialog extends Dialog {

    public InvoiceConfirmDialog(Activity activity) {
        super(activity);
        // The layout is set in the constructor, so setListeners and setInvoiceInfo can look up
        // views right after construction.
        setContentView(R.layout.dialog_invoice_confirm);
    }

    public void setListeners(View.OnClickListener confirm, View.OnClickListener cancel) {
        // Clicks only reach the given listeners. The dialog doesn't dismiss itself, so the
        // listeners have to.
        findViewById(R.id.btn_confirm_ok).setOnClickListener(confirm);
        findViewById(R.id.btn_confirm_cancel).setOnClickListener(cancel);
    }

    /** An empty companyCode hides the tax number row. */
    public void setInvoiceInfo(String title, String email, String amount, String companyCode) {
        ((TextView) findViewById(R.id.tx_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.tx_confirm_email)).setText(email);
        ((TextView) findViewById(R.id.tx_confirm_amount)).setText(amount);
        ((TextView) findViewById(R.id.tx_confirm_code)).setText(companyCode);
        // TextUtils.isEmpty is true for null as well as "", so either one hides the code row.
        findViewById(R.id.ll_confirm_code).setVisibility(TextUtils.isEmpty(companyCode) ? View.GONE : View.VISIBLE);
    }
}
