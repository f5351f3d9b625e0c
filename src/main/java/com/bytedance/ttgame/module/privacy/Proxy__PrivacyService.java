/*
 * Wraps a PrivacyService created in the constructor and exposes its IPrivacyService methods: two
 * Boolean queries about agreement and process state, and privacyProtection, which takes an
 * activity, a title and a callback. Each call is first offered to Robust's PatchProxy with the
 * class-wide changeQuickRedirect, and a non-null result short-circuits it. Otherwise the wrapped
 * service's moduleApiMonitor is told on entry and on exit, with the delegate call between the two.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__PrivacyService implements IPrivacyService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PrivacyService proxy;

    public Proxy__PrivacyService() {
        proxy = new PrivacyService();
    }

    /**
     * Hands out the delegate directly, so its callers skip both the patch check and the monitor.
     */
    public IPrivacyService getProxy() {
        return proxy;
    }

    @Override
    public boolean isAgreedPrivacyProtection(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "0d83a0dcd1db5d23c57595203c493cbb");
        if (patchResult != null) {
            // The patched value is unboxed, so a null or non-Boolean result throws rather than
            // returning false.
            return ((Boolean) patchResult.result).booleanValue();
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isAgreedPrivacyProtection", new String[]{"android.content.Context"}, "boolean");
        // The delegate's answer is held in a local so the exit report is sent before it is
        // returned.
        boolean isAgreedPrivacyProtection = proxy.isAgreedPrivacyProtection(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isAgreedPrivacyProtection", new String[]{"android.content.Context"}, "boolean");
        return isAgreedPrivacyProtection;
    }

    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a8121630a95b09fc481983dc63362dc3");
        if (patchResult != null) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Nothing is cached: each call reaches the delegate again, so repeated checks repeat
        // whatever work it does.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isPrivacyProtectionProcess", new String[]{"android.content.Context"}, "boolean");
        boolean isPrivacyProtectionProcess = proxy.isPrivacyProtectionProcess(context);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "isPrivacyProtectionProcess", new String[]{"android.content.Context"}, "boolean");
        return isPrivacyProtectionProcess;
    }

    @Override
    public void privacyProtection(Activity activity, String title, ICallback iCallback) {
        // Void method: the returned result is only tested for null, and its value is ignored.
        if (PatchProxy.proxy(new Object[]{activity, title, iCallback}, this, changeQuickRedirect, false, "9d5ec891d9ec73be6486d47b51afc5d3") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The title and callback pass through unchanged; outcomes reach iCallback, so the exit
        // report only means that privacyProtection returned.
        proxy.privacyProtection(activity, title, iCallback);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
