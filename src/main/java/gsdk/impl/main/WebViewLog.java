package gsdk.impl.main;

import android.util.Log;

/** The web view's log: lines go to the host's LogCallback once one is set, else to logcat. */
public final class WebViewLog {
    private static final String TAG = "TT_WEBVIEW";
    private static volatile LogCallback callback;

    private WebViewLog() {
    }

    static void setCallback(LogCallback logCallback) {
        callback = logCallback;
    }

    public static void debug(String msg) {
        LogCallback cb = callback;
        if (cb != null) {
            cb.logDebug(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        LogCallback cb = callback;
        if (cb != null) {
            cb.logInfo(TAG, msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        LogCallback cb = callback;
        if (cb != null) {
            cb.logError(TAG, msg);
        } else {
            Log.e(TAG, msg);
        }
    }
}
