/*
 * Reads and writes single values in the app's default shared preferences, which it looks up
 * through the app-wide context on every call.
 */
package me.imid.purekeyguard.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.imid.purekeyguard.app.AppData;

public class PreferenceUtils {

    /**
     * Missing keys read as true, unlike getInt, which defaults to 0.
     */
    public static boolean getBoolean(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppData.getContext());
        return settings.getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppData.getContext());
        settings.edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key counts as 0, so the first call stores 1. apply writes to disk in the
     * background but updates the in-memory value at once, so a following getInt sees the new
     * count.
     */
    public static void incrementInt(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppData.getContext());
        int value = settings.getInt(key, 0);
        settings.edit().putInt(key, value + 1).apply();
    }

    public static int getInt(String key) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AppData.getContext());
        return settings.getInt(key, 0);
    }

}
