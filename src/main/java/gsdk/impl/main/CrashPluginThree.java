package gsdk.impl.main;

import java.util.concurrent.TimeoutException;

/**
 * Crash workaround: The finalizer watchdog gave up on a slow finalize() of a background thread.
 */
public class CrashPluginThree extends CrashPlugin {

    @Override
    public String getName() {
        return "FinalizerTimeoutCrashPlugin";
    }

    @Override
    public boolean shouldHandleException(Thread thread, Throwable throwable) {
        return throwable instanceof TimeoutException && "FinalizerWatchdogDaemon".equals(thread.getName());
    }
}
