/*
 * Static logging helpers that map each level to the matching android.util.Log priority constant.
 * They pass the tag and message to ShareConfigManager.reportALogEvent instead of writing to Logcat
 * themselves.
 */
package gsdk.library.wrapper_share;

import android.util.Log;

public class ShareALog {

    public static void debug(String tag, String msg) {
        ShareConfigManager.getInstance().reportALogEvent(Log.DEBUG, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        ShareConfigManager.getInstance().reportALogEvent(Log.VERBOSE, tag, msg);
    }

    public static void error(String tag, String msg) {
        ShareConfigManager.getInstance().reportALogEvent(Log.ERROR, tag, msg);
    }

    public static void info(String tag, String msg) {
        ShareConfigManager.getInstance().reportALogEvent(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        ShareConfigManager.getInstance().reportALogEvent(Log.WARN, tag, msg);
    }

}
