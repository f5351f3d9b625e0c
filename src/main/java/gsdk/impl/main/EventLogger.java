package gsdk.impl.main;

/**
 * Last network state the connectivity monitor recorded: 2 connected, 3 disconnected.
 */
public final class EventLogger {
    private static volatile long duration;

    private EventLogger() {
    }

    public static void setDuration(long value) {
        duration = value;
    }

    public static long getDuration() {
        return duration;
    }
}
