/*
 * A user's discount with name, rate, label and page link. Its validity runs through the whole end
 * day given in endtime.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A discount of the user: valid through its end day (endtime, yyyy-MM-dd).
 */
public class ResDiscountDataEntity implements Serializable {
    public String actname;
    public String endtime;
    public String discountrate;
    public String label;
    public String acturl;

    public boolean isDiscountValid() {
        if (endtime == null) return false;
        try {
            Calendar end = Calendar.getInstance();
            // Parses endtime as midnight at the start of that day in the device's time zone.
            // Adding one day moves the limit to the midnight that ends the end day.
            end.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endtime));
            end.add(Calendar.DAY_OF_MONTH, 1);
            return System.currentTimeMillis() < end.getTimeInMillis();
        } catch (ParseException e) {
            // An endtime that can't be parsed counts as expired, the same as a null one.
            return false;
        }
    }
}
