package com.lanlatro.epark.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlatro.epark.EParkApplication;

/**
 * The signed-in user's session values, kept in the "app_session" preferences.
 */
public class AppSession {

    private static final String PREFS_NAME = "app_session";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_DEFAULT_CAR = "default_car";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    private static final AppSession INSTANCE = new AppSession();

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return EParkApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The user id; "" when not signed in. */
    public String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    /** The user's default plate; "" when none. */
    public String getDefaultCarNumber() {
        return prefs().getString(KEY_DEFAULT_CAR, "");
    }

    /** The last known location as {latitude, longitude}; "0" for each when unknown. */
    public String[] getLocation() {
        SharedPreferences prefs = prefs();
        return new String[]{prefs.getString(KEY_LATITUDE, "0"), prefs.getString(KEY_LONGITUDE, "0")};
    }
}
