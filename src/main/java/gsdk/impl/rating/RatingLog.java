package gsdk.impl.rating;

import timber.log.Timber;

/** The rating module's log lines. */
public final class RatingLog {
    private static final String TAG = "gsdk_rating";

    private RatingLog() {
    }

    public static void log(String msg) {
        Timber.tag(TAG).d(msg);
    }

    public static void info(String msg) {
        Timber.tag(TAG).i(msg);
    }

    public static void error(String msg) {
        Timber.tag(TAG).e(msg);
    }

    public static void logSettings(String settings) {
        Timber.tag(TAG).i("rating settings -> %s", settings);
    }

    public static void reportDialogEvent(boolean defaultDialog, String event) {
        Timber.tag(TAG).i("%s dialog: %s", defaultDialog ? "default" : "custom", event);
    }
}
