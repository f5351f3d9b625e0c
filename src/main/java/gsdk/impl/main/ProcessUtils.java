package gsdk.impl.main;

import android.content.Context;

/**
 * Process name lookups for the patch runtime.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** Application.getProcessName() exists from Android 9 on; ProcessUtils2 looks older versions up. */
    public static String getCurrentProcessName() {
        return ProcessUtils2.getProcessName(SdkContext.getInstance().getContext());
    }

    public static String getProcessName(Context context) {
        return ProcessUtils2.getProcessName(context);
    }
}
