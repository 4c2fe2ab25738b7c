/*
 * Wraps one private preferences file with typed getters and setters. Each write goes through
 * apply, which updates memory at once and reaches disk in the background. A missing key reads as
 * false or 0, or as the caller's default for strings.
 */
package com.caldalia.azanquranandqiblafind.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and first-run flags, all in one SharedPreferences file.
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    public PreferenceHelper(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Stores a Boolean, Integer or String under its own type.
     */
    public void putValue(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            // Anything that is not a Boolean or an Integer lands here, so a Long or another type
            // fails the String cast with ClassCastException. A null passes the cast, and putString
            // with null removes the key.
            putString(key, (String) value);
        }
    }
}
