/*
 * Wraps one CrashService instance behind ICrashService and adds a patch check and monitoring
 * around every call. Each method first passes its arguments to PatchProxy.proxy, and a non-null
 * result ends the call there. Otherwise it reports entry to the wrapped service's
 * moduleApiMonitor, forwards the same arguments to the same-named method of the wrapped service,
 * then reports exit. All calls share the one wrapped instance created with the proxy.
 */
package com.bytedance.ttgame.module.crash.impl;

import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__CrashService implements ICrashService {
    /**
     * Static, so all proxy instances share it; it is handed to every PatchProxy.proxy call below,
     * together with this instance and a fixed string id that differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly with the proxy and never reassigned in this class, so every forwarded call
     * and every monitor report reaches the same CrashService.
     */
    private CrashService proxy = new CrashService();

    /**
     * Returns the wrapped service itself, so calls made through it skip both the patch check and
     * the monitor enter and exit reports.
     */
    public ICrashService getProxy() {
        return this.proxy;
    }

    @Override
    public void addCustomParams(Map map) {
        // A non-null result means PatchProxy handled the call, and returning here skips both
        // monitor reports and the wrapped call; the argument array packs the parameters in
        // declaration order.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "b5811a919357d9bbe44ebc66b5ff4ec7") != null) {
            return;
        }
        // The call is identified by a fixed "main" label, the interface name, the implementation
        // class name, the method name, the parameter type names and the return type; the exit
        // report repeats exactly these values.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "addCustomParams", new String[]{"java.util.Map"}, "void");
        this.proxy.addCustomParams(map);
        // Reached only when the wrapped call returns normally; if it throws, the exception
        // propagates and no exit report is made.
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "addCustomParams", new String[]{"java.util.Map"}, "void");
    }

    @Override
    public void addSceneTag(String sceneTag) {
        if (PatchProxy.proxy(new Object[]{sceneTag}, this, changeQuickRedirect, false, "487923b708c0460b9749bd87c16e7614") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "addSceneTag", new String[]{"java.lang.String"}, "void");
        this.proxy.addSceneTag(sceneTag);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "addSceneTag", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void addTags(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "c6c65035a47667c7dc7b6f7e77c5240d") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "addTags", new String[]{"java.util.Map"}, "void");
        this.proxy.addTags(map);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "addTags", new String[]{"java.util.Map"}, "void");
    }

    @Override
    public void reportCrash(String type, String message, String stack) {
        if (PatchProxy.proxy(new Object[]{type, message, stack}, this, changeQuickRedirect, false, "67a710cd3b20f44f4c45c4b4049a7fd8") != null) {
            return;
        }
        // This parameter type list is what separates this three-argument reportCrash from the
        // five-argument overload in the monitor reports, since both share the method name.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "reportCrash", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        this.proxy.reportCrash(type, message, stack);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "reportCrash", new String[]{"java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void reportCrash(String type, String message, String stack, Map customParams, Map tags) {
        if (PatchProxy.proxy(new Object[]{type, message, stack, customParams, tags}, this, changeQuickRedirect, false, "bac0583d18c8bb74fc6a4cbbea7bd694") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "reportCrash", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"}, "void");
        // customParams and tags are forwarded as given, with no copy or check made here.
        this.proxy.reportCrash(type, message, stack, customParams, tags);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "reportCrash", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"}, "void");
    }

    @Override
    public void setScriptStackCallback(ICrashService.IScriptCallback iScriptCallback) {
        if (PatchProxy.proxy(new Object[]{iScriptCallback}, this, changeQuickRedirect, false, "63ef7362dba5421be34b292f1b396c3c") != null) {
            return;
        }
        // The nested callback interface is named in binary form, with $ between ICrashService and
        // IScriptCallback.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "setScriptStackCallback", new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"}, "void");
        this.proxy.setScriptStackCallback(iScriptCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.impl.CrashService", "setScriptStackCallback", new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"}, "void");
    }
}
