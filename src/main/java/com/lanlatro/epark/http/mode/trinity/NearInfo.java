package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;
import java.util.Locale;

/**
 * A nearby car park, roadside section or charging station.
 */
public class NearInfo implements Serializable {

    public String name;

    public String address;

    /** 距离（米） */
    public String distance;

    /** 空余车位数 */
    public String rest;

    /** 总车位数 */
    public String total;

    public String latitude;

    public String longitude;

    /** 1 路边，2 停车场，3 充电桩 */
    public int systype;

    /** "1" 有充电桩 */
    public String haschargesta;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** The distance as text: "350m" under a kilometre, else "1.2km"; "" when not a number. */
    public String getDistanceString() {
        if (distance == null) return "";
        long metres;
        try {
            metres = Math.round(Double.parseDouble(distance.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
        if (metres < 1000) return metres + "m";
        return String.format(Locale.US, "%.1fkm", metres / 1000.0);
    }

    public String getRest() {
        return rest;
    }

    public String getTotal() {
        return total;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getSystype() {
        return systype;
    }
}
