package gsdk.impl.main;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Works around faults of old Android versions. Mode 1 stops the finalizer watchdog, whose
 * TimeoutException kills apps with slow finalizers before Android P.
 */
public final class LegacyApiCompat {
    private static final String TAG = "LegacyApiCompat";
    private static final LegacyApiCompat INSTANCE = new LegacyApiCompat();

    private LegacyApiCompat() {
    }

    public static LegacyApiCompat getInstance() {
        return INSTANCE;
    }

    public void apply(int mode) {
        if (mode != 1) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instance = clazz.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Object daemon = instance.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable t) {
            Log.w(TAG, "stop finalizer watchdog failed", t);
        }
    }
}
