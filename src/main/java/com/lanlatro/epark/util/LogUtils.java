/*
 * Logs at error level under one tag; a null message logs as "null".
 */
package com.lanlatro.epark.util;

import android.util.Log;

public class LogUtils {
    public static void error(String msg) {
        Log.e("EPark", String.valueOf(msg));
    }
}
