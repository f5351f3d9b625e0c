/*
 * Wraps one UpgradeService behind IUpgradeService so that each call follows the same steps. First
 * it asks PatchProxy.proxy whether to stop early. If not, it reports entry to the wrapped
 * service's moduleApiMonitor, delegates the call, and then reports exit. When PatchProxy.proxy
 * returns non-null, the method returns at once, and neither monitor hook nor the service is
 * reached. The monitor gets the module name "upgrade", the interface and implementation class
 * names, the method name, the parameter type names and the return type name, all as literal
 * strings that must be edited by hand whenever a signature changes.
 */
package com.bytedance.ttgame.module.upgrade;

import android.app.Activity;

import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__UpgradeService implements IUpgradeService {
    /**
     * Static and never assigned in this class; it is passed unchanged to every PatchProxy.proxy
     * call along with this instance and the call's arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor replaces the null initializer before any method can run. After that the
     * field is never reassigned, so every delegated call and every monitor hook reaches the same
     * UpgradeService instance.
     */
    private UpgradeService proxy = null;

    public Proxy__UpgradeService() {
        this.proxy = new UpgradeService();
    }

    /**
     * Hands back the wrapped UpgradeService typed as IUpgradeService; calls made directly on it
     * skip both the PatchProxy check and the monitor hooks.
     */
    public IUpgradeService getProxy() {
        return this.proxy;
    }

    public void cancelUpgrade() {
        // The empty Object array matches the no-argument signature, and each method passes its own
        // constant string. For void methods only whether the result is null matters; its contents
        // are ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "879901b285e4edcc18837442bcd487a2") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "cancelUpgrade", new String[0], "void");
        // There is no try/finally here, so if the delegated call throws, onProxyApiExit below is
        // not reached and the monitor sees an entry without an exit.
        this.proxy.cancelUpgrade();
        this.proxy.moduleApiMonitor.onProxyApiExit("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "cancelUpgrade", new String[0], "void");
    }

    public void setCustomDialog(ICustomDialogUI iCustomDialogUI) {
        // The argument is placed in the array unchanged, so PatchProxy.proxy sees the same
        // reference the service would receive, including null.
        if (PatchProxy.proxy(new Object[]{iCustomDialogUI}, this, changeQuickRedirect, false, "34963231fe26d0be8abae62b688b37f7") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setCustomDialog", new String[]{"com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI"}, "void");
        // The parameter type list in both hooks names the interface type ICustomDialogUI as a
        // string, and it has to match the declared parameter.
        this.proxy.setCustomDialog(iCustomDialogUI);
        this.proxy.moduleApiMonitor.onProxyApiExit("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setCustomDialog", new String[]{"com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI"}, "void");
    }

    public void setUpgradeCallBack(IUpgradeCallBack iUpgradeCallBack) {
        if (PatchProxy.proxy(new Object[]{iUpgradeCallBack}, this, changeQuickRedirect, false, "37abf7b3add11e812c4a2ea7a265fe51") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setUpgradeCallBack", new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack"}, "void");
        // Delegates to the wrapped service, which receives the callback reference as given, null
        // included.
        this.proxy.setUpgradeCallBack(iUpgradeCallBack);
        this.proxy.moduleApiMonitor.onProxyApiExit("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "setUpgradeCallBack", new String[]{"com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack"}, "void");
    }

    public void startForceUpgrade(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "7b8f11e34baa1365fd3fd3bb56e9de32") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startForceUpgrade", new String[]{"android.app.Activity"}, "void");
        // Both startForceUpgrade and tryForceUpgrade wrap their calls the same way here; any
        // difference in behaviour comes from UpgradeService itself.
        this.proxy.startForceUpgrade(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "startForceUpgrade", new String[]{"android.app.Activity"}, "void");
    }

    public void tryForceUpgrade(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "3027b5566e62db922f0afdb1d341a908") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "tryForceUpgrade", new String[]{"android.app.Activity"}, "void");
        // Receives the same Activity that was checked by PatchProxy.proxy above.
        this.proxy.tryForceUpgrade(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("upgrade", "com.bytedance.ttgame.module.upgrade.api.IUpgradeService", "com.bytedance.ttgame.module.upgrade.UpgradeService", "tryForceUpgrade", new String[]{"android.app.Activity"}, "void");
    }
}
