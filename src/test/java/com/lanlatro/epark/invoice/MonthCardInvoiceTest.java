/*
 * Robolectric tests that drive the month-card tab of ElectronicInvoiceAreaActivitySub and the
 * InvoiceInputMonthCardActivity it opens, with the test server answering every request. setUp
 * opens the third tab, takes the view of the InvoiceMonthCardFragment and waits for five rows: a
 * title and two road cards, then a title and one park card. Selecting rows drives the count, the
 * money and the select-all box that assertSelection reads. The next button hands the whole list,
 * select flags included, to the input screen. Its submit passes through a confirm dialog, a server
 * call and a result dialog before the tab reloads. row lays the list out before every lookup so a
 * view holder exists for the requested position.
 */
package com.lanlatro.epark.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.TestServer;
import com.lanlatro.epark.entity.MonthCardInvoiceInfo;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.invoice.ui.activity.InvoiceInputMonthCardActivity;
import com.lanlatro.epark.invoice.ui.fragment.InvoiceMonthCardFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.pub.zhongshan.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The month-card tab of the electronic invoices and its input screen, against the server stand-in
 * (area 1: road cards RC301 150.00 and RC302 300.00, park card PC401 200.00).
 */
@RunWith(RobolectricTestRunner.class)
public class MonthCardInvoiceTest {
    private ElectronicInvoiceAreaActivitySub area;
    private View tab;
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestServer.start();
        area = Robolectric.buildActivity(ElectronicInvoiceAreaActivitySub.class).setup().get();
        // The assertion makes sure the third child of the tab bar really is the month-card tab
        // before it is clicked.
        TextView third = (TextView) ((ViewGroup) area.findViewById(R.id.ll_invoice_tabs)).getChildAt(2);
        assertEquals("月卡", third.getText().toString());
        third.performClick();
        // The view is taken from whichever fragment is an InvoiceMonthCardFragment; if there is
        // none, tab stays null and the next line fails.
        for (Fragment f : area.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvoiceMonthCardFragment) tab = f.getView();
        }
        assertTrue(tab.isShown());
        rv = ((PullToRefreshRecyclerView) tab.findViewById(R.id.ptr_electronic_invoice)).getRefreshableView();
        // Two title rows plus three card rows.
        waitForRows(5);
    }

    @Test
    public void tabListsRoadAndParkCardsUnderTitlesAndSelectionSetsCountAndMoney() {
        assertEquals("路边月卡", text(row(0), R.id.tx_invoice_group_month));
        assertEquals("孙文中路路段  粤T12345", text(row(1), R.id.tx_invoice_address));
        assertEquals("民族路路段  粤T67890", text(row(2), R.id.tx_invoice_address));
        assertEquals("停车场月卡", text(row(3), R.id.tx_invoice_group_month));
        assertEquals("石岐停车场  粤T12345", text(row(4), R.id.tx_invoice_address));

        row(0).performClick();                      // a title row selects nothing
        assertSelection("0", "0.00", false);
        row(1).performClick();
        // RC301 alone: 1 card, 150.00.
        assertSelection("1", "150.00", false);
        tab.findViewById(R.id.ll_invoice_all).performClick();
        // Select-all counts only the three cards, 150.00 + 300.00 + 200.00 = 650.00, and checks
        // the box.
        assertSelection("3", "650.00", true);
        assertTrue(row(4).findViewById(R.id.cb_invoice_area_child).isSelected());
        row(1).performClick();
        // Deselecting RC301 leaves 300.00 + 200.00 = 500.00 and unchecks select-all.
        assertSelection("2", "500.00", false);
        tab.findViewById(R.id.cb_invoice_all).performClick(); // an unchecked box selects all again
        assertSelection("3", "650.00", true);
        tab.findViewById(R.id.cb_invoice_all).performClick();
        // Clicking a checked box clears every selection.
        assertSelection("0", "0.00", false);
    }

    @Test
    public void nextWithoutSelectionStartsNothing() {
        tab.findViewById(R.id.btn_invoice_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();    // lets ButterKnife's click guard reset
        assertEquals("请选择开票所需记录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(area).getNextStartedActivity());
    }

    @Test
    public void applyingSelectedCardsSubmitsAndTheReloadedTabNoLongerListsThem() {
        tab.findViewById(R.id.ll_invoice_all).performClick();
        row(2).performClick();                      // RC301 and PC401 stay selected
        tab.findViewById(R.id.btn_invoice_next).performClick();
        Intent started = shadowOf(area).getNextStartedActivity();
        assertEquals(InvoiceInputMonthCardActivity.class.getName(), started.getComponent().getClassName());
        int selected = 0;
        // The data extra carries the whole list, title rows included, so only non-group entries
        // whose select flag is set are counted.
        for (MonthCardInvoiceInfo info : ((ResBaseList<MonthCardInvoiceInfo>) started.getSerializableExtra("data")).data) {
            if (info.isSelect() && !info.isGroup()) selected++;
        }
        assertEquals(2, selected);

        InvoiceInputMonthCardActivity input = Robolectric.buildActivity(InvoiceInputMonthCardActivity.class, started).setup().get();
        EditText name = input.findViewById(R.id.et_invoice_company);
        EditText email = input.findViewById(R.id.et_invoice_email);
        EditText code = input.findViewById(R.id.et_invoice_code);
        View submit = input.findViewById(R.id.btn_invoice_input);
        // RC301 plus PC401: 150.00 + 200.00 = 350.00, shown with the 元 unit.
        assertEquals("350.00元", ((TextView) input.findViewById(R.id.et_invoice_price)).getText().toString());
        // Submit stays disabled until both a name and a valid email are present.
        assertFalse(submit.isEnabled());
        email.setText("li@mail.com");
        assertFalse(submit.isEnabled());            // no name
        name.setText("中山商行");
        assertTrue(submit.isEnabled());
        // Every malformed address in this list keeps submit disabled; each failure message names
        // the rejected string.
        for (String bad : new String[]{"li@mailcom", "limail.com", "lim@.comxx", "li@mail.", "a@b.cn"}) {
            email.setText(bad);
            assertFalse(bad, submit.isEnabled());
        }
        email.setText("li@mail.com");
        // Company mode shows the tax-code field and makes it required.
        input.findViewById(R.id.rb_company).performClick();
        assertFalse(submit.isEnabled());            // company without code
        assertEquals(View.VISIBLE, input.findViewById(R.id.ll_invoice_code).getVisibility());
        code.setText("91442000MA1");
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Submit opens a confirm dialog that echoes name, email, amount and code before anything
        // is sent.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals("中山商行", text(confirm, R.id.tx_confirm_title));
        assertEquals("li@mail.com", text(confirm, R.id.tx_confirm_email));
        assertEquals("350.00", text(confirm, R.id.tx_confirm_amount));
        assertEquals("91442000MA1", text(confirm, R.id.tx_confirm_code));
        confirm.findViewById(R.id.btn_confirm_ok).performClick();
        assertFalse(confirm.isShowing());

        // The loading dialog is an AlertDialog as well, so the wait skips ProgressDialog and any
        // dialog that is not showing.
        TestServer.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开票申请已提交，电子发票将发送至li@mail.com", shadowOf(message).getMessage().toString());
        // The input screen stays open until the result message is acknowledged.
        assertFalse(input.isFinishing());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the button, after which the result is
        // RESULT_OK and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());

        // Handing RESULT_OK back to the area activity reloads the tab; RC301 and PC401 are no
        // longer listed, leaving the road title and RC302.
        shadowOf(area).receiveResult(started, Activity.RESULT_OK, null);
        waitForRows(2);
        assertEquals("路边月卡", text(row(0), R.id.tx_invoice_group_month));
        assertEquals("民族路路段  粤T67890", text(row(1), R.id.tx_invoice_address));
        // The reload also clears the selection.
        assertSelection("0", "0.00", false);

        // A second opening restores what was entered, and opens in person mode.
        InvoiceInputMonthCardActivity again = Robolectric.buildActivity(InvoiceInputMonthCardActivity.class, started).setup().get();
        assertEquals("中山商行", ((TextView) again.findViewById(R.id.et_invoice_company)).getText().toString());
        assertEquals("li@mail.com", ((TextView) again.findViewById(R.id.et_invoice_email)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.ll_invoice_code).getVisibility());
        // Submit is enabled right away because the restored name and email already pass the
        // checks.
        assertTrue(again.findViewById(R.id.btn_invoice_input).isEnabled());

        // In person mode the saved code is neither shown nor sent; cards already invoiced are
        // refused, and the server's message is told without leaving the screen.
        again.findViewById(R.id.btn_invoice_input).performClick();
        confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog hides the code row in person mode.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_confirm_code).getVisibility());
        confirm.findViewById(R.id.btn_confirm_ok).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server refuses RC301 as already invoiced, and its message appears as a toast.
        assertEquals("订单不存在或已开票：RC301", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /**
     * Waits until the adapter exists and holds exactly count items, then lays the list out so rows
     * can be read.
     */
    private void waitForRows(int count) {
        TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        layout();
    }

    private void layout() {
        TestServer.layOut(rv);
    }

    private View row(int position) {
        // Laying out first makes sure a view holder is bound for the position after any click or
        // reload.
        layout();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Checks the card count, the money text and the select-all box together.
     */
    private void assertSelection(String count, String money, boolean all) {
        assertEquals(count, text(tab, R.id.tx_check_info_count));
        assertEquals(money, text(tab, R.id.tx_check_info_money));
        assertEquals(all, ((CheckBox) tab.findViewById(R.id.cb_invoice_all)).isChecked());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Dialog is not a View but has its own findViewById, hence this separate overload.
     */
    private static String text(Dialog parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
