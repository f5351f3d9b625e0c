package gsdk.library.wrapper_apm;

/** The ANR tools' thresholds (ms) from the APM settings, else the caller's defaults. */
public final class PerfConfig2 {
    private PerfConfig2() {
    }

    /** A message at least this long counts as long. */
    public static int getLongMsgMin(int defaultMs) {
        return ConfigHub.getInstance().getConfig().getInt("long_msg_min", defaultMs);
    }

    /** A dispatching message at least this long is the cause. */
    public static int getLongMsgShort(int defaultMs) {
        return ConfigHub.getInstance().getConfig().getInt("long_msg_short", defaultMs);
    }
}
