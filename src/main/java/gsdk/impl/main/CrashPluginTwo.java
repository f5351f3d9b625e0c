package gsdk.impl.main;

import android.view.WindowManager;

/**
 * Crash workaround: A window (dialog, popup, toast) was shown for an activity that is already gone.
 */
public class CrashPluginTwo extends CrashPlugin {

    @Override
    public String getName() {
        return "BadTokenCrashPlugin";
    }

    @Override
    public boolean shouldHandleException(Thread thread, Throwable throwable) {
        return causedBy(throwable, WindowManager.BadTokenException.class);
    }
}
