package com.qualedex.application.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Times are epoch milliseconds, shown in the device's time zone.
 */
public final class DateUtils {

    private static final Random RANDOM = new Random();

    private DateUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * True when the time falls on the current calendar day.
     */
    public static boolean isToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A fresh key per request (current time plus four random digits), so each captcha fetch gets
     * a new image instead of a cached one.
     */
    public static String getRandomKey() {
        return now() + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }
}
