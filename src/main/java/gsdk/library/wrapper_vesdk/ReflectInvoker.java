package gsdk.library.wrapper_vesdk;

import java.lang.reflect.Method;

/**
 * Calls a static method found by class and method name with the given arguments; null when the
 * class or method is absent or the call fails.
 */
public class ReflectInvoker {
    public static Object invokeStatic(String className, String methodName, Object[] args) {
        try {
            for (Method m : Class.forName(className).getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            }
        } catch (Exception | LinkageError ignored) {
        }
        return null;
    }
}
