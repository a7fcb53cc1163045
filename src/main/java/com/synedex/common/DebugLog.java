/*
 * Logs debug messages to logcat only while enabled is set.
 */
package com.synedex.common;

import android.util.Log;

public class DebugLog {
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) Log.d("DebugLog", String.valueOf(msg));
    }
}
