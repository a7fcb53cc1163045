/*
 * Lists the invoices applied for so far in a pull-to-refresh RecyclerView. initView configures a
 * ListPresenter with this screen, the list view, the empty view and pull-from-start mode. The
 * presenter's hooks then supply the request model, the row adapter and the row spacing. onDestroy
 * releases the presenter before the activity's own teardown.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.view.View;

import com.lanlatro.epark.invoice.request.InvoiceHistoryRequest;
import com.lanlatro.epark.mine.adapter.InvoiceHistoryAdapter;
import com.lanlatro.epark.mine.entity.ResInvoiceRecordEntity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.trinity.widget.SpacingItemDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * The invoices applied for so far.
 */
public class ElectronicInvoiceRecordActivity extends BasisActivity {
    private ListPresenter<ResInvoiceRecordEntity> listPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_record;
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitleBar("开票记录", this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // PULL_FROM_START turns on only pulling down from the top, to refresh. There is no pull-up
        // gesture at the end of the list.
        ListPresenter.Builder builder = new ListPresenter.Builder()
                .setPageView(this)
                .setContext(this)
                .setRecyclerView(findViewById(R.id.ptr_invoice_record))
                .setEmptyView(findViewById(R.id.invoice_record_no_data))
                .setAutoLoad(true)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The anonymous subclass binds the generic presenter to invoice records through its three
        // hooks.
        listPresenter = new ListPresenter<ResInvoiceRecordEntity>(builder) {
            @Override
            public BaseListModel createModel() {
                // A new request model each time the presenter asks, loading the list through
                // getInvoiceRecords.
                return new InvoiceHistoryRequest();
            }

            @Override
            public MultiItemTypeAdapter<ResInvoiceRecordEntity> createAdapter(Activity context, List<ResInvoiceRecordEntity> list) {
                // Uses the activity the presenter passes in, not this screen's field, together
                // with the presenter's own list.
                return new InvoiceHistoryAdapter(context, list);
            }

            @Override
            protected android.support.v7.widget.RecyclerView.ItemDecoration createItemDecoration() {
                return new SpacingItemDecoration(0, 2);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Relies on initView having set listPresenter. Release runs before super.onDestroy.
        listPresenter.release();
        super.onDestroy();
    }
}
