/*
 * Robolectric tests that drive the electronic invoice screens through the app's own UI against a
 * local TestServer. setUp starts the server, clicks the invoice button in MainActivity, builds the
 * area activity from the intent that click records, and keeps the road fragment's view in a field
 * that most tests share. Server answers arrive asynchronously, so the tests use TestServer.waitFor
 * to poll for a visible result before asserting on it.
 */
package com.lanlatro.epark.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.common.data.cache.local.LocalCache;
import com.lanlatro.epark.TestServer;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.invoice.ui.fragment.ElectronicInvoiceRoadFragmentSub;
import com.lanlatro.epark.mine.entity.ResInvoiceSave;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.CacheUtil;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListPresenterTest {
    private ElectronicInvoiceAreaActivitySub area;
    /**
     * Root view of the ElectronicInvoiceRoadFragmentSub found in setUp; if no such fragment is
     * attached it stays null and every test that reads it throws NullPointerException.
     */
    private View road;

    @Before
    public void setUp() {
        // Started before any activity is built, so any request the activities send while setting
        // up has a server to answer it.
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_invoice).performClick();
        // Robolectric only records the started intent, so the area activity is built by hand from
        // it to receive the same extras it would get in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        area = Robolectric.buildActivity(ElectronicInvoiceAreaActivitySub.class, intent).setup().get();
        // If several fragments of that type were attached, the last one's view wins.
        for (Fragment f : area.getSupportFragmentManager().getFragments()) {
            if (f instanceof ElectronicInvoiceRoadFragmentSub) road = f.getView();
        }
    }

    /** The road tab's rows once area 1's answer (2 records in 11月, 1 in 10月) has landed. */
    private RecyclerView roadRows() {
        final RecyclerView rv = ((PullToRefreshRecyclerView) road.findViewById(R.id.ptr_electronic_invoice)).getRefreshableView();
        // The list fills only after the server answers, so this polls until the adapter has items.
        // layOut then creates view holders, because findViewHolderForAdapterPosition gives null
        // for positions that are not laid out.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TestServer.layOut(rv);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // Works only for positions laid out by roadRows; any other position makes itemView throw
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void transformedRowsReachTheAdapter() {
        RecyclerView rv = roadRows();
        // 2 month headers plus 3 records give 5 items: position 0 is the 11月 header, 1 and 2 are
        // its records, 3 is the 10月 header and 4 is its only record.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("2026年11月", ((TextView) row(rv, 0).findViewById(R.id.tx_invoice_group_month)).getText().toString());
        assertEquals("2026年10月", ((TextView) row(rv, 3).findViewById(R.id.tx_invoice_group_month)).getText().toString());
        // Headers share one view type and records use another, which is how the adapter mixes the
        // two kinds of row.
        assertEquals(rv.getAdapter().getItemViewType(0), rv.getAdapter().getItemViewType(3));
        assertTrue(rv.getAdapter().getItemViewType(1) != rv.getAdapter().getItemViewType(0));
    }

    @Test
    public void itemClickReachesTheCallbackWithItsPosition() {
        RecyclerView rv = roadRows();
        // Clicking position 4 selects the single 10月 record, so the summary should count 1
        // selected item with an amount of 8.00.
        row(rv, 4).performClick();
        assertEquals("1", ((TextView) road.findViewById(R.id.tx_check_info_count)).getText().toString());
        assertEquals("8.00", ((TextView) road.findViewById(R.id.tx_check_info_money)).getText().toString());
    }

    @Test
    public void emptyAnswerShowsTheEmptyView() {
        // head_right_tv on the road tab opens the invoice record list; this test expects that
        // list's answer to be empty.
        road.findViewById(R.id.head_right_tv).performClick();
        Intent intent = shadowOf(area).getNextStartedActivity();
        assertEquals(ElectronicInvoiceRecordActivity.class.getName(), intent.getComponent().getClassName());
        ElectronicInvoiceRecordActivity records = Robolectric.buildActivity(ElectronicInvoiceRecordActivity.class, intent).setup().get();
        final View empty = records.findViewById(R.id.invoice_record_no_data);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        PullToRefreshRecyclerView ptr = records.findViewById(R.id.ptr_invoice_record);
        assertEquals(0, ptr.getRefreshableView().getAdapter().getItemCount());
    }

    @Test
    public void localCacheValueSurvivesANewCache() {
        ResInvoiceSave save = new ResInvoiceSave();
        save.companyName = "中山某公司";
        save.userEmail = "a@b.cn";
        // The key is kept as spelled here so that it matches the one the app uses.
        LocalCache.get(RuntimeEnvironment.getApplication()).put("CACKE_USER_INVOICE_INFO", save);
        // The value is read back through a fresh LocalCache.get call, so it must outlive the
        // instance that stored it.
        ResInvoiceSave read = (ResInvoiceSave) CacheUtil.get(LocalCache.get(RuntimeEnvironment.getApplication()), "CACKE_USER_INVOICE_INFO");
        assertEquals("中山某公司", read.companyName);
        assertEquals("a@b.cn", read.userEmail);
        // A key that was never stored reads as null, here through the activity context instead of
        // the application.
        assertNull(CacheUtil.get(LocalCache.get(area), "never_put"));
    }

    @Test
    public void dialogConfirmReachesTheCallbackAndCancelDoesNot() {
        // A one-element array lets the lambda change the count, since captured locals must be
        // effectively final.
        final int[] confirmed = {0};
        DialogHelper.DialogHelperCallback callback = () -> confirmed[0]++;
        area.showDialog("开票成功", "", callback, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted, so the callback and the dismiss
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());

        // This second dialog is built directly, with the negative button shown. Pressing cancel
        // must leave the count at 1 from the earlier confirm.
        new DialogHelper(area).showDialog("确认?", "提示", callback, false, "", "", true, true, false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed[0]);
    }
}
