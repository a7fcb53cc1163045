/*
 * Small static helpers for reading a local cache and starting activities by class.
 */
package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.common.data.cache.local.LocalCache;

public class CacheUtil {

    public static Object get(LocalCache cache, String key) {
        // A null cache gives null instead of throwing.
        return cache == null ? null : cache.getAsObject(key);
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // Null extras start the activity without any; requestCode comes back in the activity's
        // onActivityResult.
        if (extras != null) intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
