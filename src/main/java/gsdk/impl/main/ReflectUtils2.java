package gsdk.impl.main;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Plain reflection over a class and its superclasses.
 */
public final class ReflectUtils2 {
    private ReflectUtils2() {
    }

    /** The accessible method with exactly these parameter types, or null when none is declared. */
    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    /** Calls the static method of that name whose parameters take args. */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
