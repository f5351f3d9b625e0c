package gsdk.library.wrapper_apm;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The APM's build checks: debug mode is a debuggable app. */
public final class SupportChecker {
    private static volatile boolean legacyMode;
    private static volatile boolean internalTest;

    private SupportChecker() {
    }

    public static boolean isDebugMode() {
        Context context = ApmContext.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isInternalTest() {
        return internalTest;
    }

    public static void setInternalTest(boolean value) {
        internalTest = value;
    }

    public static boolean isLegacyMode() {
        return legacyMode;
    }

    public static void setLegacyMode(boolean value) {
        legacyMode = value;
    }
}
