package com.lanlatro.epark.session;

import android.content.Context;
import android.text.TextUtils;

public class AppPrefs {
    /** Logged in when the session keeps a user id. */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences("app_session", Context.MODE_PRIVATE).getString("userid", null));
    }
}
