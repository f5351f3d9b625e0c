/*
 * Returns system property values, trying the shared ReflectSystemProperties reader first and using
 * FallbackSystemProperties when useReflection is false or the reflective read throws. Any thread
 * can change the flag at runtime.
 */
package gsdk.library.wrapper_utility;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SafeSystemProperties {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile, so a change made on one thread is seen by later getProperty calls on other
     * threads.
     */
    public static volatile boolean useReflection = true;

    private SafeSystemProperties() {
    }

    /**
     * 通过反射读取 android.os.SystemProperties；反射关闭或失败时使用备用实现。
     *
     * @param key key
     * @return value
     */
    public static String getProperty(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, patchRedirect, true, "237507a777d5ab0e0d74d57f4f3a8cd3");
        if (result != null) {
            return (String) result.result;
        }
        if (useReflection) {
            try {
                return reflectReader.getProperty(key);
            } catch (Throwable e) {
                // The error is logged and swallowed, so this path never throws to the caller. The
                // flag is left set, so every later call tries reflection again.
                Logger.e(TAG, "android.os.SystemProperties reflect fail.", e);
                return FallbackSystemProperties.getProperty(key);
            }
        } else {
            return FallbackSystemProperties.getProperty(key);
        }
    }

    private static final String TAG = "SystemPropertiesUtils";

    private static ReflectSystemProperties reflectReader = new ReflectSystemProperties();
}
