package gsdk.library.wrapper_vesdk;

import android.util.Log;

/**
 * The editor's log, written to the Android log under the caller's tag.
 */
public class EditorLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
