package gsdk.impl.main;

import android.util.Log;

/**
 * Debug log of the SDK's main module.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The web view's lines, to its log. */
    public static void info(String msg) {
        WebViewLog.info(msg);
    }

    public static void error(String msg) {
        WebViewLog.error(msg);
    }
}
