/*
 * Stores the Application given at startup and, the first time init runs with no network dependency
 * registered yet, wires TTNet to NetDependImpl, registers the Cronet adapter and configures the
 * network module for the device's API level. getApplication hands the stored Application to other
 * code, such as NetDependImpl.getContext, and throws through checkInit when nothing is stored.
 * init must therefore run before any network code asks for a context.
 */
package gsdk.impl.main;

import android.app.Application;
import android.os.Build;

import com.bytedance.ttnet.TTNetInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_net.NetConfig;
import gsdk.library.wrapper_net.NetModuleInit;

public class AppHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Application application;

    public static void init(Application app) {
        // When changeQuickRedirect is set and PatchProxy returns a result for this method, the
        // body below is skipped; the other methods follow the same rule.
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, "7fa16d686068e7372d676efc305006b7") != null) {
            return;
        }
        // A null Application is rejected with RuntimeException instead of being stored, so
        // getApplication returns a non-null value once init has returned.
        if (app != null) {
            application = app;
            boolean hasDepend = false;
            // getTTNetDepend is probed inside a catch-all, so a throw counts the same as no
            // dependency and the setup below still runs.
            try {
                if (TTNetInit.getTTNetDepend() != null) {
                    hasDepend = true;
                }
            } catch (Throwable ignored) {
            }
            // Only install the network dependency if none was set before
            if (!hasDepend) {
                TTNetInit.setTTNetDepend(new NetDependImpl());
                CronetDependAdapter.register();
                TTNetInit.setEnv(TTNetInit.a.DEBUG);
                NetModuleInit.init(app.getApplicationContext(), true);
                // Devices below API 21 get pre-Lollipop mode, and API 21 and above get Lollipop
                // mode.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    NetConfig.getInstance(app).setPreLollipopMode(true);
                } else {
                    NetConfig.getInstance(app).setLollipopMode(true);
                }
            }
        } else {
            throw new RuntimeException("parameters of application should not be null ");
        }
    }

    public static Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a6b4b15c9c14fc3d5fc0ca88ebdae3f5");
        if (result != null) {
            return (Application) result.result;
        }
        checkInit();
        return application;
    }

    private static void checkInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "538c00ebc758a054ba19769acd9b0914") != null) {
            return;
        }
        if (application == null) {
            throw new RuntimeException("had you called init\uff08\uff09");
        }
    }
}
