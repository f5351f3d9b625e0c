package gsdk.library.wrapper_share;

import android.util.Log;

/**
 * Plain logcat logging of the share library under the tag "share_sdk".
 */
public final class ShareLogcat {
    private static final String TAG = "share_sdk";

    private ShareLogcat() {
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
