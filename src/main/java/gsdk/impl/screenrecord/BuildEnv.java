/*
 * Reports whether the host app is debuggable, maps that to an environment name, and offers
 * null-to-default string helpers. Every method except defaultIfNull first passes its call to
 * PatchProxy.proxy with changeQuickRedirect, and a non-null result is returned instead of running
 * the method's own body. isDebuggableApp takes the context from RecorderSdk and hands it to
 * isDebuggable, and getEnvName builds on isDebuggableApp.
 */
package gsdk.impl.screenrecord;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 提供环境标识
 */
public class BuildEnv {
    public static ChangeQuickRedirect changeQuickRedirect;


    public static boolean isDebuggableApp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, "dafbb31a3962c5ca705d09721e849267");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        return isDebuggable(RecorderSdk.getAppContext());
    }

    private static boolean isDebuggable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
                context}, null, changeQuickRedirect, true, "258fa5017f1c009aed57e37a11fb6bb2");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        // A missing context is treated as a release build, so the result is false.
        if (context == null) {
            return false;
        }
        boolean debuggable = false;

        // An exception while reading the application info is printed, and the method returns
        // false.
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            //debuggable变量的值就是ai.flags的DEBUGGABLE位和 FLAG_DEBUGGABLE的 与操作结果
            debuggable = 0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }


    public static String orEmpty(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value},
                null, changeQuickRedirect, true, "cdbfd2c05f396bd06c70d280c0674f55");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return defaultIfNull(value, "");
    }

    public static String getEnvName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, "13653c921fcd533950112c3ff63972f7");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Example: an app built as debuggable yields "local_test"; any other case, including a
        // null context, yields "update_verity".
        if (isDebuggableApp()) {
            return "local_test";
        } else {
            return "update_verity";
        }
    }

    /**
     * Only null is replaced, so an empty target is returned unchanged; this method has no proxy
     * check.
     */
    public static String defaultIfNull(String target, String defaultStr) {
        return target == null ? defaultStr : target;
    }

}
