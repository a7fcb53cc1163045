/*
 * Runs the app against a local ParkingServer and prints the visible text of two screens. main
 * starts the server on a free port, passes its url through ApiConfig's system property, runs
 * start() with JUnit, prints failure traces and exits with 0 only on success. start() opens
 * MainActivity, clicks its invoice button and builds the activity that click started.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.net.ApiConfig;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import stubserver.ParkingServer;

/**
 * The start (see README): the server stand-in on 127.0.0.1, the app pointed at it, then the app
 * under Robolectric: MainActivity, and the electronic invoices it opens, printing what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        ParkingServer server = ParkingServer.start(0);
        // Set before JUnit runs, so the app's requests go to this server.
        System.setProperty(ApiConfig.SERVER_URL_PROPERTY, server.url());
        System.out.println("server stand-in: " + server.url());
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main);
        main.findViewById(R.id.btn_main_invoice).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The captured intent is passed on, so the new activity receives the extras the click
        // supplied.
        Activity invoices = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Pumps the main looper 100 times with 20 ms sleeps, about two seconds, so answers from io
        // threads reach the screen before it is printed.
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(invoices);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that isn't VISIBLE is skipped with all its children, so hidden text never prints.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
