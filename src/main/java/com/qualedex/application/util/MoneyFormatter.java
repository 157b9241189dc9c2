package com.qualedex.application.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text for display, and the small string helpers the price code uses.
 */
public final class MoneyFormatter {

    private MoneyFormatter() {
    }

    /**
     * Rounds to at most two decimals (half up) and drops trailing zeros: "12.50" gives "12.5",
     * "8.00" gives "8", "3.456" gives "3.46". Empty gives "0"; text that is not a number (such as
     * "电询") is returned as it is.
     */
    public static String format(String price) {
        if (isEmpty(price)) {
            return "0";
        }
        try {
            return format(new BigDecimal(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String format(double price) {
        return format(BigDecimal.valueOf(price));
    }

    private static String format(BigDecimal value) {
        BigDecimal scaled = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (scaled.signum() == 0) {
            return "0";
        }
        return scaled.toPlainString();
    }

    /**
     * The number in the text, or 0 when it is empty or not a number.
     */
    public static double toDouble(String value) {
        if (isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null, empty, blank and the literal "null" a server sends for a missing value count as empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * Masks the middle four digits of an 11-digit mobile number: 13812345678 gives 138****5678.
     * Anything else is returned unchanged.
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
