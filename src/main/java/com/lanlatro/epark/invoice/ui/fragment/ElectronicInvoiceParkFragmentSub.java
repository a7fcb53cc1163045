/*
 * Shows a parking-area invoice screen: billable parking records grouped by month, which the user
 * ticks before moving on to the invoice input screen. On start the presenter loads the parking
 * areas. showAreaList, or showEmptyState when there are none, fills the area popup and starts the
 * record load through listHelper, and each response passes through handleInvoiceList to become one
 * flat list of month header rows and record rows. Row taps, the select-all control and that
 * handler all end in updateSelectionInfo, which recounts the selected records and their total from
 * the shared invoiceList. Picking another area in the popup reloads the list, as does a successful
 * return from the input screen.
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
import com.lanlatro.epark.invoice.request.InvoiceApplyRequest;
import com.lanlatro.epark.invoice.request.InvoicingPlansRequest;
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
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * 功    能：停车场电子发票
 ************************************************************************/
public class ElectronicInvoiceParkFragmentSub extends BasisFragment<InvoiceApplyPresenter> implements
        InvoiceAreaContract.InvoiceAreaView, InvoiceRecordAdapter.InvoiceRecordAdapterListener {
    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;
    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;
    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;
    /**
     * Text from the last processed response, shown by showApplyTips; stays null until a response
     * arrives.
     */
    private String description;
    private PopupWindow areaPopup;
    private AreaSpinnerAdapter areaAdapter;
    protected DialogHelper promptDialog;
    /**
     * Area currently listed: first taken from the launching intent, then replaced by the area
     * loaded or picked, and copied into each month header row.
     */
    private String cantonId, cantonName;
    /**
     * Last non-empty processed response, whose data is the flattened header-plus-record list;
     * adapter positions index into it.
     */
    private ResBaseList<ResElectronicInvoiceEntity> invoiceList;
    /**
     * totalCount counts only record rows of the last response, so the select-all state is judged
     * against records, not headers.
     */
    private int totalCount, selectedCount;
    /**
     * Sum of actualpay over selected records, restarted from 0.00 so its scale is at least two
     * decimals.
     */
    private BigDecimal selectedMoney;
    private ListPresenter<ResElectronicInvoiceEntity> listHelper;
    /**
     * Request parameters shared by every load; its cantonid is rewritten before each area change.
     */
    private PtrParamInfo paramInfo;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.spinner)
    TextView spinner;
    private List<AreaEntity> areas = new ArrayList<>();
    /**
     * dismissTime and clickTime hold the last popup dismissal and the last spinner tap, compared
     * in the spinner click handler.
     */
    private long dismissTime = 0;
    private long clickTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road_sub;
    }

    @Override
    public void initPresenter() {
        presenter = new InvoiceApplyPresenter(context, this, new InvoiceApplyRequest());
    }

    @Override
    protected void initData() {
        // Either extra may be absent, leaving the field null until an area is loaded or picked.
        cantonId = getActivity().getIntent().getStringExtra("cantonid");
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        selectedMoney = new BigDecimal("0.00");
        promptDialog = new DialogHelper(context);
        afterInitData();
    }

    @Override
    public void initView(View view) {
        // The bottom bar stays hidden and the no-data tips stay shown until a non-empty response
        // arrives.
        showContent(false);
        // The list helper and popup must exist before loadAreas, because its result handlers use
        // listHelper, paramInfo, areaAdapter and areaPopup.
        initPtrList();
        initCheckAll();
        initAreaPopup();
        presenter.loadAreas(); //加载停车场列表

    }

    private void initPtrList() {
        ListPresenter.Builder builder = new ListPresenter.Builder();
        paramInfo = new PtrParamInfo();
        paramInfo.cantonid = cantonId;
        // Auto-load is off and only pull-from-start refresh is set, so loads come from the
        // explicit listHelper.load calls here and the pull gesture; paging starts at 1.
        builder.setPageView(this)
                .setContext(context)
                .setRecyclerView(ptrInvoice)
                .setEmptyView(emptyView)
                .setAutoLoad(false)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listHelper = new ListPresenter<ResElectronicInvoiceEntity>(builder, paramInfo) {
            @Override
            public BaseListModel createModel() {
                return new InvoicingPlansRequest();
            }

            @Override
            public MultiItemTypeAdapter<ResElectronicInvoiceEntity> createAdapter(Activity activity, List<ResElectronicInvoiceEntity> list) {
                return new InvoiceRecordAdapter(activity, list).setListener(ElectronicInvoiceParkFragmentSub.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(ElectronicInvoiceParkFragmentSub.this.context, LinearLayoutManager.VERTICAL);
            }
        };
        listHelper.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                // position indexes the flattened list, so header rows arrive here too and are
                // filtered in toggleItemSelect.
                toggleItemSelect(position);
            }
        });
        // Each response is rewritten by handleInvoiceList before the helper uses it; onNoData
        // hides the bottom bar.
        listHelper.setDataLoadCallback(new DataLoadCallback(true) {
            @Override
            public ResBaseList transformData(ResBaseList response) {
                return handleInvoiceList(response);
            }

            @Override
            public void onNoData(ResBaseList response) {
                showContent(false);
            }
        });
    }

    private void initCheckAll() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared flag is flipped first and pushed to the checkbox, so a tap on the row
                // and a tap on the box itself end in the same state.
                allChecked = !allChecked;
                checkBox.setChecked(allChecked);
                // With no rows, the flag and box still flip but nothing is marked or recounted.
                if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) return;
                // Header rows are marked too, but every count skips them.
                for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                    entity.setIsSelect(allChecked);
                }
                listHelper.notifyDataChanged(null);
                // updateSelectionInfo recomputes allChecked from the counts, so the final state
                // follows the rows rather than the toggle.
                updateSelectionInfo();
            }
        };
        checkBox.setOnClickListener(listener);
        llInvoiceAll.setOnClickListener(listener);
    }

    private void toggleItemSelect(int position) {
        // Out-of-range positions and taps before any data are ignored.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position) {
            return;
        }
        ResElectronicInvoiceEntity entity = invoiceList.data.get(position);
        if (entity.isMonthGroup()) { //不可点击
            return;
        }
        entity.setIsSelect(!entity.isSelect());
        listHelper.notifyDataChanged(null);
        updateSelectionInfo();
    }

    private boolean allChecked = false;

    /**
     * true shows the bottom selection bar; false shows the no-data tip and the invoice tips block
     * instead.
     */
    private void showContent(boolean show) {
        rlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(show ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(!show ? View.VISIBLE : View.GONE);
    }

    /*处理请求到的数据*/
    private ResBaseList handleInvoiceList(ResBaseList<ResElectronicInvoiceEntity> response) {
        // A null response passes through as null; an empty one hides the bottom bar and is
        // returned unchanged, leaving invoiceList as it was.
        if (response == null) {
            return null;
        }
        // Every response here must be a ResElectronicInvoiceList, or the cast throws; its
        // description is kept even when data is empty.
        ResElectronicInvoiceList list = (ResElectronicInvoiceList) response;
        description = list.description;
        if (response.data == null || response.data.isEmpty()) {
            showContent(false);
            return response;
        }
        showContent(true);
        // Flattens months into rows: months with 3 and 2 records become 7 rows (header, 3 records,
        // header, 2 records) and totalCount becomes 5. Months with no records add no header.
        List<ResElectronicInvoiceEntity> dataList = new ArrayList<>();
        List<ResElectronicInvoiceEntity> oldData = response.data;
        totalCount = 0;
        for (int i = 0, size = oldData.size(); i < size; i++) {
            ResElectronicInvoiceEntity oldEntity = oldData.get(i);  //  月份信息实体
            if (oldEntity.records == null || oldEntity.records.isEmpty()) continue;
            ResElectronicInvoiceEntity monthEntity = new ResElectronicInvoiceEntity(true, oldEntity.monthdesc);
            // The area loaded last (or, before one is chosen, the canton passed in by the
            // launching intent) takes priority over the one in the response.
            if (!TextUtils.isEmpty(cantonId)) {
                monthEntity.cantonid = cantonId;
                monthEntity.cantonname = cantonName;
            } else {
                monthEntity.cantonid = list.cantonid;
                monthEntity.cantonname = list.cantonname;
            }
            dataList.add(monthEntity);
            dataList.addAll(oldEntity.records);
            if (oldEntity.records != null) {
                totalCount += oldEntity.records.size();
            }
        }
        // The same response object is returned with its data replaced, and kept as invoiceList so
        // taps, select-all and the next step all see the rows handed back to the helper.
        list.data = dataList;
        invoiceList = list;
        // Recounts for the new rows and resyncs the select-all box.
        updateSelectionInfo();
        return list;
    }

    private ListView listView;

    private void initAreaPopup() {
        areaPopup = new PopupWindow();
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupWindowView = inflater.inflate(R.layout.zs_popuwindowlayout, null, false);
        listView = popupWindowView.findViewById(R.id.listview);
        areaAdapter = new AreaSpinnerAdapter(areas, context);
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The area is stored in paramInfo and the canton fields before loading, so the new
                // month headers carry it; the tick then moves to the chosen row.
                paramInfo.cantonid = areas.get(position).id;
                cantonId = paramInfo.cantonid;
                cantonName = areas.get(position).name;
                listHelper.load(paramInfo);
                areaPopup.dismiss();
                spinner.setText(areas.get(position).name);
                for (int i = 0; i < areas.size(); i++) {
                    areas.get(i).isSelect = false;
                }
                areas.get(position).isSelect = true;
                areaAdapter.notifyDataSetChanged();
            }
        });
        areaPopup.setContentView(popupWindowView);
        areaPopup.setAnimationStyle(R.style.billpopwindow_anim_style);
        areaPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_corner_04_selector));
        areaPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // More than five areas caps the height at five rows, measured from the first row, so the
        // list scrolls; showAreaList repeats this once areas are loaded.
        if (areas.size() > 5) {
            View item = areaAdapter.getView(0, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            areaPopup.setHeight(5 * item.getMeasuredHeight());
        } else {
            areaPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        areaPopup.setOutsideTouchable(true);
        areaPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_corner_04_selector));
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Recording the dismissal time lets the spinner tap that caused it be told apart
                // from a new tap.
                dismissTime=System.currentTimeMillis();
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spinner.setCompoundDrawables(null, null, drawable, null);
            }
        });
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areas.size() == 0) {
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    // A tap outside the open popup, including on the spinner, closes it by outside
                    // touch first; a spinner click within 500 ms of that dismissal is dropped so
                    // the popup does not reopen at once.
                    clickTime=System.currentTimeMillis();
                    if (areaPopup.isShowing()) {
                        areaPopup.dismiss();
                    } else if(clickTime-dismissTime>500){
                        Drawable drawable = getResources().getDrawable(R.drawable.invoice_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        spinner.setCompoundDrawables(null, null, drawable, null);
                        areaPopup.showAsDropDown(spinner, 0, 10);
                    }
                }
            }
        });
    }

    private void updateSelectionInfo() {
        // With no rows it returns early, leaving the counters and labels from the previous data.
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty())
            return;
        selectedCount = 0;
        // Restarted on every call so amounts are never added twice.
        selectedMoney = new BigDecimal("0.00");
        for (ResElectronicInvoiceEntity entity : invoiceList.data) {
            if (entity.isSelect() && !entity.isMonthGroup()) {
                selectedCount++;
                selectedMoney = selectedMoney.add(new BigDecimal(entity.actualpay));
            }
        }
        txCheckInfoCount.setText(String.valueOf(selectedCount));
        txCheckInfoMoney.setText(selectedMoney.toString());
        // All-checked only when every record row is selected: 5 of 5 ticks the box, 4 of 5 clears
        // it.
        allChecked = selectedCount == totalCount;
        checkBox.setChecked(allChecked);
    }

    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invoice_next:  //下一步
                onNextClick();
                break;
            case R.id.head_right_tv:  //发票开具记录
                CacheUtil.startActivity(context, ElectronicInvoiceRecordActivity.class);
                break;
        }

    }

    private void onNextClick() {
        boolean hasSelected = false;
        if (invoiceList != null && invoiceList.data != null) {
            for (ResElectronicInvoiceEntity entity : invoiceList.data) {
                // Only a selected record row enables the next step; a header set by select-all
                // does not.
                if (entity.isSelect() && !entity.isMonthGroup()) {
                    hasSelected = true;
                    break;
                }
            }
        }
        if (hasSelected) {
            Bundle bundle = new Bundle();
            // The whole flattened list, including unselected rows and headers, goes to the input
            // screen under the key data, with request code 1.
            bundle.putSerializable("data", invoiceList);
            CacheUtil.startActivityForResult(context, ElectronicInvoiceInputActivity.class, bundle, 1);
        } else {
            showToast("请选择开票所需记录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return reloads the current area, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            listHelper.load(paramInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initData or initView has run.
        if (promptDialog != null) {
            promptDialog.release();
        }
        if (listHelper != null) {
            listHelper.release();
        }
    }

    /* 开票说明、开票历史点击事件 */
    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tx_invoice_apply_tips: //开票说明
                showApplyTips();
                break;
            case R.id.tx_invoice_histroy: //开票历史
                openHistory();
                break;
        }
    }

    @Override
    public void showApplyTips() {
        // Without a description only a toast appears; the dialog is made non-cancelable so the
        // back key does not close it.
        if(TextUtils.isEmpty(description)){
            showToast("暂无开票金额说明");
        }else {
            promptDialog.showDialog(description, null, null, true, context.getString(R.string.warm_prompt_i_know),
                    "", false, false, false);
            promptDialog.getDialog().setCancelable(false);
        }
    }

    @Override
    public void openHistory() {
        // Opens the same record screen as the header button.
        CacheUtil.startActivity(context, ElectronicInvoiceRecordActivity.class);
    }

    @Override
    public void showAreaList(List<AreaEntity> data) {
        // Replaces the area list, marks the first area selected, resizes the popup and loads that
        // area's records; data must hold at least one entry.
        areas.clear();
        areas.addAll(data);
        data.get(0).isSelect = true;
        areaAdapter.notifyDataSetChanged();
        if (areas.size() > 5) {
            View item = areaAdapter.getView(0, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            areaPopup.setHeight(5 * item.getMeasuredHeight());
        } else {
            areaPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        paramInfo.cantonid = areas.get(0).id;
        cantonId = paramInfo.cantonid;
        cantonName = areas.get(0).name;
        spinner.setText(data.get(0).name);
        listHelper.load(paramInfo);
    }

    @Override
    public void showEmptyState() {
        // Loads with cantonid "0" but leaves cantonId unchanged, so headers take the intent's
        // canton or, if there is none, the response's.
        paramInfo.cantonid = "0";
        listHelper.load(paramInfo);
    }
}
