package com.bytedance.ttgame.framework.gbridge.plugin;

import android.util.Log;

/**
 * Log of the bridge modules. With args, msg is a String.format pattern.
 */
public class SdkLog {
    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object[] args) {
        return args.length == 0 ? msg : String.format(msg, args);
    }
}
