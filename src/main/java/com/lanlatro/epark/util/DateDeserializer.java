package com.lanlatro.epark.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads dates sent as epoch milliseconds (number or text), as "yyyy-MM-dd HH:mm:ss" /
 * "yyyy-MM-dd" text, or in the form Gson writes a Date by default (HttpJsonUtils.toJson).
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) return null;
        if (!json.isJsonPrimitive()) throw new JsonParseException("Not a date: " + json);
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isNumber()) return new Date(primitive.getAsLong());
        String text = primitive.getAsString().trim();
        if (text.isEmpty()) return null;
        Date date = parse(text);
        if (date == null) throw new JsonParseException("Not a date: " + text);
        return date;
    }

    /**
     * A record's start time as "yyyy-MM-dd". The input is "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd")
     * or epoch milliseconds; null or empty gives "", anything else comes back as given.
     */
    public static String formatDate(String billstart) {
        if (billstart == null || billstart.trim().isEmpty()) return "";
        Date date = parse(billstart.trim());
        if (date == null) return billstart;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** The date the whole text stands for, or null. */
    private static Date parse(String text) {
        if (text.matches("-?\\d+")) {
            try {
                return new Date(Long.parseLong(text));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) return date;
        }
        ParsePosition position = new ParsePosition(0);
        Date date = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US)
                .parse(text, position);
        return date != null && position.getIndex() == text.length() ? date : null;
    }
}
