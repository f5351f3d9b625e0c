/*
 * Wraps a LocationCommonService instance so that each ILocationCommonService call first goes
 * through a PatchProxy check, and if no patch result comes back, is reported to the wrapped
 * service's moduleApiMonitor before and after the call. Every method keeps the same order: patch
 * check, onProxyApiEnter, delegate call, onProxyApiExit, return. The enter and exit reports pass
 * the same strings: a module tag, the interface and implementation class names, the method name,
 * the parameter type names and the return type name.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.content.Context;

import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__LocationCommonService implements com.bytedance.ttgame.module.loccom.api.ILocationCommonService {

    /**
     * Static hook slot given to every PatchProxy.proxy call in this class, so one value serves all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only delegate each method forwards to, created together with the wrapper; its
     * moduleApiMonitor field receives the enter and exit reports.
     */
    private LocationCommonService proxy = new LocationCommonService();

    /**
     * Returns the wrapped instance itself, so calls made on it skip both the patch check and the
     * monitor reports.
     */
    public ILocationCommonService getProxy() {
        return proxy;
    }

    @Override
    public void getLocationByIp(Context context, LocationCallback callback) {
        // A non-null patch result replaces the whole call: the callback never reaches the delegate
        // and no monitor events are sent.
        if (PatchProxy.proxy(new Object[]{ context, callback}, this, changeQuickRedirect, false, "52fbbdf70b08b0acca581bfe5424ecf3") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.loccom.api.ILocationCommonService","com.bytedance.ttgame.module.loccom.impl.LocationCommonService","getLocationByIp", new String[]{"android.content.Context","com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"},"void");
        proxy.getLocationByIp(context, callback);
        // There is no finally block, so if the delegate throws, this exit report is skipped and
        // only the enter report was sent.
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.loccom.api.ILocationCommonService","com.bytedance.ttgame.module.loccom.impl.LocationCommonService","getLocationByIp", new String[]{"android.content.Context","com.bytedance.ttgame.module.loccom.api.callback.LocationCallback"},"void");
    }

    @Override
    public Location getLocationByIpSync(Context context) {
        PatchProxyResult ___robust_patch = PatchProxy.proxy(new Object[]{ context}, this, changeQuickRedirect, false, "41587bd4fe649496d939d9259590f197");
        if (___robust_patch != null) {
            // The patch result is cast to Location, so a patch must supply a Location or null, or
            // a ClassCastException is thrown.
            return (com.bytedance.ttgame.sdk.module.location.model.Location) ___robust_patch.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.loccom.api.ILocationCommonService","com.bytedance.ttgame.module.loccom.impl.LocationCommonService","getLocationByIpSync", new String[]{"android.content.Context"},"com.bytedance.ttgame.sdk.module.location.model.Location");
        Location result = proxy.getLocationByIpSync(context);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.loccom.api.ILocationCommonService","com.bytedance.ttgame.module.loccom.impl.LocationCommonService","getLocationByIpSync", new String[]{"android.content.Context"},"com.bytedance.ttgame.sdk.module.location.model.Location");
        return result;
    }

    @Override
    public Location getLocationInfo(Context context) {
        PatchProxyResult ___robust_patch = PatchProxy.proxy(new Object[]{ context}, this, changeQuickRedirect, false, "4b43eaf67f308f25fe57db96b4212bdd");
        if (___robust_patch != null) {
            return (com.bytedance.ttgame.sdk.module.location.model.Location) ___robust_patch.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.loccom.api.ILocationCommonService","com.bytedance.ttgame.module.loccom.impl.LocationCommonService","getLocationInfo", new String[]{"android.content.Context"},"com.bytedance.ttgame.sdk.module.location.model.Location");
        // The result is held until the exit report is sent, so the monitor sees the exit before
        // the caller gets the value.
        Location result = proxy.getLocationInfo(context);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.loccom.api.ILocationCommonService","com.bytedance.ttgame.module.loccom.impl.LocationCommonService","getLocationInfo", new String[]{"android.content.Context"},"com.bytedance.ttgame.sdk.module.location.model.Location");
        return result;
    }
}
