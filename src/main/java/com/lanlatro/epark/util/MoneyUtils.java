package com.lanlatro.epark.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money text helpers.
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    /** The amount with two decimals, rounded half up ("12.5" -> "12.50"); "0.00" when empty or not a number. */
    public static String formatAmount(String amount) {
        if (amount == null || amount.trim().isEmpty()) return "0.00";
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
