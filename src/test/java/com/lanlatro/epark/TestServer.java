package com.lanlatro.epark;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lanlatro.epark.publics.net.ApiConfig;

import java.util.concurrent.Callable;

import stubserver.ParkingServer;

/**
 * The server stand-in shared by the tests: started once, its data reset for each test, and the
 * app pointed at it through ApiConfig's setting before any request class loads.
 */
public final class TestServer {
    private static ParkingServer server;

    public static ParkingServer start() {
        if (server == null) {
            server = ParkingServer.start(0);
            System.setProperty(ApiConfig.SERVER_URL_PROPERTY, server.url());
        }
        server.reset();
        return server;
    }

    /** Runs the main looper until condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out");
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out a list on a 1080 x 4000 screen, so that its rows exist. */
    public static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
