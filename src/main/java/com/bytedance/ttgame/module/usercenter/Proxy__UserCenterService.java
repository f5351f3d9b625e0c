/*
 * Wraps one UserCenterService behind IUserCenterService and routes each call through
 * PatchProxy.proxy, the moduleApiMonitor entry hook, the delegated call and the exit hook, in that
 * order. For methods that return a value, a non-null PatchProxy result is unboxed and returned
 * instead of the service's answer. That result must therefore hold a Boolean for hasBound and an
 * Integer for the int-returning methods, or the cast throws ClassCastException; a null result
 * field would throw NullPointerException on unboxing. The monitor hooks report the module name
 * "account" along with literal class, method and type names.
 */
package com.bytedance.ttgame.module.usercenter;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__UserCenterService implements IUserCenterService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor and never reassigned, so every delegated call and every
     * monitor hook reaches the same UserCenterService.
     */
    private UserCenterService proxy = null;

    public Proxy__UserCenterService() {
        this.proxy = new UserCenterService();
    }

    /**
     * Hands back the wrapped service itself; calls made on it bypass PatchProxy and the monitor
     * hooks.
     */
    public IUserCenterService getProxy() {
        return this.proxy;
    }

    public boolean hasBound(int type) {
        // The int is boxed with new Integer so that it fits in the Object array. The local named
        // proxy shadows the field, which is why the service is reached through this.proxy below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "045ef4982ab4009259509b558e631467");
        if (proxy != null) {
            // A non-null result replaces the service's answer entirely, and neither monitor hook
            // fires on this path.
            return ((Boolean) proxy.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "hasBound", new String[]{"int"}, "boolean");
        // The result is held in a local so the exit hook can run before it is returned. If the
        // call throws, the exit hook is skipped.
        boolean hasBound = this.proxy.hasBound(type);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "hasBound", new String[]{"int"}, "boolean");
        return hasBound;
    }

    public void releaseGuest(ICallback iCallback) {
        // Only the null check matters for this void method; a non-null result ends the call
        // without touching the service.
        if (PatchProxy.proxy(new Object[]{iCallback}, this, changeQuickRedirect, false, "62d8bccd4d7a91925ec735b236e5534a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Delegates with the callback unchanged, null included.
        this.proxy.releaseGuest(iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    public int showAccountManagementView(Activity activity, IAccountCallback iAccountCallback) {
        // Both arguments go into the array in declaration order, the Activity first and then the
        // callback, matching the parameter type list passed to the hooks.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, "16b34a3564fae48aed2962b9cdc5fa93");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "showAccountManagementView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // The int the service returns goes back to the caller only after onProxyApiExit has run.
        int showAccountManagementView = this.proxy.showAccountManagementView(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "showAccountManagementView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return showAccountManagementView;
    }

    public int showPhoneBindingView(Activity activity, IAccountCallback iAccountCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect, false, "70d73ebc85bc8ba55984faf71ddc5dac");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "showPhoneBindingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Same pattern as showAccountManagementView, except that the method name string differs in
        // both hooks.
        int showPhoneBindingView = this.proxy.showPhoneBindingView(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "showPhoneBindingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return showPhoneBindingView;
    }

    public int showUserCenter(Activity activity, boolean flag, IAccountCallback iAccountCallback) {
        // The boolean reaches PatchProxy.proxy as a Byte rather than a Boolean, 1 for true and 0
        // for false; for example, flag=true yields new Byte((byte) 1). The monitor hooks still
        // record the parameter type as "boolean".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0), iAccountCallback}, this, changeQuickRedirect, false, "85a2c6b4832145d83b5ced56c1fa4466");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "showUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // The original boolean flag, not the Byte built above, is what the service receives.
        int showUserCenter = this.proxy.showUserCenter(activity, flag, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService", "com.bytedance.ttgame.module.usercenter.UserCenterService", "showUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return showUserCenter;
    }
}
