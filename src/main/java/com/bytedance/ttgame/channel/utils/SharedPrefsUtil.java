package com.bytedance.ttgame.channel.utils;

import android.content.Context;

/**
 * Preferences of the debug panel. The overloads without a file name use the panel's own file,
 * "shared_prefs_doraemon", which the SDK's init reads the debug flags from.
 */
public class SharedPrefsUtil {
    private static final String DEFAULT_FILE = DebugSwitchInfo.DORAMEON_SP;

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
