package gsdk.impl.main;

import java.lang.reflect.Field;

/**
 * Reads the process's ActivityThread members: its main handler, instrumentation and application
 * thread. Each is null when the ActivityThread or the field cannot be reached.
 */
public final class ActivityThreadHolder {
    private ActivityThreadHolder() {
    }

    public static Object getHandler() {
        return readField("mH");
    }

    public static Object getInstrumentation() {
        return readField("mInstrumentation");
    }

    public static Object getApplicationThread() {
        return readField("mAppThread");
    }

    private static Object readField(String name) {
        Object activityThread = ActivityThreadLocator.getActivityThread();
        if (activityThread == null) {
            return null;
        }
        Field field = ReflectLookup.findField(activityThread.getClass(), name);
        try {
            return field == null ? null : field.get(activityThread);
        } catch (IllegalAccessException e) {
            return null;
        }
    }
}
