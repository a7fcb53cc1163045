/*
 * Saves each session value under its own key in the private "ecar_session" preferences, with one
 * shared instance per process.
 */
package com.synedex.ecarnetwork.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the session values of the last answer on the device.
 */
public class SessionStore {
    private static SessionStore instance;
    private final SharedPreferences prefs;

    private SessionStore(Context context) {
        prefs = context.getSharedPreferences("ecar_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore getInstance(Context context) {
        // The application context is kept, so the singleton never holds on to the activity that
        // asked first.
        if (instance == null) instance = new SessionStore(context.getApplicationContext());
        return instance;
    }

    public void saveV(String v) {
        prefs.edit().putString("v", v).apply();
    }

    public void saveT(String t) {
        prefs.edit().putString("t", t).apply();
    }

    public void saveU(String u) {
        prefs.edit().putString("u", u).apply();
    }

    /**
     * Each save is a separate asynchronous apply, and ts is stored as text.
     */
    public void saveTs(String ts) {
        prefs.edit().putString("ts", ts).apply();
    }
}
