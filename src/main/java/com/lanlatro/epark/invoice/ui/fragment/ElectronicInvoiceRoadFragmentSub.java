/*
 * Shows parking records that can be invoiced for one chosen area, grouped by month, lets the user
 * tick records while a live count and amount total are kept, and opens the invoice input screen
 * with the selection. initView asks the presenter for areas; showAreaList picks the first area and
 * triggers the first list load, and showEmptyState loads with a fixed area id instead. Every
 * loaded page passes through groupRecords, which flattens month groups into header and record rows
 * and keeps the result in recordList. Selection lives in flags on those row entities, and
 * updateSelectInfo rescans them after each change. paramInfo is the one query object shared by the
 * area popup, the area callback and the reload after the input screen returns.
 */
package com.lanlatro.epark.invoice.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.invoice.adapter.AreaSpinnerAdapter;
import com.lanlatro.epark.invoice.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.invoice.request.GroupedInvoicingPlansRequest;
import com.lanlatro.epark.invoice.request.InvoiceApplyRequest;
import com.lanlatro.epark.invoice.view.InvoiceAreaContract;
import com.lanlatro.epark.mine.adapter.InvoiceRecordAdapter;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.callback.DataLoadCallback;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.mvp.model.BaseListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.util.CacheUtil;
import com.lanlatro.epark.util.analytics.event.AnalyticsHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 电子发票路边停车
 */
public class ElectronicInvoiceRoadFragmentSub extends BasisFragment<InvoiceApplyPresenter> implements InvoiceAreaContract.InvoiceAreaView , InvoiceRecordAdapter.InvoiceRecordAdapterListener{


    /**
     * Views below are assigned by the binding class constructor and set back to null in its
     * unbind.
     */
    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;
    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;
    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;
    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;
    @BindView(R.id.spinner)
    TextView spinner;
    /**
     * Mirrors the select-all checkbox; flipped by its click listener and re-derived in
     * updateSelectInfo as selectedCount == recordCount.
     */
    private boolean allChecked = false;
    /**
     * Number of record rows in the current grouped list, month headers not counted; reset and
     * summed in groupRecords.
     */
    private int recordCount;
    private int selectedCount;
    /**
     * Amount explanation from the last loaded response, shown by showApplyTips.
     */
    private String description;
    private PopupWindow cantonPopup;
    private ListView cantonListView;
    /**
     * Current area, first taken from intent extras and then overwritten by showAreaList and the
     * popup; groupRecords stamps it on month headers.
     */
    private String cantonId;
    private String cantonName;
    private AreaSpinnerAdapter areaAdapter;
    protected DialogHelper dialogHelper;
    /**
     * Grouped response from the last non-empty load; selection flags live on its entities.
     */
    private ResBaseList<ResElectronicInvoiceEntity> recordList;
    /**
     * Kept as BigDecimal so decimal amounts add exactly, e.g. 0.10 + 0.20 gives 0.30.
     */
    private BigDecimal selectedMoney;
    /**
     * Together with lastClickTime, used to ignore a spinner click arriving within 500 ms of the
     * popup closing.
     */
    private long lastDismissTime=0;
    private long lastClickTime=0;
    /**
     * Query used for every list load; cantonid is changed before each load.
     */
    private PtrParamInfo paramInfo;
    private ListPresenter<ResElectronicInvoiceEntity> listPresenter;
    /**
     * Same instance backs areaAdapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the popup.
     */
    private List<AreaEntity> cantonList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road_sub;
    }

    @Override
    public void initPresenter() {
        // The presenter answers loadAreas through showAreaList or showEmptyState.
        presenter = new InvoiceApplyPresenter(context, this,new InvoiceApplyRequest());
    }

    @Override
    protected void initData() {
        // Extras may be absent and give null; they are replaced once the area list arrives.
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        // Total starts at zero with two decimal places.
        selectedMoney = new BigDecimal("0.00");
        dialogHelper=new DialogHelper(context);
        afterInitData();
    }

    @Override
    public void initView(View view) {
        // Bottom bar stays hidden, and the tips are shown, until records are loaded.
        showBottomBar(false);
        initListPresenter();
        initCheckAll();
        initCantonPopup();
        // Auto-load is off, so this area request is what leads to the first list load.
        presenter.loadAreas();//加载区域列表
    }


    private void initCantonPopup() {
        //初始化区域选择的popupwindow
        cantonPopup = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.zs_popuwindowlayout, null, false);
        cantonListView = view.findViewById(R.id.listview);
        areaAdapter = new AreaSpinnerAdapter(cantonList, context);
        cantonListView.setAdapter(areaAdapter);
        cantonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new area goes into the query and into cantonId/cantonName, so month headers
                // of the reloaded list carry the chosen area.
                paramInfo.cantonid = cantonList.get(position).id;
                cantonId = paramInfo.cantonid;
                cantonName = cantonList.get(position).name;
                listPresenter.load(paramInfo);
                cantonPopup.dismiss();
                spinner.setText(cantonList.get(position).name);
                // Single choice: all flags are cleared, then only the tapped area is marked so the
                // adapter highlights one row.
                for (int i = 0; i < cantonList.size(); i++) {
                    cantonList.get(i).isSelect = false;
                }
                cantonList.get(position).isSelect = true;
                areaAdapter.notifyDataSetChanged();
            }
        });
        cantonPopup.setContentView(view);
        cantonPopup.setAnimationStyle(R.style.billpopwindow_anim_style);
        cantonPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);


        // Called from initView, cantonList is still empty here, so height is wrap content;
        // showAreaList repeats this sizing once areas arrive.
        if (cantonList.size() > 5) {
            // The first row is measured with no constraints and the popup is capped at five rows,
            // e.g. 48 px rows give 240 px and the rest scrolls.
            View itemView = areaAdapter.getView(0, null, cantonListView);
            //测量高度
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            cantonPopup.setHeight(itemView.getMeasuredHeight() * 5);
        } else {
            cantonPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Outside touch plus a background drawable lets a tap outside the popup close it.
        cantonPopup.setOutsideTouchable(true);
        cantonPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_corner_04_selector));
        //添加dismiss监听器，改变箭头方向
        cantonPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismiss time feeds the click guard below, and the arrow is turned back down.
                lastDismissTime=System.currentTimeMillis();
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spinner.setCompoundDrawables(null, null, drawable, null);
            }
        });
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No areas loaded yet, so there is nothing to choose.
                if(cantonList.size()==0){
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                lastClickTime=System.currentTimeMillis();
                if (cantonPopup.isShowing()) {
                    cantonPopup.dismiss();
                }else if(lastClickTime - lastDismissTime>500){
                    Drawable drawable = getResources().getDrawable(R.drawable.invoice_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    spinner.setCompoundDrawables(null, null, drawable, null);
                    // Drops the list 10 px below the spinner after switching the arrow up.
                    cantonPopup.showAsDropDown(spinner, 0, 10);
                }
            }
        });
    }

    private void initListPresenter() {
        ListPresenter.Builder builder = new ListPresenter.Builder();
        paramInfo=new PtrParamInfo();
        paramInfo.cantonid = cantonId;
        // Auto-load is off so nothing loads before an area is known; pages start at 1 and only
        // pull-down refresh is enabled.
        builder.setPageView(this)
                .setContext(context)
                .setRecyclerView(ptrInvoice)
                .setEmptyView(emptyView)
                .setAutoLoad(false)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listPresenter = new ListPresenter<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public BaseListModel createModel() {
                // Model that fetches the month-grouped invoice records.
                return new GroupedInvoicingPlansRequest();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity context, List<ResElectronicInvoiceEntity> list) {
                // This fragment receives the adapter's listener callbacks.
                return new InvoiceRecordAdapter(context, list).setListener(ElectronicInvoiceRoadFragmentSub.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceRoadFragmentSub.this.context, LinearLayoutManager.VERTICAL);
            }
        };
        listPresenter.setItemClickCallback(new ItemClickCallback(){
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // Position indexes the flattened list, month headers included, matching
                // recordList.data.
                toggleItemSelect(position);
            }
        });

        listPresenter.setDataLoadCallback(new DataLoadCallback(true){
            @Override
            public ResBaseList transformData(ResBaseList result) {
                return groupRecords(result);
            }

            @Override
            public void onNoData(ResBaseList data) {
                // No data means no selection to submit, so the bottom bar is hidden.
                showBottomBar(false);
            }
        });
    }

    private void initCheckAll() {
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared by the checkbox and its row; setChecked forces the box to match the flag
                // whichever view was clicked.
                allChecked = !allChecked;
                checkBox.setChecked(allChecked);
                // 更新列表选中状态
                if (recordList == null || recordList.data == null || recordList.data.isEmpty())
                    return;
                for (ResElectronicInvoiceEntity entity : recordList.data) {
                    // Month headers get the flag too, but counting and submission skip headers.
                    entity.setIsSelect(allChecked);
                }
                listPresenter.notifyDataChanged(null);
                // Recomputes totals and re-derives allChecked from the actual selection.
                updateSelectInfo();
            }
        };
        checkBox.setOnClickListener(clickListener);
        llInvoiceAll.setOnClickListener(clickListener);
    }

    private void toggleItemSelect(int position) {
        // Ignores positions outside the current list.
        if (recordList == null || recordList.data == null || recordList.data.size() <= position) {
            return;
        }
        ResElectronicInvoiceEntity entity = recordList.data.get(position);
        // Month headers cannot be selected.
        if (entity.isMonthGroup()) {
            return;
        } else {
            entity.setIsSelect(!entity.isSelect());
            listPresenter.notifyDataChanged(null);
            updateSelectInfo();
        }
    }

    private void showBottomBar(boolean isShow) {
        // The bottom bar and the two tip views are shown alternately, never together.
        rlBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(!isShow ? View.VISIBLE : View.GONE);
        llInvoiceTips.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    private ResBaseList groupRecords(ResBaseList result) {
        // A null result passes through unchanged.
        if (result == null) return null;
        // The response must be a ResElectronicInvoiceList; body and result are the same object, so
        // setting body.data changes what is returned.
        ResElectronicInvoiceList body = (ResElectronicInvoiceList) result;
        // Description is refreshed on every load, including empty ones.
        description = body.description;
        List<ResElectronicInvoiceEntity> data = result.data;
        // Empty data is returned as is with the tips showing; recordList is not touched on this
        // path.
        if (result.data == null || result.data.isEmpty()) {
            showBottomBar(false);
            return result;
        }else{
            showBottomBar(true);
        }

        // Each month with records becomes a header row followed by its records, e.g. months with 2
        // and 3 records give 7 rows and recordCount 5; months with no records are dropped.
        List<ResElectronicInvoiceEntity> groupList = new ArrayList<>();
        recordCount = 0;
        for (int i = 0,len=data.size(); i < len; i++) {
            ResElectronicInvoiceEntity entity = data.get(i);
            if (entity.records == null || entity.records.isEmpty())
                continue;
            ResElectronicInvoiceEntity monthHeader = new ResElectronicInvoiceEntity(true, entity.monthdesc);
            //月份头须单独存储cantonid和cantonname
            if (!TextUtils.isEmpty(cantonId)) {
                monthHeader.cantonid = cantonId;
                monthHeader.cantonname = cantonName;
            } else {
                monthHeader.cantonid = body.cantonid;
                monthHeader.cantonname = body.cantonname;
            }
            groupList.add(monthHeader);
            groupList.addAll(entity.records);
            if (entity.records != null) {
                recordCount += entity.records.size();
            }
        }
        // The flattened rows replace the response data and become the list used for selection and
        // submission.
        body.data = groupList;
        recordList = body;
        // Records that arrive already flagged are counted at once.
        updateSelectInfo();
        return result;
    }

    private void updateSelectInfo() {
        if (recordList == null || recordList.data == null || recordList.data.isEmpty())
            return;
        // Totals are rebuilt from a full scan on every change rather than adjusted incrementally.
        selectedCount = 0;
        selectedMoney = new BigDecimal("0.00");
        for (ResElectronicInvoiceEntity entity : recordList.data) {
            if (!entity.isSelect() || entity.isMonthGroup()) continue;
            selectedCount++;
            // actualpay must be a numeric string; e.g. "3.50" and "2.00" add to 5.50.
            selectedMoney = selectedMoney.add(new BigDecimal(entity.actualpay));
        }
        txCheckInfoCount.setText(String.valueOf(selectedCount));
        txCheckInfoMoney.setText(selectedMoney.toString());
        // True only when every record row is ticked, e.g. 5 of 5; 4 of 5 clears the checkbox.
        allChecked = selectedCount == recordCount;
        checkBox.setChecked(allChecked);
    }


    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_next:
                // Analytics event is sent before the selection check, so it fires even if nothing
                // is selected.
                AnalyticsHelper.onEvent(context,"invoice_submit");
                goToInvoiceInput();
                break;
            case R.id.head_right_tv:
                // Opens the same screen as openHistory.
                CacheUtil.startActivity(context, ElectronicInvoiceRecordActivity.class);
                break;
        }
    }

    private void goToInvoiceInput() {
        boolean isSelect = false;
        // At least one record row, headers not counted, must be selected to continue.
        if (recordList != null && recordList.data != null) {
            for (ResElectronicInvoiceEntity entity : recordList.data) {
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    isSelect = true;
                    break;
                }
            }
        }
        if (isSelect) {
            Bundle mBundle = new Bundle();
            // The whole grouped list is passed, headers and unselected rows included; selected
            // rows are told apart only by their flags.
            mBundle.putSerializable("data", recordList);
            // Request code 1; onActivityResult does not check it.
            CacheUtil.startActivityForResult(context, ElectronicInvoiceInputActivity.class, mBundle, 1);
        } else {
            showToast("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the current area with the same query.
        if (resultCode == Activity.RESULT_OK) {
            listPresenter.load(paramInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover destruction before these objects were created.
        if(dialogHelper!=null){
            dialogHelper.release();
        }
        if(listPresenter!=null){
            listPresenter.release();
        }
    }

    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.tx_invoice_apply_tips:
                AnalyticsHelper.onEvent(context,"invoice_intro");
                showApplyTips();
                break;
            case R.id.tx_invoice_histroy:
                openHistory();
                break;
        }
    }

    @Override
    public void showApplyTips() {
        if (TextUtils.isEmpty(description)) {
            showToast("暂无开票金额说明");
        } else {
            // The dialog shows the description with a single acknowledge button and cannot be
            // cancelled by back or outside touch.
            dialogHelper.showDialog(description, null, null, true, context.getString(R.string.warm_prompt_i_know), "", false, false, false);
            dialogHelper.getDialog().setCancelable(false);
        }
    }

    @Override
    public void openHistory() {
        CacheUtil.startActivity(context, ElectronicInvoiceRecordActivity.class);
    }


    @Override
    public void showAreaList(List<AreaEntity> areas) {
        cantonList.clear();
        cantonList.addAll(areas);
        // areas must be non-empty; its first element is the same object as cantonList's first, so
        // marking it selects that row in the popup.
        areas.get(0).isSelect = true;
        areaAdapter.notifyDataSetChanged();

        // Same five-row height cap as in initCantonPopup, now that row content exists.
        if (cantonList.size() > 5) {
            View itemView = areaAdapter.getView(0, null, cantonListView);
            //测量高度
            itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            cantonPopup.setHeight(itemView.getMeasuredHeight() * 5);
        } else {
            cantonPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The first area becomes current, and loading it fills the list.
        this.paramInfo.cantonid = cantonList.get(0).id;
        cantonId = paramInfo.cantonid;
        cantonName = cantonList.get(0).name;
        spinner.setText(areas.get(0).name);
        listPresenter.load(paramInfo);//选中第一个区域后加载电子发票订单列表

    }

    @Override
    public void showEmptyState() {
        // With no area list, a load is still made using area id "0".
        paramInfo.cantonid="0";
        listPresenter.load(paramInfo);
    }
}
