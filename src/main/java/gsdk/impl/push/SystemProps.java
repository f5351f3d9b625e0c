/*
 * Reads an Android system property by key. getProperty calls SystemProperties.get directly and, if
 * that throws, prints the stack trace and retries through reflection on the class that loadService
 * looks up by name and caches. An IllegalArgumentException from the reflective path reaches the
 * caller; any other failure there yields an empty string.
 */
package gsdk.impl.push;

import android.os.SystemProperties;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class SystemProps {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the SystemProperties Class object, not an instance, and stays null until loadService
     * succeeds.
     */
    private Object service;

    SystemProps() {
    }

    private Object loadService() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "be65433c8ea10fc140380f316ede07f8");
        if (patchResult != null) {
            return patchResult.result;
        }
        if (service == null) {
            // The lock is the SystemPropsLock class, so all SystemProps instances share it even
            // though each keeps its own service field.
            synchronized (SystemPropsLock.class) {
                if (service == null) {
                    try {
                        // If loading the class fails, service stays null and the next call tries
                        // again.
                        Class propService = Class.forName("android.os.SystemProperties");
                        service = propService;
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        return service;
    }

    public String getProperty(String key) throws IllegalArgumentException {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "c0ff173b8d4e1e0bfebc299cdf342173");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        try {
            return SystemProperties.get(key);
        } catch (Throwable t) {
            t.printStackTrace();
            String result = "";
            try {
                // Fall back to reflection when the hidden API cannot be called directly
                Object e = this.loadService();
                // get(String) is static, as the direct call above shows, so invoke ignores its
                // receiver and the Class object serves.
                Method get = ((Class<?>) e).getMethod("get", new Class[]{String.class});
                result = (String) get.invoke(e, new Object[]{key});
            } catch (IllegalArgumentException ex) {
                throw ex;
            } catch (Throwable ignored) {
            }

            return result;
        }
    }
}
