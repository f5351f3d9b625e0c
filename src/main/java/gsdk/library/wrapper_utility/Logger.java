package gsdk.library.wrapper_utility;

import android.util.Log;

/**
 * The SDK's log switch and logcat writer. Messages below the set level are dropped; the default
 * level keeps debug output off until setLogLevel lowers it.
 */
public class Logger {
    private static int level = Log.INFO;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static int getLogLevel() {
        return level;
    }

    public static boolean isDebug() {
        return level <= Log.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isLoggable() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static void v(String tag, String msg) {
        if (level <= Log.VERBOSE) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d("Logger", msg);
    }

    public static void d(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String msg) {
        d("Logger", msg);
    }

    public static void logException(Throwable t) {
        e("Logger", String.valueOf(t), t);
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e("Logger", msg);
    }

    public static void e(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (level <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
