package gsdk.impl.main;

import android.os.Build;

/**
 * Chooses how ReflectLookup reflects: from Android 9 on, hidden members are reached through the
 * Class methods themselves (ReflectUtils); before that, plain reflection does.
 */
public final class ReflectGate {
    private ReflectGate() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
