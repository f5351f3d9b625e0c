package gsdk.library.wrapper_apm;

import java.util.Collection;
import java.util.Map;

/**
 * Where ErrorReporter's calls go once an Ensure implementation is put in its place; each call maps
 * to the Ensure check of the same meaning.
 */
public final class ReporterDelegate {
    private static volatile EnsureImpl instance;

    private ReporterDelegate() {
    }

    /** Null until setInstance. */
    public static EnsureImpl getInstance() {
        return instance;
    }

    public static void setInstance(EnsureImpl impl) {
        instance = impl;
    }

    static boolean assertTrue(boolean condition) {
        return instance.ensureTrue(condition);
    }

    static boolean assertFalse(boolean condition) {
        return instance.ensureFalse(condition);
    }

    static boolean assertTrueWithMessage(boolean condition, String message) {
        return instance.ensureTrue(condition, message);
    }

    static boolean assertTrueWithExtras(boolean condition, String message, Map<String, String> map) {
        return instance.ensureTrue(condition, message, map);
    }

    static boolean assertFalseWithMessage(boolean condition, String message) {
        return instance.ensureFalse(condition, message);
    }

    static boolean assertFalseWithExtras(boolean condition, String message, Map<String, String> map) {
        return instance.ensureFalse(condition, message, map);
    }

    static void reportStackTrace() {
        instance.ensureNotReachHere();
    }

    static void reportMessage(String message) {
        instance.logMessage(message);
    }

    static void reportException(Throwable throwable) {
        instance.reportThrowable(throwable);
    }

    static void reportMessageWithExtras(String message, Map<String, String> map) {
        instance.logMessage(message, map);
    }

    static void reportExceptionAt(int level, Throwable throwable, String message, boolean sampling) {
        instance.reportThrowable(throwable, message);
    }

    static void reportExceptionWithMessage(Throwable throwable, String message) {
        instance.reportThrowable(throwable, message);
    }

    static void reportExceptionWithExtras(Throwable throwable, String message, Map<String, String> map) {
        instance.reportThrowable(throwable, message, map);
    }

    static boolean checkNotEmpty(Collection collection) {
        return instance.ensureNotEmpty(collection);
    }

    static boolean checkNotNull(Object o) {
        return instance.ensureNotNull(o);
    }

    static boolean checkNotNullWithMessage(Object o, String message) {
        return instance.ensureNotNull(o, message);
    }
}
