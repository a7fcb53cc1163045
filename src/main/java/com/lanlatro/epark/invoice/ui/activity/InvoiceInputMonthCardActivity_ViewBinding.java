/*
 * Connects InvoiceInputMonthCardActivity to its layout. It looks up each annotated view by id,
 * checks its type, and assigns it to the matching field. The submit button's clicks are routed to
 * btnClick through a DebouncingOnClickListener. unbind reverses this by clearing every field and
 * the click listener, and it can succeed only once.
 */
package com.lanlatro.epark.invoice.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.zhongshan.R;

public class InvoiceInputMonthCardActivity_ViewBinding implements Unbinder {
    private InvoiceInputMonthCardActivity target;

    @UiThread
    public InvoiceInputMonthCardActivity_ViewBinding(InvoiceInputMonthCardActivity target) {
        // With no root given, the activity window's decor view is searched, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceInputMonthCardActivity_ViewBinding(InvoiceInputMonthCardActivity target, View v) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has another type.
        target.radioGroup = Utils.findRequiredViewAsType(v, R.id.rg_invoice_input, "field 'radioGroup'", RadioGroup.class);
        target.etInvoiceCompany = Utils.findRequiredViewAsType(v, R.id.et_invoice_company, "field 'etInvoiceCompany'", EditText.class);
        target.etInvoiceContent = Utils.findRequiredViewAsType(v, R.id.et_invoice_content, "field 'etInvoiceContent'", EditText.class);
        target.etInvoicePrice = Utils.findRequiredViewAsType(v, R.id.et_invoice_price, "field 'etInvoicePrice'", EditText.class);
        target.etInvoiceEmail = Utils.findRequiredViewAsType(v, R.id.et_invoice_email, "field 'etInvoiceEmail'", EditText.class);
        target.etInvoiceCode = Utils.findRequiredViewAsType(v, R.id.et_invoice_code, "field 'etInvoiceCode'", EditText.class);
        target.llInvoiceCode = Utils.findRequiredView(v, R.id.ll_invoice_code, "field 'llInvoiceCode'");
        target.txTitleTips = Utils.findRequiredViewAsType(v, R.id.tx_invoice_title_tips, "field 'txTitleTips'", TextView.class);
        // One lookup serves both the btnInput field and the click binding, and the raw view is
        // kept so unbind can remove its listener.
        View view = Utils.findRequiredView(v, R.id.btn_invoice_input, "field 'btnInput' and method 'btnClick'");

        target.btnInput = Utils.castView(view, R.id.btn_invoice_input, "field 'btnInput'", Button.class);
        this.btnInputView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling btnClick, which helps
        // avoid opening the confirm step twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceInputMonthCardActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.etInvoiceCompany = null;
        target.etInvoiceContent = null;
        target.etInvoicePrice = null;
        target.etInvoiceEmail = null;
        target.etInvoiceCode = null;
        target.llInvoiceCode = null;
        target.txTitleTips = null;
        target.btnInput = null;
        // Removing the listener drops the button's reference to the anonymous listener, which
        // holds the activity.
        this.btnInputView.setOnClickListener(null);
        this.btnInputView = null;
    }

    private View btnInputView;
}
