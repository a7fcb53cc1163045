package com.synedex.common;

import java.util.Map;
import java.util.TreeMap;

/**
 * Joins a map as "k1=v1&k2=v2" in key order; a null value counts as "".
 */
public class MapFormatter {
    public static StringBuilder format(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb;
    }
}
