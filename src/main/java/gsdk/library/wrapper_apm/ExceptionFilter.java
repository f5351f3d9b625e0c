package gsdk.library.wrapper_apm;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Exceptions the exception monitor leaves out, by class name, looked for along the cause chain. */
public final class ExceptionFilter {
    private static final Set<String> ignored = ConcurrentHashMap.newKeySet();

    private ExceptionFilter() {
    }

    public static void ignore(Class<? extends Throwable> type) {
        ignored.add(type.getName());
    }

    static boolean hasRules() {
        return !ignored.isEmpty();
    }

    public static boolean isIgnored(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (ignored.contains(t.getClass().getName())) {
                return true;
            }
        }
        return false;
    }
}
