/*
 * Singleton handler that logs an uncaught exception with its thread name, then forwards it to the
 * handler stored by init.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores whichever default handler is set when this runs; before init runs,
        // uncaughtException only logs.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), e);
        if (previous != null) previous.uncaughtException(thread, e);
    }
}
