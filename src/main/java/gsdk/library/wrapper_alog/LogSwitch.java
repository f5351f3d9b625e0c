package gsdk.library.wrapper_alog;

import android.content.Context;

/** Whether lines go to the Alog loggers; on once a context has been checked. */
final class LogSwitch {
    private static volatile boolean enabled;

    private LogSwitch() {
    }

    static boolean check(Context context) {
        enabled = context != null;
        return enabled;
    }

    static boolean isEnabled() {
        return enabled;
    }
}
