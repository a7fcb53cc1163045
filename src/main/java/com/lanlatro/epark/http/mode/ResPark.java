package com.lanlatro.epark.http.mode;

import java.io.Serializable;

/**
 * Parking data; holds the choice entries of a type picker.
 */
public class ResPark implements Serializable {

    /** One entry of a type picker. */
    public static class SelectTypeInfo implements Serializable {

        /** Hidden entries are skipped by the list. */
        public boolean gone;

        public String name;

        public boolean checked;

        /** 优惠提示 */
        public String couponTip;
    }
}
