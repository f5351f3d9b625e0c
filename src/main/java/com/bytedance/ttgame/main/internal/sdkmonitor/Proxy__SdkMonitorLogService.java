/*
 * Wraps one SdkMonitorLogService and forwards every ISdkMonitorLogService call to it. Each method
 * first gives PatchProxy its arguments packed into an Object[]. A non-null result ends the call
 * there: void methods return at once, and the others return the result's value cast to their
 * return type. Otherwise the delegate call is bracketed by onProxyApiEnter and onProxyApiExit on
 * the delegate's moduleApiMonitor, which both receive the same description of the method. The
 * delegate never sees the PatchProxy step.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the same interface as its delegate, so callers holding an ISdkMonitorLogService reach
 * the delegate only through the patch check and the enter/exit notifications.
 */
public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call below; PatchProxy consults
     * it to decide whether a replacement body handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each wrapper builds its own delegate when it is constructed; that delegate's
     * moduleApiMonitor must be non-null before any forwarded call, since both notifications go
     * through it.
     */
    private SdkMonitorLogService proxy = new SdkMonitorLogService();

    /**
     * Returns the delegate itself, typed as the interface; calls made on it skip both the patch
     * check and the enter/exit notifications.
     */
    public ISdkMonitorLogService getProxy() {
        return proxy;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public Boolean getLogTypeSwitch(String logType) {
        // A patched result is cast to Boolean, so a patch for this method must yield a Boolean, or
        // null inside the result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, "5b043f7c96c5e3c8ec6a3b414918f793");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The enter call names module "main", the interface, the implementation class, the method,
        // its parameter type names and its return type name; the matching exit call repeats
        // exactly the same values.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new String[]{"java.lang.String"}, "java.lang.Boolean");
        // The delegate's value is held in a local so that the exit notification can run before it
        // is returned.
        Boolean logTypeSwitch = proxy.getLogTypeSwitch(logType);
        // Runs only if the delegate returns normally; an exception from the delegate propagates
        // without an exit notification.
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new String[]{"java.lang.String"}, "java.lang.Boolean");
        return logTypeSwitch;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void initMonitor(Context context, String deviceId, SdkConfig sdkConfig, Map ext, ISdkMonitorLogService.DataProvider dataProvider) {
        // Void methods test only whether PatchProxy returned a result; any non-null result means
        // the replacement ran instead, and the delegate is not initialised by this call.
        if (PatchProxy.proxy(new Object[]{context, deviceId, sdkConfig, ext, dataProvider}, this, changeQuickRedirect, false, "5677df25522b934420af83a1fed229f0") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "initMonitor", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
        // Arguments go to the delegate unchanged, and no null checks happen in this wrapper.
        proxy.initMonitor(context, deviceId, sdkConfig, ext, dataProvider);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "initMonitor", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorApiError(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson) {
        // Primitives are boxed because the patch receives an Object[]. The array order must match
        // the parameter order, e.g. duration, sendTime, then the strings, status, extJson.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(sendTime), sendUrl, sendIp, traceCode, new Integer(status), extJson}, this, changeQuickRedirect, false, "0fc1f4db12ce934949d4d8b517980c59") != null) {
            return;
        }
        // The type-name array uses primitive names such as "long" and "int", not the boxed types
        // placed in the PatchProxy array.
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorCommonLog(String logType, JSONObject logExtr) {
        if (PatchProxy.proxy(new Object[]{logType, logExtr}, this, changeQuickRedirect, false, "935c12965c7ef3f67576da9bf2f603e4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // logType and logExtr are forwarded in the same order in which they were offered to
        // PatchProxy.
        proxy.monitorCommonLog(logType, logExtr);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraLog) {
        if (PatchProxy.proxy(new Object[]{serviceName, category, metric, extraLog}, this, changeQuickRedirect, false, "d58b0c4114f3a3c7f438eeaf4b83f728") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // The three JSONObjects are passed on as the same references.
        proxy.monitorEvent(serviceName, category, metric, extraLog);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorSLA(long duration, long sendTime, String sendUrl, String sendIp, String traceCode, int status, JSONObject extJson) {
        // Same layout as monitorApiError: duration and sendTime are boxed as Long and status as
        // Integer, all in parameter order.
        if (PatchProxy.proxy(new Object[]{new Long(duration), new Long(sendTime), sendUrl, sendIp, traceCode, new Integer(status), extJson}, this, changeQuickRedirect, false, "865b8a8c8b43ac7c14efb781913a1421") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        proxy.monitorSLA(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject logExtr) {
        // status is boxed as an Integer at index 1, between serviceName and the duration
        // JSONObject.
        if (PatchProxy.proxy(new Object[]{serviceName, new Integer(status), duration, logExtr}, this, changeQuickRedirect, false, "0bc1e91d81c424a5ee2ea731261060ef") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.monitorStatusAndDuration(serviceName, status, duration, logExtr);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public IModuleLogger newModuleLogger(String moduleFilter) {
        // A patched result is cast to IModuleLogger, and a null value inside a non-null result is
        // returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleFilter}, this, changeQuickRedirect, false, "e31154a645994ecafcb7b5d61e116f54");
        if (result != null) {
            return (IModuleLogger) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        // Each call asks the delegate for a logger with the given filter; this wrapper keeps no
        // loggers of its own.
        IModuleLogger newModuleLogger = proxy.newModuleLogger(moduleFilter);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        return newModuleLogger;
    }

    @Override // com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
    public void setModuleLoggerDebug(Boolean enable) {
        // enable is already a Boolean, so it goes into the array without boxing and may be null.
        if (PatchProxy.proxy(new Object[]{enable}, this, changeQuickRedirect, false, "8ea5ace7dba7eee64e0f4d7916ef8e18") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new String[]{"java.lang.Boolean"}, "void");
        proxy.setModuleLoggerDebug(enable);
        proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new String[]{"java.lang.Boolean"}, "void");
    }
}
