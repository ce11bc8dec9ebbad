/*
 * Static read and write helpers over one private SharedPreferences file named by PREFS_NAME.
 * Whichever method is called first opens the file from its context and caches it for all later
 * calls. Writes go through apply, so they return before the value reaches disk, while reads in the
 * same process already see it.
 */
package com.hd.fly.flashlight.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    /**
     * Public and non-final, but changing it after first use has no effect, because the cached
     * preferences stay bound to the first file.
     */
    public static String PREFS_NAME = "config";
    private static SharedPreferences preferences;

    public static void putBoolean(Context context, String key,
                                  Boolean preferenceValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // A null preferenceValue throws on unboxing. The same holds for putInt and putLong.
        preferences.edit().putBoolean(key, preferenceValue).apply();
    }

    /**
     * Stores the value with the put method of its type: Boolean, Integer, Long or String.
     */
    public static void put(Context context, String key, Object preferenceValue) {
        // Any other type, or null, stores nothing. Example: put(ctx, "n", 5) goes to putInt, while
        // put(ctx, "n", 5.0) is ignored.
        if (preferenceValue instanceof Boolean) {
            putBoolean(context, key, (Boolean) preferenceValue);
        } else if (preferenceValue instanceof Integer) {
            putInt(context, key, (Integer) preferenceValue);
        } else if (preferenceValue instanceof Long) {
            putLong(context, key, (Long) preferenceValue);
        } else if (preferenceValue instanceof String) {
            putString(context, key, (String) preferenceValue);
        }
    }

    public static void putInt(Context context, String key,
                              Integer preferenceValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, preferenceValue).apply();
    }

    public static void putLong(Context context, String key,
                               Long preferenceValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(key, preferenceValue).apply();
    }

    public static void putString(Context context, String key,
                                String preferenceValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, preferenceValue).apply();
    }


    public static Boolean getBoolean(Context context, String key,
                                    Boolean defaultValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // defaultValue is unboxed, so null throws. A key stored with another type throws
        // ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public static Integer getInt(Context context, String key,
                                 Integer defaultValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defaultValue);
    }

    /**
     * 获取 Long
     */
    public static Long getLong(Context context, String key,
                               Long defaultValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // A value saved under this key with putInt throws ClassCastException here instead of being
        // widened.
        return preferences.getLong(key, defaultValue);
    }


    /**
     * 获取 String
     */
    public static String getString(Context context, String key,
                                   String defaultValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // Unlike the other getters, a null defaultValue is allowed and is returned when the key is
        // absent.
        return preferences.getString(key, defaultValue);
    }

}
