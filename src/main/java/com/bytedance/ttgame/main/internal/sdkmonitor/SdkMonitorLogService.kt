/*
 * Implements ISdkMonitorLogService by forwarding each call to MonitorReporter or ModuleLoggerImpl,
 * holding no state beyond its monitor field. Every method first offers its arguments to PatchProxy
 * and returns early, with the cast result where one is expected, when that call gives back a
 * non-null value. The interface methods then wrap the forwarded call in
 * moduleApiMonitor.onApiEnter and onApiExit with the same descriptor. getLogTypeSwitch and
 * setModuleLoggerDebug take nullable arguments and force them non-null. They then delegate to
 * non-interface helpers that skip the monitor, so each outside call records one enter/exit pair.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import gsdk.impl.main.ModuleLoggerImpl
import gsdk.impl.main.MonitorReporter
import org.json.JSONObject

internal class SdkMonitorLogService: ISdkMonitorLogService {
    /**
     * Per-instance monitor used only by the interface overrides; the helpers isLogTypeSwitchOn and
     * the Boolean setModuleLoggerDebug never touch it.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Helper behind getLogTypeSwitch: takes a non-null log type and answers from
     * MonitorReporter.isLogTypeEnabled, without monitor calls.
     */
    fun isLogTypeSwitchOn(logType: String): Boolean {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(logType), this, changeQuickRedirect, false, "cf36d1cf58519ef3be72f7c9bba567ee")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return MonitorReporter.isLogTypeEnabled(logType)
    }
    /**
     * Nullable entry point: logType!! throws NullPointerException on null, after onApiEnter has
     * run and before onApiExit. The normal body always yields a non-null Boolean, so a null return
     * can only come from the PatchProxy result.
     */
    override fun getLogTypeSwitch(logType: String?): Boolean? {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(logType), this, changeQuickRedirect, false, "cf36d1cf58519ef3be72f7c9bba567ee")
        if (proxyResult != null) {
            return proxyResult.result as Boolean?
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", arrayOf<String>("java.lang.String"), "java.lang.Boolean")
        val result: Boolean? = isLogTypeSwitchOn(logType!!)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", arrayOf<String>("java.lang.String"), "java.lang.Boolean")
        return result
    }

    
    /**
     * Passes context, did, config, the optional ext map and dataProvider straight to
     * MonitorReporter.init; nothing here checks or stores them.
     */
    override fun initMonitor(
        context: Context,
        did: String,
        config: SdkConfig,
        ext: Map<String, String>?,
        dataProvider: ISdkMonitorLogService.DataProvider
    ) {
        if (PatchProxy.proxy(arrayOf(context,did,config,ext,dataProvider), this, changeQuickRedirect, false, "b679ceb5423fd801552a3146332e2ffd") != null) {
            return
        }
        // ${'$'} spells the nested type as ISdkMonitorLogService$DataProvider in the parameter
        // list, and the return type is recorded as void.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "initMonitor", arrayOf<String>("android.content.Context","java.lang.String","com.bytedance.ttgame.core.SdkConfig","java.util.Map","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService${'$'}DataProvider"), "void")
        MonitorReporter.init(context, did, config, ext, dataProvider)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "initMonitor", arrayOf<String>("android.content.Context","java.lang.String","com.bytedance.ttgame.core.SdkConfig","java.util.Map","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService${'$'}DataProvider"), "void")
    }
    
    /**
     * Forwards duration, sendTime, URL, IP, trace code, status and an optional extra JSON to
     * MonitorReporter.reportTimedEvent in the same order.
     */
    override fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        // The Long and Int arguments are boxed into the Object array for PatchProxy; a non-null
        // result ends the call with nothing reported.
        if (PatchProxy.proxy(arrayOf(duration,sendTime,sendUrl,sendIp,traceCode,status,extJson), this, changeQuickRedirect, false, "83ae41c1074701691900802dec2e6182") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorApiError", arrayOf<String>("long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"), "void")
        MonitorReporter.reportTimedEvent(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorApiError", arrayOf<String>("long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"), "void")
    }
    
    /**
     * Forwards a log type and its extra JSON to MonitorReporter.reportJsonEvent; both may be null
     * and are not checked here.
     */
    override fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(logType,logExtr), this, changeQuickRedirect, false, "90b4fc48111528ecfe1eeccd96373c7e") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", arrayOf<String>("java.lang.String","org.json.JSONObject"), "void")
        MonitorReporter.reportJsonEvent(logType, logExtr)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", arrayOf<String>("java.lang.String","org.json.JSONObject"), "void")
    }
    
    /**
     * Forwards serviceName with the category, metric and extra JSON objects to
     * MonitorReporter.reportMultiJsonEvent unchanged.
     */
    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName,category,metric,logExtr), this, changeQuickRedirect, false, "59ab4fe7e623bd653c0156695a38b65d") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorEvent", arrayOf<String>("java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"), "void")
        MonitorReporter.reportMultiJsonEvent(serviceName, category, metric, logExtr)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorEvent", arrayOf<String>("java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"), "void")
    }

    /**
     * Same field order as monitorApiError but routed to MonitorReporter.reportTimedEventWithExt,
     * and extJson is non-null here, so Kotlin callers cannot pass null for it.
     */
    override fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        if (PatchProxy.proxy(arrayOf(sendDuration,sendTime,sendUrl,sendIp,traceCode,status,extJson), this, changeQuickRedirect, false, "a586894dc3a2e2bdd1ece3bb768b7751") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorSLA", arrayOf<String>("long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"), "void")
        MonitorReporter.reportTimedEventWithExt(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorSLA", arrayOf<String>("long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"), "void")
    }
    /**
     * Forwards an integer status and a duration given as a JSONObject, not a number, to
     * MonitorReporter.reportEventWithCode with the extra JSON.
     */
    override fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (PatchProxy.proxy(arrayOf(serviceName,status,duration,logExtr), this, changeQuickRedirect, false, "252ad9aaa3af2bd850d24b76f67c1227") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", arrayOf<String>("java.lang.String","int","org.json.JSONObject","org.json.JSONObject"), "void")
        MonitorReporter.reportEventWithCode(serviceName, status, duration, logExtr)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", arrayOf<String>("java.lang.String","int","org.json.JSONObject","org.json.JSONObject"), "void")
    }
    /**
     * Each call builds a new ModuleLoggerImpl for moduleFilter; nothing is cached, so two calls
     * with the same filter give two distinct loggers.
     */
    override fun newModuleLogger(moduleFilter: String): IModuleLogger {
        val proxyResult: PatchProxyResult? = PatchProxy.proxy(arrayOf(moduleFilter), this, changeQuickRedirect, false, "81b974e16b501bbb00b1be9d3ac970b5")
        if (proxyResult != null) {
            return proxyResult.result as IModuleLogger
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "newModuleLogger", arrayOf<String>("java.lang.String"), "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")
        val result: IModuleLogger = ModuleLoggerImpl(moduleFilter)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "newModuleLogger", arrayOf<String>("java.lang.String"), "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")
        return result
    }
    /**
     * Non-interface helper: switches debug output through ModuleLoggerImpl.setDebugEnabled, a call
     * on the class rather than on any logger returned by newModuleLogger. The Boolean goes to
     * PatchProxy as a Byte, 1 or 0.
     */
    fun setModuleLoggerDebug(debug: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (debug) 1 else 0).toByte()), this, changeQuickRedirect, false, "c6cab5ebed3c74cd58fc9068bb144502") != null) {
            return
        }
        ModuleLoggerImpl.setDebugEnabled(debug)
    }
    /**
     * Nullable entry point; enable!! throws NullPointerException on null after onApiEnter has run.
     * Because enable!! has the non-null type Boolean, Kotlin picks the more specific
     * setModuleLoggerDebug(Boolean) overload, so this delegates to the helper and does not
     * recurse.
     */
    override fun setModuleLoggerDebug(enable: Boolean?) {
        if (PatchProxy.proxy(arrayOf(enable), this, changeQuickRedirect, false, "b9c63de9fd95e373fc713fd3a9ae2a68") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", arrayOf<String>("java.lang.Boolean"), "void")
        setModuleLoggerDebug(enable!!)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.main.internal.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", arrayOf<String>("java.lang.Boolean"), "void")
    }
    
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
