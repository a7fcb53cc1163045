/*
 * Robolectric tests that open the discount list the way a user does: they click the discount
 * button on MainActivity, then build DiscountActivity from the intent it started. The tests check
 * the rows loaded from the test server and what tapping them starts. setUp blocks until the
 * adapter has items and lays the RecyclerView out, because view holders exist only for laid-out
 * positions. row and text read each row through findViewHolderForAdapterPosition.
 */
package com.lanlatro.epark.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlatro.epark.TestServer;
import com.lanlatro.epark.discount.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows of the stand-in's data: 0 valid with acturl, 1 valid without, 2 expired with acturl, 3 expired. */
@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {
    private DiscountActivity discounts;
    private RecyclerView rv;

    @Before
    public void setUp() {
        // The server has to be running before any activity sends requests.
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_discount).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        discounts = Robolectric.buildActivity(DiscountActivity.class, intent).setup().get();
        rv = ((PullToRefreshRecyclerView) discounts.findViewById(R.id.discount_recycler_view)).getRefreshableView();
        // The list is filled asynchronously from the server, so the test waits until it has items
        // before laying it out.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        TestServer.layOut(rv);
    }

    private View row(int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDiscountsWhenItOpens() {
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("月卡八五折", text(0, R.id.tx_discount_name));
        // The rate is shown as sent, with its decimal point, not as a percentage.
        assertEquals("8.5", text(0, R.id.tx_discount_rate));
        assertEquals("月卡", text(0, R.id.label));
        assertEquals("2099-12-31", text(0, R.id.tx_discount_time));
        assertEquals(View.GONE, discounts.findViewById(R.id.list_no_data).getVisibility());
    }

    @Test
    public void expiredDiscountIsDisabledWithItsMark() {
        // Expired row 2 has its panel disabled and its expired mark shown, while valid row 0 keeps
        // its panel enabled and the mark hidden.
        assertFalse(row(2).findViewById(R.id.layout_discount_panel).isEnabled());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.iv_discount_valid).getVisibility());
        assertTrue(row(0).findViewById(R.id.layout_discount_panel).isEnabled());
        assertTrue(row(0).findViewById(R.id.iv_discount_valid).getVisibility() != View.VISIBLE);
    }

    @Test
    public void tappingAValidDiscountOpensItsPage() {
        row(0).performClick();
        Intent intent = shadowOf(discounts).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The row's acturl travels as the url extra, and WebViewActivity loads exactly that
        // address.
        assertEquals("https://example.com/act/1", intent.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://example.com/act/1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tappingAnExpiredOrPagelessDiscountStartsNothing() {
        // Neither an expired row that has an acturl nor a valid row without one starts an
        // activity.
        row(2).performClick();
        row(1).performClick();
        assertNull(shadowOf(discounts).getNextStartedActivity());
    }
}
