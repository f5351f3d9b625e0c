package gsdk.library.wrapper_apm;

/**
 * Told when the main looper begins and ends dispatching a message (TraceDispatcher); begins and
 * ends come in pairs.
 */
public abstract class LooperDispatchListener {
    /** Uptime (ms) of the latest dispatch boundary, begin or end. */
    public static volatile long lastDispatchTime;
    /** Inside a dispatch this listener was told the begin of. */
    volatile boolean isDispatching;

    /** A listener that is no longer valid gets no new begins. */
    public boolean isValid() {
        return true;
    }

    public void dispatchStart(String msg) {
        isDispatching = true;
        onDispatchStart(msg);
    }

    public void dispatchEnd(String msg) {
        isDispatching = false;
        onDispatchEnd(msg);
    }

    protected abstract void onDispatchStart(String msg);

    protected abstract void onDispatchEnd(String msg);
}
