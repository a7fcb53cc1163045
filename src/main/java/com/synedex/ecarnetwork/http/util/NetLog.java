/*
 * Logs network messages to logcat only while debug is true; null prints as "null".
 */
package com.synedex.ecarnetwork.http.util;

import android.util.Log;

public class NetLog {
    /** Set from HttpClient.Builder.debug. */
    public static boolean debug = false;

    public static void log(String msg) {
        if (debug) Log.d("NetLog", String.valueOf(msg));
    }
}
