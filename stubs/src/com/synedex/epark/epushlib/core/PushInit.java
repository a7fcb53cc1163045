/*
 * Stand-in for the maker's push library (not to be had here). A plain stand-in: there is no push
 * channel, so it does nothing. Push is off in this flavour's configure.
 */
package com.synedex.epark.epushlib.core;

import android.content.Context;

public class PushInit {
    public static void init(Context context) {
    }
}
