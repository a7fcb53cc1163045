/*
 * Form screen for applying for a month-card electronic invoice. It receives a list of month-card
 * records in the intent, adds up the amounts of the selected rows, and prefills title, email and
 * company code from a local cache. Text watchers and the person/company radio group keep the
 * submit button enabled only while the form passes its checks. Submitting opens a confirmation
 * dialog, and confirming it saves the entered details back to the cache. It then builds a
 * ResInvoiceApply with comma-joined road and park ids and passes it to
 * InvoiceApplyPresenter.applyInvoice.
 */
package com.lanlatro.epark.invoice.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.common.data.cache.local.LocalCache;
import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.invoice.request.InvoiceApplyRequest;
import com.lanlatro.epark.invoice.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.invoice.view.InvoiceAreaContract;
import com.lanlatro.epark.mine.contract.AreaPicker;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.mine.entity.ResInvoiceSave;
import com.lanlatro.epark.mine.ui.dialog.InvoiceConfirmDialog;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.net.params.RequestSigner;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.util.CacheUtil;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.analytics.event.AnalyticsHelper;
import com.lanlatro.epark.view.SimpleTextWatcher;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Describe: 填写发票相关信息
 */

public class InvoiceInputMonthCardActivity extends BasisActivity<InvoiceApplyPresenter>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InvoiceAreaContract.InvoiceAreaView, AreaPicker.AreaListView {

    @BindView(R.id.rg_invoice_input)
    RadioGroup radioGroup;
    @BindView(R.id.et_invoice_company)
    EditText etInvoiceCompany;
    @BindView(R.id.et_invoice_content)
    EditText etInvoiceContent;
    @BindView(R.id.et_invoice_price)
    EditText etInvoicePrice;
    @BindView(R.id.et_invoice_email)
    EditText etInvoiceEmail;
    @BindView(R.id.et_invoice_code)
    EditText etInvoiceCode;
    @BindView(R.id.ll_invoice_code)
    View llInvoiceCode;
    @BindView(R.id.tx_invoice_title_tips)
    TextView txTitleTips;
    @BindView(R.id.btn_invoice_input)
    Button btnInput;

    /**
     * Exact decimal sum of the selected records' amounts, used both for display and for the
     * submitted amount.
     */
    private BigDecimal totalAmount;
    private ResBaseList<MonthCardInvoiceInfo> monthCardList;
    private InvoiceConfirmDialog confirmDialog;
    private String cantonId;
    private String cantonName;
    /**
     * Key for the ResInvoiceSave read in initData and written in submitInvoice, so the last
     * submitted details are prefilled next time.
     */
    private final String cacheKey = "CACKE_USER_INVOICE_INFO";
    private ResInvoiceSave savedInvoiceInfo;
    /**
     * personType and companyType are the two values invoiceType can take. invoiceType starts as
     * company until a radio selection changes it.
     */
    private int personType = 1;
    private int companyType = 2;
    private int invoiceType = companyType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_input;
    }

    @Override
    public void initPresenter() {
        this.presenter = new InvoiceApplyPresenter(this, this, new InvoiceApplyRequest());
    }

    @Override
    protected void initData() {
        // May be null, and setupViews and submitInvoice both check for that before reading the
        // records.
        monthCardList = (ResBaseList<MonthCardInvoiceInfo>) getIntent().getSerializableExtra("data");
        // Null when nothing has been cached yet, in which case the fields start empty.
        savedInvoiceInfo = (ResInvoiceSave) CacheUtil.get(LocalCache.get(this), cacheKey);
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("填写信息 ", this, true, this);
        setupViews();
    }

    private void setupViews() {
        // Built from a string so the total keeps two decimal places: a single selected record of
        // 30 plus one of 15.5 gives 45.50.
        totalAmount = new BigDecimal("0.00");
        if (monthCardList != null && monthCardList.data != null) {
            for (MonthCardInvoiceInfo data : monthCardList.data) {
                // Only selected records that are not group rows count, and submitInvoice applies
                // the same filter when collecting ids.
                if (data.isSelect() && !data.isGroup()) {
                    totalAmount = totalAmount.add(new BigDecimal(data.amount));
                }
            }
        }
        etInvoiceContent.setText("月卡");
        etInvoicePrice.setText(totalAmount.toString() + "元");
        etInvoiceCompany.addTextChangedListener(this.textWatcher);
        etInvoiceEmail.addTextChangedListener(this.textWatcher);
        etInvoiceCode.addTextChangedListener(this.textWatcher);
        btnInput.setEnabled(false);
        if (savedInvoiceInfo != null) {
            // Each setText fires the text watcher, which re-runs the submit button checks while
            // the restored values are filled in.
            etInvoiceCode.setText(RequestSigner.safeValue(savedInvoiceInfo.companyCode));
            etInvoiceEmail.setText(RequestSigner.safeValue(savedInvoiceInfo.userEmail));
            etInvoiceCompany.setText(RequestSigner.safeValue(savedInvoiceInfo.companyName));
            etInvoiceCompany.setSelection(RequestSigner.safeValue(savedInvoiceInfo.companyName).length());
            // Forces the button on after restoring cached details, even if the watcher calls above
            // left it off.
            btnInput.setEnabled(true);
        }
        // The listener is attached before check so that selecting the person option can go through
        // updateInvoiceType and refresh the button and labels.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.rb_person);
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateSubmitButton();
        }
    };

    private void updateSubmitButton() {
        int nameLength = etInvoiceCompany.getText().toString().trim().length();
        String emailString = etInvoiceEmail.getText().toString().trim();
        int atIndex = emailString.indexOf("@");
        int pointIndex = emailString.lastIndexOf(".");
        int length = emailString.length();
        boolean emailValid = atIndex != -1 && pointIndex != -1 && pointIndex - 1 > atIndex && pointIndex < length - 1;
        if (nameLength > 0 && emailValid && length > 8 && isInvoiceCodeValid()) {
            btnInput.setEnabled(true);
        } else {
            btnInput.setEnabled(false);
        }
    }

    /**
     * A company code is required only for company invoices; for a personal invoice this is always
     * true.
     */
    private boolean isInvoiceCodeValid() {
        return !(invoiceType == companyType && etInvoiceCode.getText().toString().trim().length() < 1);
    }

    @OnClick(R.id.btn_invoice_input)
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_input:
                AnalyticsHelper.onEvent(activity, "invoice_inputinfo_submit");
                showConfirmDialog();
                break;
        }
    }

    /**
     * The dialog and its two listeners are created once. Later calls only show it again, but the
     * displayed details are refreshed on every call.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new InvoiceConfirmDialog(activity);
            confirmDialog.show();
            confirmDialog.setListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(activity, "invoice_submit_confirm");
                    submitInvoice();
                    confirmDialog.hide();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(activity, "invoice_submit_cancel");
                    confirmDialog.hide();
                }
            });
        } else {
            confirmDialog.show();
        }
        String title = etInvoiceCompany.getText().toString();
        String receiverEmail = etInvoiceEmail.getText().toString();
        String companyCode = etInvoiceCode.getText().toString();
        // A personal invoice shows an empty company code, even if the hidden code field still
        // holds text.
        companyCode = invoiceType == personType ? "" : companyCode;
        confirmDialog.setInvoiceInfo(title, receiverEmail, totalAmount.toString(), companyCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity is destroyed, then drops the
        // reference.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void submitInvoice() {
        ResInvoiceApply invoiceApply = new ResInvoiceApply();
        invoiceApply.setAmount(totalAmount.toString());
        invoiceApply.setCantonid(cantonId);
        invoiceApply.setCantonname(cantonName);
        invoiceApply.setContent(etInvoiceContent.getText().toString().trim());
        // Both id strings stay null when no selected record of that kind has an id, and are passed
        // to the presenter as null.
        String roadIds = null;
        String parkIds = null;

        List<MonthCardInvoiceInfo> recordList = monthCardList != null ? monthCardList.data : null;
        if (recordList != null) {
            for (MonthCardInvoiceInfo record : recordList) {
                if (record.isSelect() && !record.isGroup()) {
                    if (record.id != null) {
                        // Each selected record's id goes to the road or the park list and is
                        // comma-joined. For example, road ids 11 and 12 become "11,12".
                        if (record.isRoad()) {
                            if (roadIds == null) {
                                roadIds = record.id;
                            } else {
                                roadIds = roadIds.concat(",").concat(record.id);
                            }
                        } else if (parkIds == null) {
                            parkIds = record.id;
                        } else {
                            parkIds = parkIds.concat(",").concat(record.id);
                        }
                    }
                }
            }
        }
        // The API value is 1 for company and 0 for person, while invoiceType uses 2 and 1; this
        // line reads the radio group directly.
        invoiceApply.setInvoicetype(radioGroup.getCheckedRadioButtonId() == R.id.rb_company ? 1 : 0);
        String email = etInvoiceEmail.getText().toString().trim();
        invoiceApply.setEmail(email);
        String title = etInvoiceCompany.getText().toString().trim();
        invoiceApply.setTitle(title);
        String companyCode = etInvoiceCode.getText().toString().trim();

        ResInvoiceSave saveInfo = new ResInvoiceSave();
        saveInfo.companyName = title;
        saveInfo.userEmail = email;
        saveInfo.companyCode = companyCode;
        // The cache stores the trimmed company code as typed, before it is blanked for a personal
        // invoice.
        LocalCache.get(this).put(cacheKey, saveInfo);
        companyCode = invoiceType == personType ? "" : companyCode;
        invoiceApply.setCompanyCode(companyCode);

        presenter.applyInvoice(invoiceApply, roadIds, parkIds);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateInvoiceType(checkedId);
    }

    private void updateInvoiceType(int checkedId) {
        switch (checkedId) {
            case R.id.rb_person:
                invoiceType = personType;
                break;
            case R.id.rb_company:
                invoiceType = companyType;
                break;
            default:
                break;
        }
        // The button is re-evaluated because switching type changes whether a company code is
        // required.
        updateSubmitButton();
        updateTitleTips();
    }

    private void updateTitleTips() {
        if (invoiceType == personType) {
            llInvoiceCode.setVisibility(View.GONE);
            txTitleTips.setText("个人姓名");
        } else if (invoiceType == companyType) {
            llInvoiceCode.setVisibility(View.VISIBLE);
            txTitleTips.setText("公司名称");
        }
    }

    /**
     * Required by InvoiceAreaView; the bodies do nothing, so area results sent to this view have
     * no effect here.
     */
    @Override
    public void showAreaList(List<AreaEntity> list) {

    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Holds one id and implements Serializable so instances can be written with Java
     * serialization.
     */
    public static class PloCardOrders implements Serializable {
        public String id;

        public PloCardOrders(String id) {
            this.id = id;
        }
    }

}
