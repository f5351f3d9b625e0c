package gsdk.impl.screenrecord;

/**
 * Where the in-game recorder is between start and stop.
 */
public enum RecordState {
    STARTED,
    STOPPING,
    STOPPED;

    public boolean isStarted() {
        return this == STARTED;
    }

    public boolean isStopping() {
        return this == STOPPING;
    }

    public boolean isStopped() {
        return this == STOPPED;
    }
}
