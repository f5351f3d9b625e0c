/*
 * Reads an Android system property by looking up android.os.SystemProperties.get(String) through
 * reflection on every call and invoking it with the key. Any throwable from the lookup, the
 * invocation or the patch hook is rethrown as caught through sneakyThrow, which is why
 * SafeSystemProperties catches Throwable.
 */
package gsdk.library.wrapper_utility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public final class ReflectSystemProperties {
    ReflectSystemProperties() {}

    public String getProperty(String key) {
        try {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, "a1fd79b9e81192d0719a3aa462122de0");
            if (result != null) {
                return (String) result.result;
            }
            Class spClazz = Class.forName("android.os.SystemProperties");
            Method method = spClazz.getMethod("get", String.class);
            // The null receiver works because get is static; an exception inside get arrives
            // wrapped in InvocationTargetException.
            String value = (String) method.invoke(null, key);
            return value;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates unwrapped; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }

    public static ChangeQuickRedirect patchRedirect;
}
