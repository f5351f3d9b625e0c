package gsdk.impl.main;

import android.os.DeadObjectException;

/**
 * Crash workaround: A system service died under the app (the system is restarting): the call that hit it fails, the app goes on.
 */
public class CrashPluginOne extends CrashPlugin {

    @Override
    public String getName() {
        return "DeadSystemCrashPlugin";
    }

    @Override
    public boolean shouldHandleException(Thread thread, Throwable throwable) {
        return causedBy(throwable, DeadObjectException.class);
    }
}
