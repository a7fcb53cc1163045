/*
 * Shows the month-card records that can still be invoiced, lets the user pick some, and opens the
 * invoice input screen with them. A ListPresenter loads pages through NoInvoiceListRequest, and
 * each response is reshaped by handleResult into one list of road and park rows with title rows
 * between them. That list, held in invoiceList, is shared by the adapter, the click handlers and
 * the totals. Selection state lives on the entities themselves, so every change is followed by a
 * redraw and updateSelectInfo. An area popup rewrites ptrParam.cantonid and reloads, and a
 * successful result from the input screen reloads the same area.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.entity.AreaEntity;
import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.entity.MonthCardInvoiceList;
import com.lanlatro.epark.invoice.adapter.AreaSpinnerAdapter;
import com.lanlatro.epark.invoice.adapter.MonthCardInvoiceAdapter;
import com.lanlatro.epark.invoice.presenter.InvoiceApplyPresenter;
import com.lanlatro.epark.invoice.request.InvoiceApplyRequest;
import com.lanlatro.epark.invoice.request.NoInvoiceListRequest;
import com.lanlatro.epark.invoice.view.InvoiceAreaContract;
import com.lanlatro.epark.invoice.ui.activity.InvoiceInputMonthCardActivity;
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

/**
 * 说明：月卡开票记录列表
 */
public class InvoiceMonthCardFragment extends BasisFragment<InvoiceApplyPresenter> implements InvoiceAreaContract.InvoiceAreaView, MonthCardInvoiceAdapter.InvoiceActionListener {

    /**
     * View fields are package-private and unannotated by access modifiers so
     * InvoiceMonthCardFragment_ViewBinding can assign them directly; they are null after unbind.
     */
    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptrInvoice;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.rl_bottom_invoice)
    View rlBottom;
    @BindView(R.id.rl_no_data_tips)
    View rlNoDataTips;
    @BindView(R.id.cb_invoice_all)
    CheckBox checkBox;
    @BindView(R.id.ll_invoice_all)
    View llInvoiceAll;
    @BindView(R.id.tx_check_info_count)
    TextView txCheckInfoCount;
    @BindView(R.id.tx_check_info_money)
    TextView txCheckInfoMoney;
    protected DialogHelper dialogHelper;

    /**
     * Mirrors the select-all box; updateSelectInfo recomputes it from the rows after every change,
     * so it is not just a toggle memory.
     */
    private boolean allChecked = false;
    private ListPresenter<MonthCardInvoiceInfo> listHelper;
    private String cantonId, cantonName;
    /**
     * Holds the last flattened response; indexes into its data match adapter positions, which
     * toggleSelect relies on.
     */
    private ResBaseList<MonthCardInvoiceInfo> invoiceList;
    /**
     * BigDecimal keeps the sum of amounts exact, so 0.10 + 0.20 shows 0.30 rather than a binary
     * rounding residue.
     */
    private BigDecimal totalMoney;
    /**
     * One request-parameter object reused for every load; area changes only rewrite its cantonid
     * before calling listHelper.load.
     */
    private PtrParamInfo ptrParam;
    /**
     * Taken from the latest response even when it is empty, so stale text from an earlier area is
     * replaced.
     */
    private String description;
    private int recordCount;//可开票记录总数（不含分组标题）

    /**区域选择弹窗**/
    @BindView(R.id.spinner)
    TextView spinner;
    private ListView areaListView;
    private AreaSpinnerAdapter areaAdapter;
    private PopupWindow areaPopup;
    /**
     * These two times let the spinner ignore a click that arrives just after the popup closed.
     */
    private long lastDismissTime = 0L;//缓存关闭区域时间
    private long lastClickTime = 0L;//缓存点击时间
    @BindView(R.id.ll_root_invoice_tips)
    View llInvoiceTips;
    /**
     * The same list instance is handed to areaAdapter, so showAreaList refills it in place instead
     * of replacing it.
     */
    private List<AreaEntity> areas= new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_electronic_invoice_road_sub;
    }


    @Override
    public void initPresenter() {
        presenter = new InvoiceApplyPresenter(context, this, new InvoiceApplyRequest());
    }

    /**
     * The area id from the intent only seeds ptrParam inside initListHelper; showAreaList or
     * showEmptyState later overwrite it before the first load.
     */
    @Override
    protected void initData() {
        cantonId = getActivity().getIntent().getStringExtra("cantonid"); //获取区域ID
        cantonName = getActivity().getIntent().getStringExtra("cantonName");
        totalMoney = new BigDecimal("0.00");
        dialogHelper = new DialogHelper(context);
        afterInitData();
        presenter.loadAreas();
    }

    /**
     * Starts with the bottom bar hidden and the tips shown; since auto-load is off, nothing
     * appears until an area load triggers listHelper.load.
     */
    @Override
    public void initView(View view) {
        showContent(false);
        emptyView.setNoDataTip("您暂无订单可以开票哦！", true);
        initListHelper();
        initCheckAllListener();
        initAreaPopup();
        presenter.loadAreas();
    }

    /**
     * Both the box and its surrounding row share one listener, so tapping either flips the state.
     * allChecked is flipped before the data check, so the box still toggles when nothing is
     * loaded.
     */
    private void initCheckAllListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allChecked = !allChecked;
                checkBox.setChecked(allChecked);

                if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
                    return;
                }
                for (MonthCardInvoiceInfo entity : invoiceList.data) {
                    entity.setSelect(allChecked);
                }
                // Selection lives on the entities, so only a redraw is requested.
                listHelper.notifyDataChanged(null);
                updateSelectInfo();
            }
        };
        checkBox.setOnClickListener(onClickListener);
        llInvoiceAll.setOnClickListener(onClickListener);
    }

    /**
     * Title rows get the flag too, which is harmless because updateSelectInfo and goNextStep skip
     * group rows.
     */
    private void selectAll(boolean isSelected) {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }
        for (MonthCardInvoiceInfo entity : invoiceList.data) {
            entity.setSelect(isSelected);
        }
        listHelper.notifyDataChanged(null);
        updateSelectInfo();
    }


    /**
     * Out-of-range positions and title rows are ignored; any other row flips its own flag and the
     * totals are recomputed.
     */
    private void toggleSelect(int position) {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.size() <= position) {
            return;
        }
        MonthCardInvoiceInfo entity = invoiceList.data.get(position);
        if (entity.isGroup()) {
            return;
        }
        entity.setSelect(!entity.isSelect());
        listHelper.notifyDataChanged(null);
        updateSelectInfo();
    }

    /**
     * ptrParam is created here, so this must run before showAreaList, showEmptyState or an area
     * click write its cantonid. Pages start at 1 and only pull-from-start refresh is enabled.
     */
    private void initListHelper() {
        ListPresenter.Builder builder = new ListPresenter.Builder();
        ptrParam = new PtrParamInfo();
        ptrParam.cantonid = cantonId;
        builder.setPageView(this).setContext(context)
                .setRecyclerView(ptrInvoice).setEmptyView(emptyView).setAutoLoad(false)
                .setStartPage(1).setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listHelper = new ListPresenter<MonthCardInvoiceInfo>(builder, ptrParam) {

            @Override
            public BaseListModel createModel() {
                return new NoInvoiceListRequest();
            }

            @Override
            public MultiItemTypeAdapter<MonthCardInvoiceInfo> createAdapter(Activity ctx, List<MonthCardInvoiceInfo> list) {
                return new MonthCardInvoiceAdapter(ctx, list).setActionListener(InvoiceMonthCardFragment.this);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(InvoiceMonthCardFragment.this.context, LinearLayoutManager.VERTICAL);
            }
        };

        // A tap anywhere on a row toggles that row's selection.
        listHelper.setItemClickCallback(new ItemClickCallback() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                toggleSelect(position);
            }
        });

        // Every loaded response passes through handleResult before display; an empty result hides
        // the bottom bar.
        listHelper.setDataLoadCallback(new DataLoadCallback(true) {
            @Override
            public ResBaseList transformData(ResBaseList data) {
                return handleResult(data);
            }

            @Override
            public void onNoData(ResBaseList data) {
                showContent(false);
            }
        });
    }

    /**
     * The bottom action bar and the two tip panels are shown as opposites, never together.
     */
    private void showContent(boolean show) {
        rlBottom.setVisibility(show ? View.VISIBLE : View.GONE);
        rlNoDataTips.setVisibility(show ? View.GONE : View.VISIBLE);
        llInvoiceTips.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Flattens the road and park lists into one list, with a title row before each non-empty
     * group, and stores it as the list's data so positions match the rows the adapter shows. With
     * 2 road and 3 park records the list holds 7 rows and recordCount is 5. When both groups are
     * empty the input is returned without new data.
     */
    private ResBaseList handleResult(ResBaseList<MonthCardInvoiceInfo> resBaseList) {
        //数据剖析
        if (resBaseList == null) {
            return null;
        }
        // The cast relies on NoInvoiceListRequest producing MonthCardInvoiceList; any other
        // subtype throws ClassCastException here.
        MonthCardInvoiceList res = (MonthCardInvoiceList) resBaseList;
        List<MonthCardInvoiceInfo> roadList = res.road;
        List<MonthCardInvoiceInfo> parkList = res.park;
        description=res.description;
        if ((roadList == null || roadList.isEmpty())
                && (parkList == null || parkList.isEmpty())) {
            showContent(false);
            return resBaseList;
        } else {
            showContent(true);
        }
        List<MonthCardInvoiceInfo> list = new ArrayList<>();
        // Reset per response so select-all compares against this list only.
        recordCount = 0;

        //拼装数据
        if (roadList != null && !roadList.isEmpty()) {
            MonthCardInvoiceInfo title = new MonthCardInvoiceInfo();
            title.groupname = "路边月卡";
            list.add(title);
            list.addAll(roadList);
            recordCount += roadList.size();
        }
        if (parkList != null && !parkList.isEmpty()) {
            MonthCardInvoiceInfo title = new MonthCardInvoiceInfo();
            title.groupname = "停车场月卡";
            list.add(title);
            list.addAll(parkList);
            recordCount += parkList.size();
        }
        // Replacing data makes the presenter display the flattened rows; the same object is
        // returned, so returned and stored data agree.
        res.data = list;
        invoiceList = res;

        // Refreshes the count, money and select-all box for the new rows, using whatever selection
        // flags they arrived with.
        updateSelectInfo();
        return resBaseList;
    }

    /**
     * Counts and sums only selected non-title rows. Example: rows of 10.00 and 25.50 selected out
     * of 5 records give count 2, money 35.50, and select-all off because 2 is not 5. With no data
     * the labels keep their old text.
     */
    private void updateSelectInfo() {
        if (invoiceList == null || invoiceList.data == null || invoiceList.data.isEmpty()) {
            return;
        }
        totalMoney = new BigDecimal("0.00");
        int selectInfoCount = 0;
        for (MonthCardInvoiceInfo obj : invoiceList.data) {
            if (obj.isSelect() && !obj.isGroup()) {
                selectInfoCount += 1;
                totalMoney = totalMoney.add(new BigDecimal(obj.amount));
            }
        }
        txCheckInfoCount.setText(selectInfoCount + "");
        txCheckInfoMoney.setText(totalMoney.toString());
        allChecked = selectInfoCount == recordCount;
        checkBox.setChecked(allChecked);
    }

    /**
     * Bound through the view binding; the header text opens the invoice history and the next
     * button validates the selection.
     */
    @OnClick({R.id.btn_invoice_next, R.id.head_right_tv})
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_tv:
                CacheUtil.startActivity(context, ElectronicInvoiceRecordActivity.class);
                break;
            case R.id.btn_invoice_next:
                goNextStep();
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least one selected non-title row. The whole list, including title rows and
     * unselected rows with their flags, is passed under "data", and request code 1 is used.
     */
    private void goNextStep() {
        boolean flag = false;
        if (invoiceList != null && invoiceList.data != null) {
            for (MonthCardInvoiceInfo obj : invoiceList.data) {
                if (obj.isSelect() && !obj.isGroup()) {
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            showToast("请选择开票所需记录");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", invoiceList);
        CacheUtil.startActivityForResult(context, InvoiceInputMonthCardActivity.class, bundle, 1);
    }

    /**
     * Any RESULT_OK reloads, whatever the request code, using ptrParam so the current area stays
     * selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {    //开票成功，调用刷新接口
            listHelper.load(ptrParam);
        }
    }

    /**
     * Releases the dialog and list helpers after the base teardown; both null checks cover a
     * fragment destroyed before initialisation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogHelper != null) {
            dialogHelper.release();
        }
        if (listHelper != null) {
            listHelper.release();
        }
    }

    /**
     * The dialog is made non-cancelable, so the back key cannot close it and only its confirm
     * button does.
     */
    @Override
    public void onApplyTipsClick() {
        if (TextUtils.isEmpty(description)){
            showToast("暂无开票金额说明");
        }else {
            dialogHelper.showDialog(description, null, null, true, context.getString(R.string.warm_prompt_i_know), "", false, false, false);
            dialogHelper.getDialog().setCancelable(false);
        }
    }

    @Override
    public void onHistoryClick() {
        CacheUtil.startActivity(context, ElectronicInvoiceRecordActivity.class);
    }


    /**
     * 初始化区域选择弹窗
     */
    private void initAreaPopup() {
        areaPopup = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(R.layout.zs_popuwindowlayout, null, false);
        areaListView = contentView.findViewById(R.id.listview);
        areaAdapter = new AreaSpinnerAdapter(areas, context);
        areaListView.setAdapter(areaAdapter);
        //切换区域并刷新列表
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ptrParam.cantonid = areas.get(position).id;
                listHelper.load(ptrParam);
                areaPopup.dismiss();
                spinner.setText(areas.get(position).name);
                for (int i = 0; i < areas.size(); i++) {
                    areas.get(i).isSelect = false;
                }
                areas.get(position).isSelect = true;
                areaAdapter.notifyDataSetChanged();
            }
        });
        areaPopup.setContentView(contentView);
        areaPopup.setAnimationStyle(R.style.billpopwindow_anim_style);
        areaPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        areaPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_corner_04_selector));


        //计算listview高度，需要默认显示5个
        if (areas.size() > 5) {
            View item = areaAdapter.getView(0, null, areaListView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int totalheight = item.getMeasuredHeight() * 5;
            areaPopup.setHeight(totalheight);
        } else {
            areaPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // A touch outside dismisses the popup, and the dismiss listener then records the time.
        areaPopup.setOutsideTouchable(true);
        areaPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_corner_04_selector));
        // Restores the down arrow on every dismissal, whether it came from an item, the spinner or
        // an outside touch.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime=System.currentTimeMillis();
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                spinner.setCompoundDrawables(null, null, drawable, null);
            }
        });
        // With no areas loaded only a toast is shown; otherwise the click either closes an open
        // popup or opens it below the spinner with the up arrow.
        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areas.size()==0){
                    Toast.makeText(context,"暂无数据",Toast.LENGTH_SHORT).show();
                }else{
                    lastClickTime=System.currentTimeMillis();
                    if (areaPopup.isShowing()) {
                        areaPopup.dismiss();
                    } else {
                        // An outside tap on the spinner first dismisses the popup and then arrives
                        // as a click. Example: dismissed at 1000 ms and clicked at 1200 ms gives
                        // 200, which is not above 500, so the popup stays closed instead of
                        // reopening at once.
                        if (lastClickTime - lastDismissTime > 500) {//防闪烁
                            Drawable drawable = getResources().getDrawable(R.drawable.invoice_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            spinner.setCompoundDrawables(null, null, drawable, null);
                            areaPopup.showAsDropDown(spinner,0,10);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showAreaList(List<AreaEntity> areas) {
        this.areas.clear();
        this.areas.addAll(areas);
        areas.get(0).isSelect=true;
        areaAdapter.notifyDataSetChanged();
        if (this.areas.size() > 5) {
            View item = areaAdapter.getView(0, null, areaListView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int totalheight = item.getMeasuredHeight() * 5;
            areaPopup.setHeight(totalheight);
        } else {
            areaPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ptrParam.cantonid=this.areas.get(0).id;
        spinner.setText(areas.get(0).name);
        listHelper.load(ptrParam);
    }

    @Override
    public void showEmptyState() {
        ptrParam.cantonid= "0";
        listHelper.load(ptrParam);
    }

    /**
     * Routes the tips and history links to the same handlers the adapter's action listener uses.
     */
    @OnClick({R.id.tx_invoice_apply_tips, R.id.tx_invoice_histroy})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tx_invoice_apply_tips:
                onApplyTipsClick();
                break;
            case R.id.tx_invoice_histroy:
                onHistoryClick();
                break;
            default:
                break;
        }
    }
}
