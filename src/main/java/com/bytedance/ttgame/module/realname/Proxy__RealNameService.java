/*
 * Forwards each IRealNameService call to a RealNameService that this object creates, and reports
 * the call to that service's moduleApiMonitor before and after it. Each method first asks
 * PatchProxy whether a patch takes the call; if one does, neither the monitor nor the real service
 * is reached. The monitor receives the module tag, the interface and implementation class names,
 * the method name, the parameter type names and the return type. These strings must be kept in
 * step with the signatures whenever a method changes.
 */
package com.bytedance.ttgame.module.realname;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.realname.IRealNameService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The class implements the interface itself, so callers that hold this wrapper get the patch check
 * and the monitoring.
 */
public class Proxy__RealNameService implements IRealNameService {
    /**
     * This is passed to every PatchProxy.proxy call in the class as the redirect target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the real implementation that every forwarded call reaches. It is created eagerly
     * with the wrapper, so each wrapper owns its own instance.
     */
    private RealNameService proxy = new RealNameService();

    /**
     * This returns the wrapped service. Calls made on it directly skip both the patch check and
     * the monitor reports.
     */
    public IRealNameService getProxy() {
        return proxy;
    }

    @Override
    public void canVerifyWithDouyin(Activity activity, ICallback callback) {
        // A non-null result means a patch has run in place of this method, so it returns without
        // forwarding or reporting.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "d307092a61c8300a1e5c03bc0552fb6d") != null) {
            return;
        }
        // The same argument list is passed again to onProxyApiExit below, so a change to one call
        // must be mirrored in the other.
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "canVerifyWithDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.canVerifyWithDouyin(activity, callback);
        // Exit is reported only when the service call returns normally. If the service throws, no
        // exit follows the enter.
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "canVerifyWithDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void checkResult(Activity activity, ICallback callback) {
        // This is the same patch gate as in the other methods, with this method's own identifier
        // string.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "733eb64965e78301d626872c25465dff") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "checkResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The result comes back through the callback, so the exit report fires when checkResult
        // returns, which may be before the callback is invoked.
        proxy.checkResult(activity, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "checkResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void hasVerified(Activity activity, IRealVerifyListener listener) {
        // The listener is passed through untouched, and this wrapper never invokes it itself.
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "cd640a65ea13788924eb10bc38ef873f") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "hasVerified", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
        proxy.hasVerified(activity, listener);
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "hasVerified", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
    }

    @Override
    public void secondVerify(Activity activity, String certNo, String certName, IAccountCallback accountCallback) {
        // certNo and certName go into the patch argument array as well as to the service, so a
        // patch receives the same values.
        if (PatchProxy.proxy(new Object[]{activity, certNo, certName, accountCallback}, this, changeQuickRedirect, false, "0cd2c4e0483b7150f15c59e91816a2a5") != null) {
            return;
        }
        // Parameter type names are listed in declaration order; here the two java.lang.String
        // entries stand for certNo and certName.
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "secondVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.secondVerify(activity, certNo, certName, accountCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "secondVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void verifyWithDouyin(Activity activity, String certNo, String certName, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, certNo, certName, callback}, this, changeQuickRedirect, false, "fbe692c35e7212960b1b41331babcb51") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "verifyWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.verifyWithDouyin(activity, certNo, certName, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "verifyWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void verifyWithUI(Activity activity, int onlyRealVerify, IAccountCallback accountCallback) {
        // The int is boxed with Integer.valueOf because the patch argument array holds objects.
        // The monitor still lists it by the primitive name "int".
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(onlyRealVerify), accountCallback}, this, changeQuickRedirect, false, "21b472a5e9898d25703b6b9a46f8261b") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "verifyWithUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.verifyWithUI(activity, onlyRealVerify, accountCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "verifyWithUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void verifyWithoutUI(String certNo, String certName, IAccountCallback accountCallback) {
        // Without an Activity parameter, both the argument array and the type list start with the
        // certificate strings.
        if (PatchProxy.proxy(new Object[]{certNo, certName, accountCallback}, this, changeQuickRedirect, false, "4dc291075e018ba82f16767a29f66118") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "verifyWithoutUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.verifyWithoutUI(certNo, certName, accountCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.realname.IRealNameService", "com.bytedance.ttgame.module.realname.RealNameService", "verifyWithoutUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
