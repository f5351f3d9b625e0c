/*
 * Wraps a MonitorService so that each of its trace, span and collection calls first goes through a
 * PatchProxy check. Unless a patch result stops the call, it then runs onProxyApiEnter, the
 * delegate call and onProxyApiExit on the wrapped service's moduleApiMonitor. All eight methods
 * return void, so any non-null patch result just ends the call without touching the delegate. The
 * wrapper keeps no trace or span state of its own and enforces no order between the start, end and
 * cancel calls.
 */
package com.bytedance.ttgame.module.monitor.impl;

import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__MonitorService implements com.bytedance.ttgame.module.monitor.api.IMonitorService {

    /**
     * Static hook slot shared by every instance and passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one delegate all calls go to; its moduleApiMonitor field is the monitor that gets the
     * enter and exit reports.
     */
    private MonitorService proxy = new MonitorService();

    /**
     * Hands out the inner instance directly, so callers using it skip both the patch check and the
     * monitor reports.
     */
    public IMonitorService getProxy() {
        return proxy;
    }

    @Override
    public void cancelTrace() {
        // cancelTrace takes no arguments, so an empty array is passed, but the hook still receives
        // this instance and the static redirect.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "fa6ca9a7ceeb7f88c378035ec7cffc45") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","cancelTrace", new String[]{},"void");
        proxy.cancelTrace();
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","cancelTrace", new String[]{},"void");
    }

    @Override
    public void endSpan(String spanName, String spanType) {
        if (PatchProxy.proxy(new Object[]{ spanName, spanType}, this, changeQuickRedirect, false, "9548298620b678c1b92e846a66fde369") != null) {
            return;
        }
        // The parameter type list given to the monitor has to match the method's signature, here
        // two Strings, because the monitor gets type names as strings rather than reflected types.
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","endSpan", new String[]{"java.lang.String","java.lang.String"},"void");
        proxy.endSpan(spanName, spanType);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","endSpan", new String[]{"java.lang.String","java.lang.String"},"void");
    }

    @Override
    public void endTrace(String status, String reason, long costTime) {
        // costTime is boxed into a Long so the primitive fits the Object argument array, while the
        // monitor's type list still names it as long.
        if (PatchProxy.proxy(new Object[]{ status, reason, new Long(costTime)}, this, changeQuickRedirect, false, "bc2f82260d551938a988957567372bd3") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","endTrace", new String[]{"java.lang.String","java.lang.String","long"},"void");
        proxy.endTrace(status, reason, costTime);
        // Sent only after a normal return; an exception from the delegate's endTrace propagates
        // without this exit report.
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","endTrace", new String[]{"java.lang.String","java.lang.String","long"},"void");
    }

    @Override
    public void reportThreadCount(String tag) {
        // Like every method here, a non-null patch result means the delegate never sees this tag.
        if (PatchProxy.proxy(new Object[]{ tag}, this, changeQuickRedirect, false, "e26d7ae65678b5adc3ca077198e29fe6") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","reportThreadCount", new String[]{"java.lang.String"},"void");
        proxy.reportThreadCount(tag);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","reportThreadCount", new String[]{"java.lang.String"},"void");
    }

    @Override
    public void startCollectCurrent(String tag) {
        if (PatchProxy.proxy(new Object[]{ tag}, this, changeQuickRedirect, false, "73705d3acc8bf75a4703b062496ea533") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","startCollectCurrent", new String[]{"java.lang.String"},"void");
        proxy.startCollectCurrent(tag);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","startCollectCurrent", new String[]{"java.lang.String"},"void");
    }

    /**
     * The arguments are passed to the delegate's startSpan in the same order, and the monitor is
     * told both are Strings.
     */
    @Override
    public void startSpan(String traceName, String traceType) {
        if (PatchProxy.proxy(new Object[]{ traceName, traceType}, this, changeQuickRedirect, false, "82b023573d67298bfd9bb90096d7c435") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","startSpan", new String[]{"java.lang.String","java.lang.String"},"void");
        proxy.startSpan(traceName, traceType);
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","startSpan", new String[]{"java.lang.String","java.lang.String"},"void");
    }

    @Override
    public void startTrace() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "9b42e76d5bc113eeb36754ecb842028d") != null) {
            return;
        }
        // Reported with an empty parameter type array, matching startTrace taking no arguments.
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","startTrace", new String[]{},"void");
        proxy.startTrace();
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","startTrace", new String[]{},"void");
    }

    @Override
    public void stopCollectCurrent(String tag) {
        // Same patch check as startCollectCurrent; if a patch stops only one of the two calls, the
        // delegate gets an unmatched start or stop for that tag.
        if (PatchProxy.proxy(new Object[]{ tag}, this, changeQuickRedirect, false, "372cec37d42163eb259a60cfb21666d4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","stopCollectCurrent", new String[]{"java.lang.String"},"void");
        proxy.stopCollectCurrent(tag);
        // As everywhere in this class, the exit report is skipped if stopCollectCurrent throws,
        // since nothing wraps the delegate call.
        proxy.moduleApiMonitor.onProxyApiExit("main","com.bytedance.ttgame.module.monitor.api.IMonitorService","com.bytedance.ttgame.module.monitor.impl.MonitorService","stopCollectCurrent", new String[]{"java.lang.String"},"void");
    }
}
