/*
 * Reuses the month card invoice form for parking records. initData turns the selected records of
 * the "data" extra into month card rows and puts them back under the same key before the parent's
 * initData runs. The presenter sends the application through InvoicingPlansApplyRequest, and the
 * content field starts with a fixed text.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.widget.EditText;

import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.invoice.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.invoice.request.InvoicingPlansApplyRequest;
import com.lanlatro.epark.invoice.ui.activity.InvoiceInputMonthCardActivity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.bean.ResBaseList;

import java.util.ArrayList;

/**
 * The invoice form of the month cards, for the selected road and parking-lot records: the
 * records become the form's rows and are sent through applyInvoicingPlans.
 */
public class ElectronicInvoiceInputActivity extends InvoiceInputMonthCardActivity {

    @Override
    public void initPresenter() {
        this.presenter = new InvoiceApplyPresenter(this, this, new InvoicingPlansApplyRequest());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // Expects a ResBaseList of records under "data". A missing extra yields null, handled
        // below.
        ResBaseList<ResElectronicInvoiceEntity> records = (ResBaseList<ResElectronicInvoiceEntity>) getIntent().getSerializableExtra("data");
        ResBaseList<MonthCardInvoiceInfo> rows = new ResBaseList<>();
        rows.data = new ArrayList<>();
        if (records != null && records.data != null) {
            for (ResElectronicInvoiceEntity record : records.data) {
                // Skips month headers and unselected records. A null list, or no selected records,
                // gives an empty row list.
                if (!record.isSelect() || record.isMonthGroup()) continue;
                MonthCardInvoiceInfo row = new MonthCardInvoiceInfo();
                row.id = record.id;
                row.amount = record.actualpay;
                // The place name goes into sectionname, so isRoad treats every row with a named
                // place as a road card.
                row.sectionname = record.placename;
                row.setSelect(true);
                rows.data.add(row);
            }
        }
        // Replaces the extra before super.initData runs, so the parent finds converted rows under
        // "data" instead of the raw records.
        getIntent().putExtra("data", rows);
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        ((EditText) findViewById(R.id.et_invoice_content)).setText("停车费");
    }
}
