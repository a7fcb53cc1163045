/*
 * Robolectric tests for the road and parking-lot tabs of ElectronicInvoiceAreaActivitySub. They
 * cover month-grouped records, selection totals, switching areas through the spinner popup,
 * submitting through ElectronicInvoiceInputActivity and the invoice history screen. Each test
 * starts the test server and the area activity. loaded waits until a tab's RecyclerView shows
 * rows, and rows flattens the list into month texts for headers and place-and-plate texts for
 * records, which the tests compare with AREA1_ROAD or other expected lists. Every read first lays
 * the RecyclerView out through layout, and clicks on bound buttons go through tap, which idles the
 * main looper afterwards.
 */
package com.lanlatro.epark.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatro.epark.TestServer;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoadParkInvoiceTest {
    /**
     * Expected road-tab rows for the first area, as two month headers each followed by its
     * records; tests wait for rows to differ from this list to see a reload land.
     */
    private static final List<String> AREA1_ROAD = Arrays.asList(
            "2026年11月", "孙文中路  粤T12345", "民族路  粤T12345", "2026年10月", "悦来南路  粤T67890");

    private ElectronicInvoiceAreaActivitySub area;

    @Before
    public void setUp() {
        TestServer.start();
        // Opened without extras, the activity is expected to choose the first area on its own.
        area = Robolectric.buildActivity(ElectronicInvoiceAreaActivitySub.class).setup().get();
    }

    @Test
    public void roadTabShowsFirstAreaByMonthAndNextOpensInputWithSelection() {
        View road = loaded(0);
        assertEquals("石岐区", text(road, R.id.spinner));
        assertEquals(AREA1_ROAD, rows(road));
        assertEquals("路边", text(row(road, 1), R.id.tx_invoice_park_type));
        // Record prices are shown with ¥ and two decimals.
        assertEquals("¥12.50", text(row(road, 1), R.id.tx_invoice_park_price));
        // The tips row shows on the first month header only.
        assertEquals(View.VISIBLE, row(road, 0).findViewById(R.id.ll_root_invoice_tips).getVisibility());
        assertEquals(View.GONE, row(road, 3).findViewById(R.id.ll_root_invoice_tips).getVisibility());

        click(road, 1);
        click(road, 4);
        // Records 1 and 4 cost 12.50 + 8.00 = 20.50, read as count and money joined by a space.
        assertEquals("2 20.50", picked(road));

        tap(road.findViewById(R.id.btn_invoice_next));
        Intent next = shadowOf(area).getNextStartedActivity();
        assertEquals(ElectronicInvoiceInputActivity.class.getName(), next.getComponent().getClassName());
        ElectronicInvoiceInputActivity input = Robolectric.buildActivity(ElectronicInvoiceInputActivity.class, next).setup().get();
        // The input screen shows the selected total with the 元 unit.
        assertEquals("20.50元", text(input.getWindow().getDecorView(), R.id.et_invoice_price));
    }

    @Test
    public void selectAllSelectsEveryRecordAndNextWithNothingSelectedToasts() {
        View road = loaded(0);
        // Nothing is selected yet, so next only shows a toast.
        tap(road.findViewById(R.id.btn_invoice_next));
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(area).getNextStartedActivity());

        CheckBox all = road.findViewById(R.id.cb_invoice_all);
        all.performClick();
        // All three records: 20.50 plus the 6.00 of record 2 gives 26.50.
        assertEquals("3 26.50", picked(road));
        assertTrue(all.isChecked());
        click(road, 0); // a header cannot be selected
        assertEquals("3 26.50", picked(road));
        click(road, 1);
        // Deselecting one record unchecks select-all.
        assertFalse(all.isChecked());
        all.performClick(); // an unchecked box selects all again
        assertEquals("3 26.50", picked(road));
        assertTrue(all.isChecked());
    }

    @Test
    public void choosingAnotherAreaReloadsItsRecordsAndDropsTheSelection() {
        // This time the area id and name arrive as intent extras.
        area = Robolectric.buildActivity(ElectronicInvoiceAreaActivitySub.class,
                new Intent().putExtra("cantonid", "1").putExtra("cantonName", "石岐区")).setup().get();
        View road = loaded(0);
        click(road, 1);
        ListView areas = openAreas(road);
        // The popup lists three areas, with the current one at position 0.
        assertEquals(3, areas.getCount());
        assertEquals("石岐区", ((TextView) areas.getAdapter().getView(0, null, areas)).getText().toString());
        // Choosing position 1 reloads the tab for that area, and the test waits until the rows
        // change.
        areas.performItemClick(null, 1, 0);
        TestServer.waitFor(() -> !rows(road).equals(AREA1_ROAD));
        assertEquals("东区", text(road, R.id.spinner));
        assertEquals(Arrays.asList("2026年11月", "东城大道  粤T12345"), rows(road));
        // The earlier selection does not carry over to the new area.
        assertEquals("0 0.00", picked(road));
        click(road, 1);
        tap(road.findViewById(R.id.btn_invoice_next));
        ResBaseList<ResElectronicInvoiceEntity> sent = (ResBaseList<ResElectronicInvoiceEntity>)
                shadowOf(area).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("东区", sent.data.get(0).cantonname); // the month header carries the chosen area
    }

    @Test
    public void parkingLotTabLoadsParkRecords() {
        ((ViewGroup) area.findViewById(R.id.ll_invoice_tabs)).getChildAt(1).performClick();
        // Fragment index 1 is the parking-lot tab; while it shows, the road tab's view is hidden.
        View park = loaded(1);
        assertEquals(View.VISIBLE, park.getVisibility());
        assertEquals(View.GONE, fragmentView(0).getVisibility());
        assertEquals(Arrays.asList("2026年11月", "石岐停车场  粤T12345", "2026年10月", "孙文广场停车场  粤T67890"), rows(park));
        assertEquals("停车场", text(row(park, 1), R.id.tx_invoice_park_type));
        CheckBox all = park.findViewById(R.id.cb_invoice_all);
        all.performClick();
        click(park, 1);
        all.performClick(); // an unchecked box selects all again
        // Select-all again counts both park records.
        assertEquals("2", text(park, R.id.tx_check_info_count));
        assertTrue(all.isChecked());
        assertEquals(View.VISIBLE, park.findViewById(R.id.rl_bottom_invoice).getVisibility());
        click(park, 1);
        click(park, 3); // no record left selected: next starts nothing
        tap(park.findViewById(R.id.btn_invoice_next));
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(area).getNextStartedActivity());

        openAreas(park).performItemClick(null, 1, 0); // 东区 has no parking-lot records
        TestServer.waitFor(() -> rows(park).isEmpty());
        // With no records, the empty view shows, the bottom bar hides and the tips row stays
        // visible.
        assertEquals(View.VISIBLE, park.findViewById(R.id.electronic_invoice_no_data).getVisibility());
        assertEquals(View.GONE, park.findViewById(R.id.rl_bottom_invoice).getVisibility());
        assertEquals(View.VISIBLE, park.findViewById(R.id.ll_root_invoice_tips).getVisibility());
    }

    @Test
    public void invoiceSubmitsReturnsOkThenTabDropsTheOrdersAndHistoryListsIt() {
        View road = loaded(0);
        click(road, 1);
        // Records 1 and 2 come to 12.50 + 6.00 = 18.50, the amount that later appears in history.
        click(road, 2);
        tap(road.findViewById(R.id.btn_invoice_next));
        Intent next = shadowOf(area).getNextStartedActivity();
        ElectronicInvoiceInputActivity input = Robolectric.buildActivity(ElectronicInvoiceInputActivity.class, next).setup().get();
        View form = input.getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.et_invoice_company)).setText("张三");
        ((TextView) form.findViewById(R.id.et_invoice_email)).setText("zhangsan@example.com");
        // Submit opens the confirm dialog, and its OK button sends the request.
        tap(form.findViewById(R.id.btn_invoice_input));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();

        // the loading dialog is an AlertDialog too
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开票申请已提交，电子发票将发送至zhangsan@example.com", shadowOf(message).getMessage().toString());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the result message sets RESULT_OK and finishes the input screen.
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());

        // Handing RESULT_OK back reloads the road tab; only the second month's record remains
        // because records 1 and 2 are now invoiced.
        shadowOf(area).receiveResult(next, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> !rows(road).equals(AREA1_ROAD));
        assertEquals(Arrays.asList("2026年10月", "悦来南路  粤T67890"), rows(road));

        // The header's right-hand text opens the invoice record screen.
        tap(road.findViewById(R.id.head_right_tv));
        Intent history = shadowOf(area).getNextStartedActivity();
        assertEquals(ElectronicInvoiceRecordActivity.class.getName(), history.getComponent().getClassName());
        ElectronicInvoiceRecordActivity records = Robolectric.buildActivity(ElectronicInvoiceRecordActivity.class, history).setup().get();
        View list = records.findViewById(R.id.ptr_invoice_record);
        // The record list fills asynchronously, so the test lays it out again on each check until
        // a child appears.
        TestServer.waitFor(() -> layout(list).getChildCount() > 0);
        View row = layout(list).getChildAt(0);
        assertEquals("张三", text(row, R.id.tx_record_title));
        // The history amount is the 18.50 total of the two invoiced records.
        assertEquals("¥18.50", text(row, R.id.tx_record_amount));
        assertEquals("zhangsan@example.com", text(row, R.id.tx_record_email));
    }

    @Test
    public void firstHeaderTipsShowDescriptionAndOpenEmptyHistory() {
        View header = row(loaded(0), 0);
        // The tips link opens an AlertDialog whose message is the numbered description.
        header.findViewById(R.id.tx_invoice_apply_tips).performClick();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(tips).getMessage().toString().startsWith("1. 电子发票开具后将发送至您填写的邮箱"));

        // The history link opens ElectronicInvoiceRecordActivity; nothing was submitted in this
        // test, so its empty view is expected to become visible.
        header.findViewById(R.id.tx_invoice_histroy).performClick();
        Intent history = shadowOf(area).getNextStartedActivity();
        ElectronicInvoiceRecordActivity records = Robolectric.buildActivity(ElectronicInvoiceRecordActivity.class, history).setup().get();
        View empty = records.findViewById(R.id.invoice_record_no_data);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    private static ListView openAreas(View fragment) {
        // Clicking the spinner shows a PopupWindow, and the latest popup known to the application
        // is taken as the area list.
        fragment.findViewById(R.id.spinner).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.listview);
    }

    private View fragmentView(int tab) {
        // The tab number doubles as an index into the fragment manager's list, so fragments must
        // be added in tab order.
        List<Fragment> fragments = area.getSupportFragmentManager().getFragments();
        return fragments.get(tab).getView();
    }

    /** The tab's fragment view once its first list has landed. */
    private View loaded(int tab) {
        View view = fragmentView(tab);
        TestServer.waitFor(() -> !rows(view).isEmpty());
        return view;
    }

    private static RecyclerView layout(View list) {
        // Unwraps the RecyclerView inside the pull-to-refresh view and lays it out so its children
        // and view holders are current.
        RecyclerView rv = ((PullToRefreshRecyclerView) list).getRefreshableView();
        TestServer.layOut(rv);
        return rv;
    }

    private static View row(View fragment, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // makes the itemView access throw.
        return layout(fragment.findViewById(R.id.ptr_electronic_invoice)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View fragment, int position) {
        row(fragment, position).performClick();
    }

    /** Each row as its month (headers) or its place and plate (records). */
    private static List<String> rows(View fragment) {
        RecyclerView rv = layout(fragment.findViewById(R.id.ptr_electronic_invoice));
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so rows reports what is on screen rather than every
        // adapter item.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Header rows are told apart by containing the month text view; record rows lack it.
            View month = row.findViewById(R.id.tx_invoice_group_month);
            rows.add(month != null ? text(row, R.id.tx_invoice_group_month) : text(row, R.id.tx_invoice_address));
        }
        return rows;
    }

    /** A click on a ButterKnife-bound view; its debounce is lifted by the next looper turn. */
    private static void tap(View view) {
        view.performClick();
        // Idling lets the click's queued work run and the debounce reset, so a following tap is
        // not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String picked(View fragment) {
        // Count and money are joined with one space, as in "3 26.50".
        return text(fragment, R.id.tx_check_info_count) + " " + text(fragment, R.id.tx_check_info_money);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
