/*
 * Hands a caller-supplied map and a force flag to fillCustomMap on the info object held by the
 * SdkInfoHolder singleton. The call runs between onApiEnter and onApiExit on this instance's
 * ModuleApiMonitor. A non-null PatchProxy.proxy result makes the method return before any of that
 * runs.
 */
package com.bytedance.ttgame.main.internal.applog;

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.main.SdkInfoHolder;

import java.util.Map;

public class AppLogService implements IAppLogService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so Proxy__AppLogService can send its proxy-level events through this same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void putCommonParams(Map<String, String> params, boolean force) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "96a06aa3739f6c7aaee171feef161be1") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.main.internal.applog.AppLogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
        SdkInfoHolder.getInstance().getInfo().fillCustomMap(params, force);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.main.internal.applog.AppLogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
    }
}
