/*
 * Looks up a field or method by name. It picks one of two reflection helpers depending on
 * ReflectGate.isEnabled().
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ReflectLookup() {
    }

    public static Field findField(Class<?> clazz, String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true,
                "7635b01b4c17b39959f267243dd80373");
        if (result != null) {
            return (Field) result.result;
        }
        // With the gate on, any Throwable from the lookup becomes null. With it off,
        // FieldReflector does the lookup and its own failure behavior applies.
        if (ReflectGate.isEnabled()) {
            try {
                return ReflectUtils.findField(clazz, fieldName);
            } catch (Throwable unused) {
                return null;
            }
        }
        return FieldReflector.findField(clazz, fieldName);
    }

    public static Method findMethod(Class<?> clazz, String name, Class... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, name, parameterTypes}, null, changeQuickRedirect, true,
                "ce909cb61d15f1fed98f0768d5c49ca7");
        if (result != null) {
            return (Method) result.result;
        }
        // Uses the same split as findField. Errors on the gated path return null; otherwise
        // ReflectUtils2 resolves the method using the given parameter types.
        if (ReflectGate.isEnabled()) {
            try {
                return ReflectUtils.findMethod(clazz, name, parameterTypes);
            } catch (Throwable unused) {
                return null;
            }
        }
        return ReflectUtils2.findMethod(clazz, name, parameterTypes);
    }
}
