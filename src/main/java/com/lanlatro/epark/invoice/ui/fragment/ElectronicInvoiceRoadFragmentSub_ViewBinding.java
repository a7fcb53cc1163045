/*
 * Binds the invoice fragment's layout views to its fields by resource id and routes four clickable
 * views to its two click handlers. The constructor needs the inflated layout as source and runs on
 * the UI thread. unbind reverses the constructor, nulling every field it set and removing each
 * listener it added; a second unbind throws because the target reference is already cleared.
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

/**
 * Unbinder lets the caller release all bindings through one unbind call.
 */
public class ElectronicInvoiceRoadFragmentSub_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ElectronicInvoiceRoadFragmentSub target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View btnInvoiceNextView;
  private View headRightView;
  private View applyTipsView;
  private View historyView;

  @UiThread
  public ElectronicInvoiceRoadFragmentSub_ViewBinding(final ElectronicInvoiceRoadFragmentSub target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException with the quoted field
    // name.
    target.ptrInvoice = Utils.findRequiredViewAsType(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.electronic_invoice_no_data, "field 'emptyView'", ListNoDataView.class);
    target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_invoice_all, "field 'checkBox'", CheckBox.class);
    target.llInvoiceAll = Utils.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
    target.llInvoiceTips = Utils.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
    target.rlNoDataTips = Utils.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");
    target.txCheckInfoCount = Utils.findRequiredViewAsType(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'", TextView.class);
    target.txCheckInfoMoney = Utils.findRequiredViewAsType(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", TextView.class);
    // Both next and header-right clicks go to btnClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'");
    btnInvoiceNextView = view;
    // Debounced listener drops a second click arriving before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_right_tv, "method 'btnClick'");
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClick(v);
      }
    });
    // Tips and history links share onViewClick, which also switches on id.
    view = Utils.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
    applyTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceRoadFragmentSub target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment keeps no references to the old view tree.
    target.ptrInvoice = null;
    target.emptyView = null;
    target.rlBottom = null;
    target.checkBox = null;
    target.llInvoiceAll = null;
    target.llInvoiceTips = null;
    target.rlNoDataTips = null;
    target.txCheckInfoCount = null;
    target.txCheckInfoMoney = null;
    target.spinner = null;

    // Listeners are detached so the views no longer reference this binding or the fragment.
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
