package gsdk.library.wrapper_apm;

import android.os.Looper;

/** Method tracing of the main thread: once initialised, slow messages carry the main thread's stack. */
public final class MethodTraceManager {
    private static final MethodTraceManager INSTANCE = new MethodTraceManager();
    private volatile boolean initialized;

    public static MethodTraceManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The main thread's stack now, "" before init. */
    String mainThreadStack() {
        return initialized ? StackTraces.elementsToString(Looper.getMainLooper().getThread().getStackTrace()) : "";
    }
}
