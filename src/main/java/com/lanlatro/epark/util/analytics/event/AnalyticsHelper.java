package com.lanlatro.epark.util.analytics.event;

import android.content.Context;
import android.util.Log;

/**
 * Usage events. No statistics service is linked in this build: events are logged on the device.
 */
public class AnalyticsHelper {
    private static String userId;

    public static void init(Context context) {
        Log.i("Analytics", "init");
    }

    public static void setUser(String user) {
        userId = user;
    }

    public static void onEvent(Context context, String event) {
        Log.i("Analytics", event + (userId == null ? "" : " user=" + userId));
    }

    public static void exit(Context context) {
        Log.i("Analytics", "exit");
    }
}
