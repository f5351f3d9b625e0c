package gsdk.library.wrapper_apm;

/** Starts the main looper's dispatch tracing that the slow-message monitors listen to. */
public final class LooperTraceManager {
    private static final LooperTraceManager INSTANCE = new LooperTraceManager();

    public static LooperTraceManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        TraceDispatcher.start();
    }
}
