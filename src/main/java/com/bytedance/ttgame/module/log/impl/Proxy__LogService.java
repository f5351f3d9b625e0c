/*
 * Wraps a LogService so that log first checks for a PatchProxy result and returns it if one comes
 * back. Otherwise it sends enter and exit reports to the wrapped service's moduleApiMonitor around
 * the real call and returns that call's int.
 */
package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__LogService implements com.bytedance.ttgame.main.module.log.api.ILogService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created with the wrapper; getProxy hands out this same instance, and calls on it skip the
     * patch check and the monitoring.
     */
    private LogService proxy = new LogService();

    public ILogService getProxy() {
        return proxy;
    }

    @Override
    public int log(LogLevel level, String msg) {
        PatchProxyResult ___robust_patch = PatchProxy.proxy(new Object[]{ level, msg}, this, changeQuickRedirect, false, "e67dd0eeb56380e6da7d1037a5aa91e4");
        if (___robust_patch != null) {
            // The result is cast to Integer and then unboxed to int, so a patch whose result is
            // null throws a NullPointerException here.
            return (Integer) ___robust_patch.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.main.module.log.api.ILogService","com.bytedance.ttgame.module.log.impl.LogService","log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel","java.lang.String"},"int");
        int result = proxy.log(level, msg);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.main.module.log.api.ILogService","com.bytedance.ttgame.module.log.impl.LogService","log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel","java.lang.String"},"int");
        return result;
    }
}
