/*
 * Wraps a GodzillaService behind IGodzillaService. start() first hands the call to the Robust
 * PatchProxy hook and stops there if the hook returns a result. Otherwise it brackets the
 * delegate's start() with enter and exit reports to the delegate's moduleApiMonitor.
 */
package com.bytedance.ttgame.module.godzilla.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__GodzillaService implements com.bytedance.ttgame.module.godzilla.api.IGodzillaService {

    private com.bytedance.ttgame.module.godzilla.impl.GodzillaService proxy = new com.bytedance.ttgame.module.godzilla.impl.GodzillaService();

    public com.bytedance.ttgame.module.godzilla.api.IGodzillaService getProxy() {
        return proxy;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6cf0c59c0c6c4147152157da87a1e72f") != null) {
            return;
        }
        // If proxy.start() throws, the exit report below is not sent, because nothing wraps the
        // call in a finally.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[] {  }, "void");
        proxy.start();
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[] {  }, "void");
    }
}
