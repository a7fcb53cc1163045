package com.lanlatro.epark.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Hands routes over to a map app.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * Opens a driving route from one point to another in the map app; toasts when no map app is
     * installed.
     */
    public static void openRoute(LatLng from, LatLng to, String fromName, String toName, Activity activity) {
        String uri = "baidumap://map/direction?origin=latlng:" + from.latitude + "," + from.longitude
                + "|name:" + encode(fromName)
                + "&destination=latlng:" + to.latitude + "," + to.longitude
                + "|name:" + encode(toName)
                + "&mode=driving";
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String encode(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
