/*
 * Wraps an AntiAddictionService behind the IAntiAddictionService interface, using the same
 * two-stage dispatch in every method. The arguments go first to Robust's PatchProxy, together with
 * the shared static changeQuickRedirect and a string that differs for each method. A returned
 * PatchProxyResult ends the call, and its payload becomes the return value for
 * getStatusChangedListener and isActive. Without one, the wrapped service runs between
 * onProxyApiEnter and onProxyApiExit on its moduleApiMonitor, each tagged with module "account",
 * the interface and implementation names, the method name, its parameter type names and its return
 * type name. The wrapper holds no state beyond its delegate, so any required call order is
 * whatever the delegate enforces.
 */
package com.bytedance.ttgame.module.antiaddiction;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__AntiAddictionService implements IAntiAddictionService {
    /**
     * Static and shared by every instance; it is only read here, as the redirect handed to
     * PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AntiAddictionService proxy;

    /**
     * Each wrapper creates and owns its own AntiAddictionService; the null assignment is
     * overwritten at once.
     */
    public Proxy__AntiAddictionService() {
        this.proxy = null;
        this.proxy = new AntiAddictionService();
    }

    /**
     * Hands out the raw delegate, so calls made through it bypass the patch check and the enter
     * and exit events.
     */
    public IAntiAddictionService getProxy() {
        return this.proxy;
    }

    public void getLatestStatus(Activity activity, IAntiAddictionStatusListener listener) {
        // The activity and listener go into the array unchanged and on to the delegate; no null
        // check is made here.
        Object[] args = new Object[]{activity, listener};
        // Any non-null result skips the delegate entirely, and its payload is discarded because
        // the method is void.
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "96de52a80a8a76285c748f08c9572f7a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
        this.proxy.getLatestStatus(activity, listener);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    public IAntiAddictionStatusListener getStatusChangedListener() {
        // With no parameters an empty array is offered, and the monitor later receives an empty
        // type list.
        Object[] args = new Object[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, "09aba3d74eea7fb0b50adb1007e35426");
        if (patchProxyResult != null) {
            // The patched payload is cast to IAntiAddictionStatusListener and returned in place of
            // the delegate's listener.
            return (IAntiAddictionStatusListener) patchProxyResult.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getStatusChangedListener", new String[0], "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener");
        IAntiAddictionStatusListener result = this.proxy.getStatusChangedListener();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getStatusChangedListener", new String[0], "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener");
        return result;
    }

    public void init() {
        Object[] args = new Object[0];
        // If a patch answers here, this wrapper never runs the delegate's init.
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "1f9949393fa8c10d6d7f846cd688d0b5") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "init", new String[0], "void");
        this.proxy.init();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "init", new String[0], "void");
    }

    public boolean isActive() {
        Object[] args = new Object[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, "f6f6a57629dbf72667d16c66c67fb780");
        if (patchProxyResult != null) {
            // The payload is cast to Boolean and unboxed with booleanValue before it is returned.
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "isActive", new String[0], "boolean");
        // The delegate's answer is held in result so that the exit event can fire before the value
        // is returned.
        boolean result = this.proxy.isActive();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "isActive", new String[0], "boolean");
        return result;
    }

    public void setCurActivity(Activity activity) {
        // The current activity is offered to the patch check first and reaches the delegate only
        // when no result comes back.
        Object[] args = new Object[]{activity};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "445fa46859776d76d0118a73cd03f80e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", new String[]{"android.app.Activity"}, "void");
        this.proxy.setCurActivity(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", new String[]{"android.app.Activity"}, "void");
    }

    public void setEnableAlert(boolean bEnableAlert) {
        // Booleans are boxed as a Byte for PatchProxy, so setEnableAlert(false) offers Byte 0 and
        // setEnableAlert(true) offers Byte 1.
        Object[] args = new Object[]{new Byte(bEnableAlert ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "19e0b9ec1792416b0d88b23fe63cf8d8") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setEnableAlert", new String[]{"boolean"}, "void");
        // The delegate gets the original boolean, not the Byte built for the patch check.
        this.proxy.setEnableAlert(bEnableAlert);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setEnableAlert", new String[]{"boolean"}, "void");
    }

    public void setStatusChangedListener(IAntiAddictionStatusListener statusChangedListener) {
        // The listener is passed through as given; the monitor records the listener interface's
        // full name as the only parameter type.
        Object[] args = new Object[]{statusChangedListener};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "79ec847bacf3ba58d12d3661c93e237a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setStatusChangedListener", new String[]{"com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
        this.proxy.setStatusChangedListener(statusChangedListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setStatusChangedListener", new String[]{"com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    public void start(Long animCostTime) {
        // animCostTime is already a boxed Long, so it goes into the array as is, and a null value
        // would reach the delegate unchanged.
        Object[] args = new Object[]{animCostTime};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "ea017c766b45819fb95a845b4a45918b") != null) {
            return;
        }
        // The reported parameter type is "java.lang.Long", not "long", matching the boxed
        // signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", new String[]{"java.lang.Long"}, "void");
        this.proxy.start(animCostTime);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", new String[]{"java.lang.Long"}, "void");
    }

    public void stop() {
        Object[] args = new Object[0];
        // A patch result stops the call before either monitor event or the delegate's stop runs.
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "5082b55c14ec4c891003c264ddab6fe1") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "stop", new String[0], "void");
        // As in the other methods, the exit event that follows fires only if the delegate's stop
        // returns without throwing.
        this.proxy.stop();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "stop", new String[0], "void");
    }
}
