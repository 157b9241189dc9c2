/*
 * Typed reads and writes of single keys in one private preferences file; every call looks the file
 * up again through prefs(), so this class keeps no state of its own.
 */
package com.qualedex.application.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file, opened on the application context from
 * {@link DisplayUtils#getContext()}. Missing keys read as 0, false or null.
 */
public final class PrefsUtils {

    /**
     * Renaming this would point all reads at a different file, so saved values would read as
     * defaults.
     */
    private static final String FILE_NAME = "app_prefs";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs() {
        // A null context from DisplayUtils makes this throw, so it must be set before the first
        // read or write.
        return DisplayUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
