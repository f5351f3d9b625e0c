/*
 * Base for method hooks: by default invokeHook returns null and invokeHookWithDefault returns the
 * result it was given, unchanged.
 */
package gsdk.impl.main;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.reflect.Method;

public abstract class MethodInterceptor {
   public static ChangeQuickRedirect changeQuickRedirect;

    public Object invokeHook(Object target, Method method, Object[] args) {
        return null;
    }

    public Object invokeHookWithDefault(Object target, Method method, Object[] args, Object result) {
        return result;
    }
}
