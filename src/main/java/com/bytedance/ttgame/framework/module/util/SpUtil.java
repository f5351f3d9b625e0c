package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's SharedPreferences: values without a file name go to the file "gsdk_sp".
 */
public class SpUtil {
    private static final String SP_NAME = "gsdk_sp";

    private static SharedPreferences sp(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        sp(SP_NAME, context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        sp(SP_NAME, context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreferences(String key, int value, Context context) {
        sp(SP_NAME, context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferences(String key, long value, Context context) {
        sp(SP_NAME, context).edit().putLong(key, value).apply();
    }

    public static void setSharedPreferences(String key, double value, Context context) {
        sp(SP_NAME, context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static void setSharedPreferences(String spName, String key, boolean value, Context context) {
        sp(spName, context).edit().putBoolean(key, value).apply();
    }

    /** The stored string, "" when none. */
    public static String getSharedPreferences(String key, Context context) {
        return sp(SP_NAME, context).getString(key, "");
    }

    public static String getSharedPreferences(String key, Context context, String defValue) {
        return sp(SP_NAME, context).getString(key, defValue);
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defValue) {
        return sp(SP_NAME, context).getBoolean(key, defValue);
    }

    public static long getSharedPreferences(String key, Context context, long defValue) {
        return sp(SP_NAME, context).getLong(key, defValue);
    }

    public static double getSharedPreferences(String key, Context context, double defValue) {
        SharedPreferences sp = sp(SP_NAME, context);
        return sp.contains(key) ? Double.longBitsToDouble(sp.getLong(key, 0L)) : defValue;
    }

    /** A list stored as one comma separated string; null when none is stored. */
    public static List<String> getSharedPreferenceList(String key, Context context) {
        String value = sp(SP_NAME, context).getString(key, null);
        return value == null ? null : new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
