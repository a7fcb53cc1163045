/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer), which cannot be had here.
 * There is no map SDK to start, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
