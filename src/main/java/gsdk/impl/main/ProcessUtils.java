package gsdk.impl.main;

import android.app.Application;
import android.content.Context;

/**
 * Process name lookups for the patch runtime.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        return Application.getProcessName();
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }
}
