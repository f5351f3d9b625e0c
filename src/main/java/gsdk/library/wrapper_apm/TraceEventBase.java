package gsdk.library.wrapper_apm;

import android.util.Pair;

/** A kind of trace event the monitor can dump: its name and how many entries its buffer holds. */
public abstract class TraceEventBase {
    final String name;
    final int bufferSize;
    private int state;

    TraceEventBase(int bufferSize, String name) {
        this.bufferSize = bufferSize;
        this.name = name;
    }

    /** The name and the dump of all recorded events, or null. */
    abstract Pair<String, ?> getEventDump();

    /** The name and the dump of the events between the two times, or null. */
    abstract Pair<String, ?> getEventDumpRange(long start, long end);

    protected abstract void onStateChanged(int state);

    public void setState(int newState) {
        if (state != newState) {
            state = newState;
            onStateChanged(newState);
        }
    }
}
