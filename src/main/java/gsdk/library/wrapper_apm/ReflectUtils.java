package gsdk.library.wrapper_apm;

import gsdk.impl.main.ReflectUtils2;

/** Reflection by class name for the APM helpers. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** Calls the named static method with args; null when the class or method is not there. */
    public static Object invokeStaticMethod(String className, String methodName, Object[] args) {
        try {
            return ReflectUtils2.invokeStaticMethod(Class.forName(className), methodName, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
