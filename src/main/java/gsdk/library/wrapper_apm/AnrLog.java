package gsdk.library.wrapper_apm;

import gsdk.library.wrapper_utility.Logger;

/** The ANR tools' log lines, through the SDK's logger under the tag "AnrLog" or the caller's. */
public final class AnrLog {
    private static final String TAG = "AnrLog";

    private AnrLog() {
    }

    public static void debug(Object message) {
        Logger.d(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        Logger.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Logger.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Logger.i(tag, message);
    }
}
