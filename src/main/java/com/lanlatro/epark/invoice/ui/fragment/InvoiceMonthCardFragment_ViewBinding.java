/*
 * Connects InvoiceMonthCardFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields, and wires four clicks to btnClick and onViewClick.
 * unbind reverses this once, clearing the fields and listeners so the fragment no longer holds the
 * views.
 */
package com.lanlatro.epark.invoice.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class InvoiceMonthCardFragment_ViewBinding implements Unbinder {
    private InvoiceMonthCardFragment target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View btnInvoiceNextView;
    private View headRightView;
    private View historyView;
    private View applyTipsView;

    @UiThread
    public InvoiceMonthCardFragment_ViewBinding(final InvoiceMonthCardFragment target, View source) {
        this.target = target;

        View view;
        target.ptrInvoice = Utils.findRequiredViewAsType(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.electronic_invoice_no_data, "field 'emptyView'", ListNoDataView.class);
        target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_invoice_all, "field 'checkBox'", CheckBox.class);
        target.llInvoiceAll = Utils.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
        target.llInvoiceTips = Utils.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
        target.rlNoDataTips = Utils.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");

        target.txCheckInfoCount = Utils.findRequiredViewAsType(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'", TextView.class);
        target.txCheckInfoMoney = Utils.findRequiredViewAsType(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'");
        btnInvoiceNextView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on next does not
        // start the input screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_right_tv, "method 'btnClick'");
        headRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        // Both tip links share onViewClick, which switches on the view id to choose the action.
        view = Utils.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
        applyTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceMonthCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrInvoice = null;
        target.emptyView = null;
        target.rlBottom = null;
        target.checkBox = null;
        target.llInvoiceAll = null;
        target.spinner = null;
        target.llInvoiceTips = null;
        target.rlNoDataTips = null;
        target.txCheckInfoCount = null;
        target.txCheckInfoMoney = null;

        btnInvoiceNextView.setOnClickListener(null);
        btnInvoiceNextView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;

        applyTipsView.setOnClickListener(null);
        applyTipsView = null;
        historyView.setOnClickListener(null);
        historyView = null;
    }
}
