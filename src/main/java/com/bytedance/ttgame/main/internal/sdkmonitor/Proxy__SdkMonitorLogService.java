package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Wraps a SdkMonitorLogService it creates itself. Each interface call is first offered to a Robust
 * patch. Otherwise it is delegated, with onProxyApiEnter/onProxyApiExit on the delegate's
 * moduleApiMonitor around it.
 */
public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {
    /**
     * Robust patch hook shared by all instances. PatchProxy.proxy consults it on every call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly, so a proxy always has a delegate and the monitor calls never see a missing
     * target.
     */
    private SdkMonitorLogService proxy = new SdkMonitorLogService();

    /**
     * Calls made on the returned object skip both the patch check and the enter/exit monitoring.
     */
    public ISdkMonitorLogService getProxy() {
        return proxy;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public Boolean getLogTypeSwitch(String str) {
        // The hex string identifies this one method to the patch. Each method has its own, and it
        // must not be reused or changed independently of the patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "5b043f7c96c5e3c8ec6a3b414918f793");
        if (result != null) {
            // A patched result is returned as-is, cast to Boolean. The delegate and the monitor
            // are not invoked at all.
            return (Boolean) result.result;
        }
        // The six values describe this call: module, interface, implementation, method name,
        // parameter types and return type. If the signature changes they must be updated, and the
        // exit call must carry the same values.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new String[]{"java.lang.String"}, "java.lang.Boolean");
        Boolean logTypeSwitch = proxy.getLogTypeSwitch(str);
        // Reached only when the delegate returns normally. An exception from getLogTypeSwitch
        // propagates without a matching exit call.
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new String[]{"java.lang.String"}, "java.lang.Boolean");
        return logTypeSwitch;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void initMonitor(Context context, String str, SdkConfig sdkConfig, Map map, ISdkMonitorLogService.DataProvider dataProvider) {
        // For void methods any non-null result means the patch handled the call. The early return
        // skips both the delegate and the monitor.
        if (PatchProxy.proxy(new Object[]{context, str, sdkConfig, map, dataProvider}, this, changeQuickRedirect, false, "5677df25522b934420af83a1fed229f0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "initMonitor", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
        proxy.initMonitor(context, str, sdkConfig, map, dataProvider);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "initMonitor", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorApiError(long value, long value2, String str, String str2, String str3, int i, JSONObject json) {
        // Primitives are boxed because the patch receives an Object[]. The array order must match
        // the parameter order, e.g. value, value2, then the strings, i, json.
        if (PatchProxy.proxy(new Object[]{new Long(value), new Long(value2), str, str2, str3, new Integer(i), json}, this, changeQuickRedirect, false, "0fc1f4db12ce934949d4d8b517980c59") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorApiError(value, value2, str, str2, str3, i, json);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorCommonLog(String str, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{str, json}, this, changeQuickRedirect, false, "935c12965c7ef3f67576da9bf2f603e4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        proxy.monitorCommonLog(str, json);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorEvent(String str, JSONObject json, JSONObject json2, JSONObject json3) {
        if (PatchProxy.proxy(new Object[]{str, json, json2, json3}, this, changeQuickRedirect, false, "d58b0c4114f3a3c7f438eeaf4b83f728") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.monitorEvent(str, json, json2, json3);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorSLA(long value, long value2, String str, String str2, String str3, int i, JSONObject json) {
        // Same argument layout as monitorApiError, but with its own patch id.
        if (PatchProxy.proxy(new Object[]{new Long(value), new Long(value2), str, str2, str3, new Integer(i), json}, this, changeQuickRedirect, false, "865b8a8c8b43ac7c14efb781913a1421") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorSLA(value, value2, str, str2, str3, i, json);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorStatusAndDuration(String str, int i, JSONObject json, JSONObject json2) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), json, json2}, this, changeQuickRedirect, false, "0bc1e91d81c424a5ee2ea731261060ef") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.monitorStatusAndDuration(str, i, json, json2);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public IModuleLogger newModuleLogger(String str) {
        // A patched IModuleLogger replaces the delegate's, and that path records no enter/exit.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "e31154a645994ecafcb7b5d61e116f54");
        if (result != null) {
            return (IModuleLogger) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        // Whatever the delegate returns, null included, is passed straight to the caller.
        IModuleLogger newModuleLogger = proxy.newModuleLogger(str);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        return newModuleLogger;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void setModuleLoggerDebug(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, "8ea5ace7dba7eee64e0f4d7916ef8e18") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new String[]{"java.lang.Boolean"}, "void");
        proxy.setModuleLoggerDebug(bool);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new String[]{"java.lang.Boolean"}, "void");
    }
}
