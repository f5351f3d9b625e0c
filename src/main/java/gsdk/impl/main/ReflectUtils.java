/*
 * Static reflection helpers. findField and findMethod look up members declared directly on a class
 * by calling Class's own getDeclaredField and getDeclaredMethod through reflection. They make the
 * result accessible, and return null after printing the stack trace on any failure. collectMethods
 * loads a class by name and matches its public methods to an interface's methods by name alone.
 * Each of the first two returns early when PatchProxy yields a result.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtils {
    public static ChangeQuickRedirect patchRedirect;

    private ReflectUtils() {
    }

    public static Field findField(Class<?> cls, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, name}, null, patchRedirect, true, "a92f11a610947e60e2d1d3f5fa66c968");
        if (proxy != null) {
            return (Field) proxy.result;
        }
        try {
            // getDeclaredField is itself invoked through reflection. It finds only fields declared
            // on cls, not inherited ones. A missing field or a null cls ends in the catch below,
            // which returns null.
            Field field = (Field) Class.class.getDeclaredMethod("getDeclaredField", new Class[]{String.class}).invoke(cls, new Object[]{name});
            field.setAccessible(true);
            return field;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Despite the throws clause, every failure inside the try is caught, so callers get null
     * rather than a NoSuchMethodException.
     */
    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, name, parameterTypes}, null, patchRedirect, true, "710af9e0287d4ba292d126934e1e2102");
        if (proxy != null) {
            return (Method) proxy.result;
        }
        try {
            // The varargs array is passed as one element, so the invoked getDeclaredMethod
            // receives exactly two arguments: the name and the Class[]. Only methods declared on
            // cls itself are found.
            Method method = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class}).invoke(cls, new Object[]{name, parameterTypes});
            method.setAccessible(true);
            return method;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * The public methods of the class named implClassName, found by the name of each method the
     * interface declares; empty when the class is not there.
     */
    public static Map<String, Method> collectMethods(Class<?> iface, String implClassName) {
        Map<String, Method> methods = new HashMap<>();
        try {
            // initialize is false, so the class is loaded through the interface's own loader
            // without running its static initializers.
            Class<?> impl = Class.forName(implClassName, false, iface.getClassLoader());
            for (Method declared : iface.getDeclaredMethods()) {
                for (Method candidate : impl.getMethods()) {
                    // Matching is by name only, so overloads share one key. The first public
                    // method getMethods returns with that name is kept; getMethods has no fixed
                    // order, so which overload wins is not fixed. Interface methods with no match
                    // get no entry.
                    if (candidate.getName().equals(declared.getName()) && !methods.containsKey(declared.getName())) {
                        methods.put(declared.getName(), candidate);
                    }
                }
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // no implementation in this process
        }
        return methods;
    }
}
