/*
 * Shows the member's discount list. initView sets up a title bar whose back action finishes the
 * activity, then setupList builds a ListPresenter around the bound recycler view and empty view.
 * The presenter's factory methods supply DiscountListModel as the data source and DiscountAdapter
 * for the rows. Tapping a row opens its URL in WebViewActivity only when the entry is still valid
 * and has a non-empty link. The two view fields are filled by DiscountActivity_ViewBinding.
 */
package com.lanlatro.epark.discount.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.discount.adapter.DiscountAdapter;
import com.lanlatro.epark.discount.data.DiscountListModel;
import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.callback.DataLoadCallback;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.trinity.widget.SpacingItemDecoration;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class DiscountActivity extends BasisActivity {
    /**
     * Pull-to-refresh wrapper that is handed to the presenter through setRecyclerView.
     */
    @BindView(R.id.discount_recycler_view)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Passed to the presenter as its empty view.
     */
    @BindView(R.id.list_no_data)
    ListNoDataView list_no_data;

    /**
     * This field is set only inside createAdapter, so it stays null until the presenter asks for
     * an adapter.
     */
    private DiscountAdapter discountAdapter;
    /**
     * Created in setupList, with the model, adapter and item decoration supplied by its overridden
     * factory methods.
     */
    private ListPresenter<ResDiscountDataEntity> listPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_discount_yc;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onReload() {
        super.onReload();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initView() {
        // The click listener closes the screen, so the title bar's back button acts like leaving
        // the activity.
        TitleBarHelper.initTitleBar("我的折扣活动",this,true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountActivity.this.finish();
            }
        });
        setupList();
    }

    private void setupList() {
        ListPresenter.Builder builder = new ListPresenter.Builder();
        // Auto-load is on and the first page is 1, while pull mode DISABLED turns off loading by
        // pull gestures.
        builder.setPageView(this)
                .setContext(activity)
                .setRecyclerView(pullToRefreshRecyclerView)
                .setEmptyView(list_no_data)
                .setAutoLoad(true)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.DISABLED);
        listPresenter = new ListPresenter<ResDiscountDataEntity>(builder) {
            @Override
            public BaseListModel createModel() {
                return new DiscountListModel();
            }

            @Override
            public MultiItemTypeAdapter<ResDiscountDataEntity> createAdapter(Activity activity, List<ResDiscountDataEntity> list) {
                // The adapter is kept on the activity as well as returned, and it receives the
                // same list the click handler below indexes into.
                DiscountActivity.this.discountAdapter = new DiscountAdapter(activity, list);
                discountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // position indexes the list passed to createAdapter, which is the list the
                        // adapter displays.
                        ResDiscountDataEntity bean = list.get(position);
                        // Taps on null entries, expired entries, or entries whose acturl is null
                        // or empty do nothing.
                        if (bean != null && bean.isDiscountValid() && bean.acturl != null && !bean.acturl.isEmpty()) {
                            Intent intent = new Intent(DiscountActivity.this, WebViewActivity.class);
                            // WebViewActivity receives the link under the extra key "url".
                            intent.putExtra("url", bean.acturl);
                            DiscountActivity.this.startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves long clicks unconsumed.
                        return false;
                    }
                });
                return discountAdapter;
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new SpacingItemDecoration(0, 2);
            }
        };
        // The no-data hook is left empty, so an empty result gets no extra handling in this
        // screen.
        listPresenter.setDataLoadCallback(new DataLoadCallback(true) {
            @Override
            public void onNoData(ResBaseList result) {
            }
        });
    }


}
