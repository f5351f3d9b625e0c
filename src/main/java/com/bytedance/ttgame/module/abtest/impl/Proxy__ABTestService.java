/*
 * Wraps an ABTestService so that each IABTestService call passes through two hooks before it
 * reaches the service. Each method packs its arguments into an Object array and offers them to
 * Robust's PatchProxy, together with the static changeQuickRedirect and a string that differs for
 * each method. If a PatchProxyResult comes back, that result stands and the wrapped service is not
 * called. Otherwise the call runs between onProxyApiEnter and onProxyApiExit on the service's
 * moduleApiMonitor, tagged with module "main", the interface and implementation class names, the
 * method name, its parameter type names and its return type name.
 */
package com.bytedance.ttgame.module.abtest.impl;

import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__ABTestService implements IABTestService {
    /**
     * Static, so one redirect is shared by every instance and handed to PatchProxy on each call;
     * this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ABTestService proxy;

    /**
     * Builds its own ABTestService, so each wrapper owns a separate delegate; the null assignment
     * is overwritten at once.
     */
    public Proxy__ABTestService() {
        this.proxy = null;
        this.proxy = new ABTestService();
    }

    /**
     * Returns the delegate itself, so calls made on it skip both the PatchProxy check and the
     * monitor events.
     */
    public IABTestService getProxy() {
        return this.proxy;
    }

    public String getExperimentValue(java.lang.String key) {
        Object[] args = new Object[]{key};
        // A non-null result means PatchProxy answered the call; its payload is cast to String and
        // returned without touching the delegate.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, "84f574b4885b4ba7491a37da7029d4e6");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // The exit event below fires only if the delegate returns normally, since nothing between
        // the two events catches an exception.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        String result = this.proxy.getExperimentValue(key);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        return result;
    }

    public void registerExperiment(java.lang.String key, java.lang.String value, java.lang.String version, java.lang.String orderId) {
        Object[] args = new Object[]{key, value, version, orderId};
        // For a void method only whether a result came back matters; its payload is ignored.
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "a705f9f5d078d503cc79142bfbae6359") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        this.proxy.registerExperiment(key, value, version, orderId);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    public void registerExperiment(java.lang.String key, java.lang.String value, java.lang.String version, java.lang.String orderId, boolean rightNow) {
        // The boolean goes to PatchProxy boxed as a Byte, 1 for true and 0 for false, while the
        // delegate still receives the plain boolean.
        Object[] args = new Object[]{key, value, version, orderId, new Byte(rightNow ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "b0891e8a9e9714443f11a4d85cf813d3") != null) {
            return;
        }
        // The parameter type list ends in "boolean", which separates this overload's monitor
        // events from those of the four-argument one, since both report the name
        // registerExperiment.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        this.proxy.registerExperiment(key, value, version, orderId, rightNow);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    public void registerListener(ABSettingUpdateListener listener) {
        Object[] args = new Object[]{listener};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "662bf75a3dbe710879e2ebe5276c5497") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerListener", new String[]{"com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener"}, "void");
        this.proxy.registerListener(listener);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerListener", new String[]{"com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener"}, "void");
    }
}
