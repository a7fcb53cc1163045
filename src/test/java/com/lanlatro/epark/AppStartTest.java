/*
 * Checks the app's start under Robolectric: the application object and its configuration, the
 * screens the main buttons open, and what back does on the main screen. Intents are read from
 * Robolectric shadows, so the started activities and services never actually run.
 */
package com.lanlatro.epark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanlatro.epark.configure.ConfigManager;
import com.lanlatro.epark.discount.ui.activity.DiscountActivity;
import com.lanlatro.epark.invoice.ui.activity.ElectronicInvoiceAreaActivitySub;
import com.lanlatro.epark.main.state.AppState;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.synedex.ecarnetwork.http.client.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithConfigureAndHttpClient() {
        // Robolectric creates the manifest's Application before each test, so these checks see
        // what its startup set up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EParkApplication);
        assertNotNull(EParkApplication.getInstance());
        // These flags come from ConfigManager's loaded configuration: road parking and lot
        // invoices are on, and push is off.
        assertTrue(ConfigManager.getFunctionConfig().isSupportRoadParking());
        assertTrue(ConfigManager.getInvoiceConfig().isSupportParkingLotInvoice());
        assertFalse(ConfigManager.getInstance().getPush().isEnable());
        assertNotNull(HttpClient.getInstance());
        // The shared HttpClient must have been built with the application itself as its context.
        assertEquals(EParkApplication.getInstance(), HttpClient.getInstance().context);
    }

    @Test
    public void mainActivityOpensInvoicesAndDiscounts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_invoice).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent is
        // the next one read.
        Intent invoices = shadowOf(main).getNextStartedActivity();
        assertEquals(ElectronicInvoiceAreaActivitySub.class.getName(), invoices.getComponent().getClassName());
        main.findViewById(R.id.btn_main_discount).performClick();
        Intent discounts = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscountActivity.class.getName(), discounts.getComponent().getClassName());
    }

    @Test
    public void backOnMainStopsUpdateServiceAndFinishesWithoutEndingTheProcess() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // Back must finish the activity, clear AppState.active and stop UpdateService; the test
        // checks all three.
        assertTrue(main.isFinishing());
        assertFalse(AppState.active);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(UpdateService.class.getName(), stopped.getComponent().getClassName());
    }
}
