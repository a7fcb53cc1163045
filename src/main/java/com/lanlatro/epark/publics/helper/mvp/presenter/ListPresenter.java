/*
 * Drives a pull-to-refresh list. The builder supplies the widget, the empty view and the options,
 * and the constructor wires the adapter to an internal row list and can load at once. Each load or
 * pull resets the page to the start page, calls the model and hands the answer to showResult.
 * showResult replaces all rows, toggles the empty view and calls the data callback hooks.
 * Subclasses supply the model and the adapter.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.callback.DataLoadCallback;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.view.PageView;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.synedex.ecarnetwork.subscriber.ExceptionSubscriber;
import com.synedex.ecarnetwork.util.rx.RxUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads a list through the model's requestList and shows it in the RecyclerView of a
 * PullToRefreshRecyclerView. Each answer goes through DataLoadCallback.transformData before its
 * rows reach the adapter; no rows show the empty view and call onNoData.
 */
public abstract class ListPresenter<T> {
    private final Builder builder;
    /**
     * The adapter holds this same list, so the code changes rows in place and never replaces the
     * list.
     */
    private final List<T> rows = new ArrayList<>();
    private final MultiItemTypeAdapter<T> adapter;
    private final BaseListModel model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private PtrParamInfo param;
    /**
     * Null until setDataLoadCallback is called; while null, answers reach the adapter
     * untransformed and the empty view follows the row count.
     */
    private DataLoadCallback dataLoadCallback;

    public ListPresenter(Builder builder) {
        this(builder, new PtrParamInfo());
    }

    public ListPresenter(Builder builder, PtrParamInfo param) {
        this.builder = builder;
        this.param = param;
        // Both factory methods run inside this constructor, before a subclass's own field
        // initializers, so they must not rely on subclass fields.
        model = createModel();
        adapter = createAdapter(builder.context, rows);
        RecyclerView recyclerView = builder.recyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(builder.context));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        builder.recyclerView.setMode(builder.mode);
        builder.recyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reads the field, not the constructor argument, so a pull reloads with whatever
                // param the last load used.
                load(ListPresenter.this.param);
            }
        });
        // An auto load starts before the caller can call setDataLoadCallback, so that callback
        // sees the first answer only if it is set before the answer arrives.
        if (builder.autoLoad) load(param);
    }

    public abstract BaseListModel createModel();

    public abstract MultiItemTypeAdapter<T> createAdapter(Activity context, List<T> list);

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public void setDataLoadCallback(DataLoadCallback callback) {
        this.dataLoadCallback = callback;
    }

    public void setItemClickCallback(final ItemClickCallback callback) {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // callback must not be null, because it is called on every click. Long clicks
                // return false and are not consumed.
                callback.onItemClick(view, holder, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /** Loads the first page for param. */
    public void load(PtrParamInfo param) {
        this.param = param;
        // Overwrites the caller's page, so every load, including one started by a pull, asks for
        // the start page, e.g. 1 by default.
        param.page = builder.startPage;
        subscriptions.add(model.requestList(param, null, null)
                .compose(RxUtils.<ResBaseList>applySchedulers(false, builder.pageView))
                .subscribe(new ExceptionSubscriber<ResBaseList>(builder.context, builder.pageView) {
                    @Override
                    protected void onUserSuccess(ResBaseList result) {
                        showResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the pull indicator on failure too; on success, showResult stops
                        // it.
                        builder.recyclerView.onRefreshComplete();
                    }
                }));
    }

    @SuppressWarnings("unchecked")
    private void showResult(ResBaseList result) {
        builder.recyclerView.onRefreshComplete();
        // transformData may return null, which counts as an answer with no rows.
        if (dataLoadCallback != null) result = dataLoadCallback.transformData(result);
        List<T> data = result == null ? null : (List<T>) result.data;
        // Example: data null becomes an empty list, the rows are cleared, and the empty view shows
        // when it is set and showEmptyView allows it.
        notifyDataChanged(data == null ? new ArrayList<T>() : data);
        if (rows.isEmpty()) {
            // When the rows are empty but the callback forbids the empty view, its visibility is
            // left as it was.
            if (builder.emptyView != null && (dataLoadCallback == null || dataLoadCallback.showEmptyView)) {
                builder.emptyView.setVisibility(View.VISIBLE);
            }
            // onNoData gets the transformed result, which may be null.
            if (dataLoadCallback != null) dataLoadCallback.onNoData(result);
        } else if (builder.emptyView != null) {
            builder.emptyView.setVisibility(View.GONE);
        }
    }

    /** Shows list as the rows; null redraws the current rows. */
    public void notifyDataChanged(List<T> list) {
        // Null keeps the current rows; passing this presenter's own row list empties it, because
        // clear runs before addAll.
        if (list != null) {
            rows.clear();
            rows.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /** Stops the loads still running. */
    public void release() {
        // BasisActivity and BasisFragment never call this, because a ListPresenter is not a
        // BasePresenter.
        subscriptions.clear();
    }

    /**
     * Options read by the constructor and by load. context and recyclerView must be set, because
     * the constructor uses both at once. Defaults are no auto load, start page 1 and pull
     * disabled.
     */
    public static class Builder {
        private PageView pageView;
        private Activity context;
        private PullToRefreshRecyclerView recyclerView;
        private ListNoDataView emptyView;
        private boolean autoLoad;
        private int startPage = 1;
        private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.DISABLED;

        public Builder setPageView(PageView pageView) {
            this.pageView = pageView;
            return this;
        }

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setRecyclerView(PullToRefreshRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder setEmptyView(ListNoDataView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        /** Loads at once when the presenter is built. */
        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Builder setMode(PullToRefreshBase.Mode mode) {
            this.mode = mode;
            return this;
        }
    }
}
