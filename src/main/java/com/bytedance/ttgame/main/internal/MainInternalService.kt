/*
 * Implements IMainInternalService as a thin front over the main module's singletons: most
 * overrides forward to one helper, such as SdkCoreData, SdkInfoHolder, MonitorManager,
 * LanguageManager, PermissionController or ExecutorHub, and return its result unchanged. Every
 * method first passes its boxed arguments, itself and the shared static changeQuickRedirect to
 * PatchProxy.proxy. A non-null result ends the call at once, and value-returning methods cast and
 * return that result. Otherwise the work is bracketed by moduleApiMonitor.onApiEnter and
 * onApiExit, each given the same signature strings. Some methods call others of this class, such
 * as setDebug using getAppContext and sendItfStatistics using sendLog, so their checks and hooks
 * nest.
 */
package com.bytedance.ttgame.main.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.channel.PermissionController
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.main.internal.init.SdkCoreData
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree
import com.bytedance.ttgame.main.internal.monitor.MonitorManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener
import com.bytedance.ttnet.TTNetInit
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.impl.main.AppHolder
import gsdk.impl.main.BaseWebViewClient
import gsdk.impl.main.EmulatorChecker
import gsdk.impl.main.ExecutorHub
import gsdk.impl.main.LanguageManager
import gsdk.impl.main.NetContextProvider
import gsdk.impl.main.SdkInfoHolder
import gsdk.impl.main.ServiceBundleBuilder
import gsdk.impl.main.WebViewSettingsHelper
import gsdk.library.wrapper_net.NetworkParams
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

class MainInternalService : IMainInternalService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {
        // Static through the companion and @JvmField, so one value is shared by all instances and
        // handed to every PatchProxy.proxy call below. It starts as null, and as a public var it
        // can be assigned from outside this class.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun alog(level: IMainInternalService.LogLevel, tag: String, msg: String) {
        // For void methods only whether PatchProxy.proxy returns non-null matters. A non-null
        // result skips the monitor hooks and LogManager entirely, and any value it carries is
        // ignored.
        if (PatchProxy.proxy(arrayOf(level, tag, msg) ,this ,changeQuickRedirect ,false ,"6c6d2aaeea51ec0a1401d03701a50a8c") != null) {
            return
        }
        // The strings spell out the Java signature: module "main", the interface and implementing
        // class names, the method name, parameter types in Java notation (the nested LogLevel
        // written Outer$Inner, with the $ escaped for Kotlin) and the return type. onApiExit below
        // repeats them exactly, so a signature change must update both calls.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "alog", arrayOf("com.bytedance.ttgame.main.internal.IMainInternalService\$LogLevel", "java.lang.String", "java.lang.String"), "void")
        // level, tag and msg reach LogManager unchanged; no filtering by level happens here.
        LogManager.log(level, tag, msg)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "alog", arrayOf("com.bytedance.ttgame.main.internal.IMainInternalService\$LogLevel", "java.lang.String", "java.lang.String"), "void")
    }

    override fun getExecutor(type: Int): ExecutorService {
        // type is boxed into the argument array. A non-null patch result must hold an
        // ExecutorService, or the cast throws ClassCastException.
        val patchResult = PatchProxy.proxy(arrayOf(type) ,this ,changeQuickRedirect ,false ,"6ddc59ab55605f2b4a0d27a73e20df26")
        if (patchResult != null) {
            return patchResult.result as ExecutorService
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", arrayOf("int"), "java.util.concurrent.ExecutorService")
        // type goes to ExecutorHub's singleton as is; which executor a given number selects is
        // decided there.
        val result = ExecutorHub.getInstance().getExecutor(type)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", arrayOf("int"), "java.util.concurrent.ExecutorService")
        return result
    }

    override fun getScheduledExecutor(): ScheduledExecutorService {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"50d078604091d78a45f974f0be522e97")
        if (patchResult != null) {
            return patchResult.result as ScheduledExecutorService
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", arrayOf(), "java.util.concurrent.ScheduledExecutorService")
        // No argument is involved; the hub's scheduledExecutor property is read on each call.
        val result = ExecutorHub.getInstance().scheduledExecutor
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", arrayOf(), "java.util.concurrent.ScheduledExecutorService")
        return result
    }

    override fun isDebug(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"28b6b30de5beb1d37d0daba0bf00dedf")
        if (patchResult != null) {
            // The cast is to a non-null Boolean, so a patch result whose value is null throws
            // instead of reading as false.
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", arrayOf(), "boolean")
        // SdkCoreData's flag: the config's, or the switch setDebug below turns through DebugFlagManager.
        val result = SdkCoreData.getInstance().isDebug
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", arrayOf(), "boolean")
        return result
    }

    override fun geoNameIdWhiteList(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"b89542354a58b9ffc6f27f6a42bfa23f")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", arrayOf(), "boolean")
        // Read from LocationCommon on every call; nothing is cached in this class.
        val result = LocationCommon.geoNameIdWhiteList()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", arrayOf(), "boolean")
        return result
    }

    override fun getChannelConfig(): MutableMap<String, Any> {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"dd07daeb60d4b67fc7f8549c8546b84f")
        if (patchResult != null) {
            // Because of type erasure, this unchecked cast verifies only that the object is a Map.
            // Wrong key or value types show up later, where the entries are used.
            return patchResult.result as MutableMap<String, Any>
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", arrayOf(), "java.util.Map")
        // The map is SdkCoreData's channelConfig, and this method makes no copy of it.
        val result = SdkCoreData.getInstance().channelConfig
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", arrayOf(), "java.util.Map")
        return result
    }

    override fun initNet(app: Context, netHook: Any) {
        if (PatchProxy.proxy(arrayOf(app, netHook) ,this ,changeQuickRedirect ,false ,"c8e3e221f43e29ee4a31c45f17fb3da6") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "initNet", arrayOf("android.content.Context", "java.lang.Object"), "void")
        // app must be an Application instance, or this cast throws ClassCastException, for example
        // when an Activity is passed.
        val application = app as Application
        // Order is fixed here: AppHolder receives the Application first, then TTNet is
        // initialized, then the Cronet kernel is forced.
        AppHolder.init(application)
        // netHook must be the app's common-parameter hook (a NetworkParams.ApiProcessHook), or this cast throws. The
        // Application is passed as both the context and the application argument, and the callback
        // is a fresh NetContextProvider built from the same app.
        TTNetInit.tryInitTTNet(application.applicationContext , application , netHook as NetworkParams.ApiProcessHook<*> , NetContextProvider(app), null, true)
        // Called unconditionally after tryInitTTNet, since that call's outcome is not checked
        // here.
        TTNetInit.forceInitCronetKernel()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "initNet", arrayOf("android.content.Context", "java.lang.Object"), "void")
    }

    override fun getApplogSession(): String {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"1a4781c9ca69bda4a99d6780dd985824")
        if (patchResult != null) {
            return patchResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getApplogSession", arrayOf(), "java.lang.String")
        // Read fresh from SdkCoreData on each call, so a session change there shows up in the next
        // call.
        val result = SdkCoreData.getInstance().sessionValue
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getApplogSession", arrayOf(), "java.lang.String")
        return result
    }

    override fun getEnv(): String {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"30ecce85406c03aac2490a5ce8764a1c")
        if (patchResult != null) {
            return patchResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", arrayOf(), "java.lang.String")
        // Returned as SdkCoreData holds it; no default is substituted here.
        val result = SdkCoreData.getInstance().env
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", arrayOf(), "java.lang.String")
        return result
    }

    override fun sendLog(event: String, eventParams: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(event, eventParams) ,this ,changeQuickRedirect ,false ,"6e17fe37920fa3e18c493744f8d8a1cb") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
        // This overload passes no prefix flag, leaving the choice to SdkCoreData's two-argument
        // sendLog. sendItfStatistics below reaches SdkCoreData through this method.
        SdkCoreData.getInstance().sendLog(event, eventParams)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
    }

    override fun sendLog(addPrefix: Boolean, event: String?, eventParams: JSONObject?) {
        // The Boolean is packed as a Byte for the proxy argument array: addPrefix = true is sent
        // as (byte) 1, and false as (byte) 0.
        if (PatchProxy.proxy(arrayOf((if (addPrefix) 1 else 0).toByte(), event, eventParams) ,this ,changeQuickRedirect ,false ,"bb4bf1ee8743bcc1fb02874dea219fa9") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", arrayOf("boolean", "java.lang.String", "org.json.JSONObject"), "void")
        // Unlike the overload above, event may be null here, and it is forwarded as is together
        // with addPrefix.
        SdkCoreData.getInstance().sendLog(addPrefix, event, eventParams)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", arrayOf("boolean", "java.lang.String", "org.json.JSONObject"), "void")
    }


    override fun getSdkConfig(): SdkConfig {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"7bc411a96c1a47fc133a11ea31430ff7")
        if (patchResult != null) {
            return patchResult.result as SdkConfig
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", arrayOf(), "com.bytedance.ttgame.core.SdkConfig")
        // Returns SdkCoreData's config property, with no copy made in this method.
        val result = SdkCoreData.getInstance().config
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", arrayOf(), "com.bytedance.ttgame.core.SdkConfig")
        return result
    }


    override fun dispatchPermissionResult(activity: Activity?, requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (PatchProxy.proxy(arrayOf(activity, requestCode, permissions, grantResults) ,this ,changeQuickRedirect ,false ,"d7e41a4b8f291fa38bc22867df48bc58") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
        // All four arguments, including a null activity, go to PermissionController unchanged.
        // This is the result side of requestPermission below, which hands its request to
        // PermissionController.checkPermission.
        PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
    }

    override fun getInstallId(): String? {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"50b7a1a3778af26f93343af002b11fa0")
        if (patchResult != null) {
            return patchResult.result as String?
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", arrayOf(), "java.lang.String")
        // iid is read from SdkInfoHolder's info object on each call. The nullable return type lets
        // a missing id through, with no default put in its place.
        val result = SdkInfoHolder.getInstance().info.iid
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", arrayOf(), "java.lang.String")
        return result
    }

    override fun getPangoLinkChannel(context: Context?): String {
        val patchResult = PatchProxy.proxy(arrayOf(context) ,this ,changeQuickRedirect ,false ,"e0500897693964b8d0e55e6b4ad359f6")
        if (patchResult != null) {
            return patchResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", arrayOf("android.content.Context"), "java.lang.String")
        // context may be null and is forwarded unchanged to getChannel, while this method promises
        // a non-null String back.
        val result = SdkInfoHolder.getInstance().info.getChannel(context)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", arrayOf("android.content.Context"), "java.lang.String")
        return result
    }

    override fun getDeviceId(): String? {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"991eca4f56af326d0d00fdfc0c6fe972")
        if (patchResult != null) {
            return patchResult.result as String?
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", arrayOf(), "java.lang.String")
        // Comes from the same SdkInfoHolder info object as getInstallId, read per call, and may be
        // null.
        val result = SdkInfoHolder.getInstance().info.deviceId
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", arrayOf(), "java.lang.String")
        return result
    }

    override fun changeContextLocale(context: Context?): Context {
        val patchResult = PatchProxy.proxy(arrayOf(context) ,this ,changeQuickRedirect ,false ,"b638df535f716da8858359a4cb985561")
        if (patchResult != null) {
            return patchResult.result as Context
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", arrayOf("android.content.Context"), "android.content.Context")
        // The caller receives LanguageManager's returned Context. The argument may be null and is
        // not checked here.
        val result = LanguageManager.changeContextLocale(context)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", arrayOf("android.content.Context"), "android.content.Context")
        return result
    }

    override fun monitorApiError(duration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson) ,this ,changeQuickRedirect ,false ,"fe2871e4b868f9d6fa22700e157448a4") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorApiError", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
        // Arguments are forwarded in the same order, with duration and sendTime boxed as Longs for
        // the proxy array. extJson is nullable here, unlike in monitorSLA below.
        MonitorManager.monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorApiError", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
    }

    override fun monitorCommonLog(event: String, params: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(event, params) ,this ,changeQuickRedirect ,false ,"b4087b35d22e35a55352f8e1d745df8b") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
        // event is non-null while params may be null; both go to MonitorManager unchanged.
        MonitorManager.monitorCommonLog(event, params)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
    }

    override fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(serviceName, duration, logExtr) ,this ,changeQuickRedirect ,false ,"a8eabd5500afaf675df4505b7359edc1") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorDuration", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject"), "void")
        // All three arguments are nullable and passed through as given; MonitorManager decides
        // what a null duration or logExtr means.
        MonitorManager.monitorDuration(serviceName, duration, logExtr)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorDuration", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject"), "void")
    }

    override fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(serviceName, category, metric, extraLog) ,this ,changeQuickRedirect ,false ,"df6fd67df6f17f0a1d0561feb8f25200") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
        // The category, metric and extra-log objects are forwarded in that order. Swapping
        // category and metric would compile, since all three are JSONObject.
        MonitorManager.monitorEvent(serviceName, category, metric, extraLog)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
    }

    override fun monitorStatusRate(serviceName: String?, status: Int, logExtr: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(serviceName, status, logExtr) ,this ,changeQuickRedirect ,false ,"fb8c041e0e164e2351a06ee791dfe0ca") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorStatusRate", arrayOf("java.lang.String", "int", "org.json.JSONObject"), "void")
        // status is boxed as an Int for the proxy array and then passed to MonitorManager as a
        // plain int.
        MonitorManager.monitorStatusRate(serviceName, status, logExtr)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorStatusRate", arrayOf("java.lang.String", "int", "org.json.JSONObject"), "void")
    }

    override fun monitorSLA(sendDuration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject) {
        if (PatchProxy.proxy(arrayOf(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson) ,this ,changeQuickRedirect ,false ,"afa3dc05ae38ba03efbcd24d6dcb8768") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorSLA", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
        // Same parameter list as monitorApiError, but extJson is non-null here, so Kotlin callers
        // cannot pass null.
        MonitorManager.monitorSLA(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorSLA", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
    }

    override fun getCurrentLanguage(): String {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"e81bdb2fa7df815d3748dcf1db2b3692")
        if (patchResult != null) {
            return patchResult.result as String
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", arrayOf(), "java.lang.String")
        // Read from LanguageManager on every call; changeContextLocale above uses the same
        // manager.
        val result = LanguageManager.getCurrentLanguage()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", arrayOf(), "java.lang.String")
        return result
    }

    override fun newThreadAwareDebugTree(): Timber.DebugTree {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"91a123ee3c6f1901b5dc099aea18632c")
        if (patchResult != null) {
            return patchResult.result as Timber.DebugTree
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", arrayOf(), "timber.log.Timber\$DebugTree")
        // A new tree is made on each call. Nothing here plants it in Timber, so the caller must do
        // that.
        val result = ThreadAwareDebugTree()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", arrayOf(), "timber.log.Timber\$DebugTree")
        return result
    }

    override fun newSslWebViewClient(): WebViewClient {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"fcd4acdb5dd5975a6b8ee88f470688b2")
        if (patchResult != null) {
            return patchResult.result as WebViewClient
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", arrayOf(), "com.just.agentweb.WebViewClient")
        // Builds a fresh BaseWebViewClient on each call, typed as the AgentWeb WebViewClient the
        // interface promises.
        val result = BaseWebViewClient()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", arrayOf(), "com.just.agentweb.WebViewClient")
        return result
    }

    override fun generateWebSettings(): IAgentWebSettings<*> {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"bb3f7efa80d31e5d117048f167cf123f")
        if (patchResult != null) {
            return patchResult.result as IAgentWebSettings<*>
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", arrayOf(), "com.just.agentweb.IAgentWebSettings")
        // WebViewSettingsHelper.createWebSettings is called again for every request, so each
        // caller gets whatever instance it returns.
        val result = WebViewSettingsHelper.createWebSettings()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", arrayOf(), "com.just.agentweb.IAgentWebSettings")
        return result
    }

    override fun getMemoryLevel(): Int {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"e16a6046c236434a6787d54ee872e4be")
        if (patchResult != null) {
            return patchResult.result as Int
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getMemoryLevel", arrayOf(), "int")
        // The patched path must also yield a non-null Int, since the cast above unboxes it.
        val result = SdkCoreData.getInstance().memoryLevel
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getMemoryLevel", arrayOf(), "int")
        return result
    }

    override fun getAppContext(): Context {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"c25f4780e90b46df1a47d503c2f0d2cb")
        if (patchResult != null) {
            return patchResult.result as Context
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", arrayOf(), "android.content.Context")
        // Read from SdkCoreData's static appContext, not from the AppHolder set in initNet.
        // setDebug below depends on this value.
        val result = SdkCoreData.appContext
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", arrayOf(), "android.content.Context")
        return result
    }

    /**
     * The returned Bundle comes straight from ServiceBundleBuilder.getLastBundle().
     */
    override fun appLogGetCustomHeaders(): Bundle {
        val patchResult = PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"d7ce650a69e60d7945eab55214e70f72")
        if (patchResult != null) {
            return patchResult.result as Bundle
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogGetCustomHeaders", arrayOf(), "android.os.Bundle")
        // Only reads the last bundle. The sibling appLogUpdateCustomHeaders calls reportLaunchInfo
        // and does not touch this result.
        val result = ServiceBundleBuilder.getLastBundle()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogGetCustomHeaders", arrayOf(), "android.os.Bundle")
        return result
    }

    override fun appLogUpdateCustomHeaders() {
        if (PatchProxy.proxy(arrayOf() ,this ,changeQuickRedirect ,false ,"b333cc1994bec7e44502df4e7f64a5ac") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", arrayOf(), "void")
        // The only work done is ServiceBundleBuilder.reportLaunchInfo(); no bundle is built or
        // returned by this method.
        ServiceBundleBuilder.reportLaunchInfo()
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", arrayOf(), "void")
    }

    override fun requestPermission(activity: Activity?, permissions: Array<String?>?, reqListener: IPermissionReqListener?) {
        if (PatchProxy.proxy(arrayOf(activity, permissions, reqListener) ,this ,changeQuickRedirect ,false ,"c98a19eefbc0f7e773e3a92662332bee") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", arrayOf("android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"), "void")
        // The request goes to checkPermission, and the outcome comes back through
        // dispatchPermissionResult above. A null activity, permissions array or listener is
        // forwarded unchecked.
        PermissionController.checkPermission(activity, permissions, reqListener)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", arrayOf("android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"), "void")
    }

    override fun setDebug(enable: Boolean) {
        // enable is packed as a Byte, 1 for true and 0 for false, the same way sendLog packs its
        // flag.
        if (PatchProxy.proxy(arrayOf((if (enable) 1 else 0).toByte()) ,this ,changeQuickRedirect ,false ,"d055e51a32f5fda6c442f1a94312e923") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", arrayOf("boolean"), "void")
        // true starts and false stops debug through DebugFlagManager, whose switch isDebug reads.
        if (enable) {
            // getAppContext is this class's own method, so its patch check and enter/exit hooks
            // run nested inside setDebug's, and the context comes from SdkCoreData.appContext.
            // Both branches use that same context.
            DebugFlagManager.get().startDebug(getAppContext())
        } else {
            DebugFlagManager.get().stopDebug(getAppContext())
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", arrayOf("boolean"), "void")
    }

    override fun isEmulator(iCallback: ICallback<EmulatorResult>?) {
        if (PatchProxy.proxy(arrayOf(iCallback) ,this ,changeQuickRedirect ,false ,"b82edae47a09cc8351fb8a1562affc66") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        // The answer arrives later through iCallback rather than as a return value. A null
        // callback is passed on as is.
        EmulatorChecker.getInstance().checkEmulator(iCallback)
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun sendItfStatistics(interfaceName: String, params: MutableMap<String, Any>?) {
        if (PatchProxy.proxy(arrayOf(interfaceName, params) ,this ,changeQuickRedirect ,false ,"cbb3b5455c1872b6b65addb5e09f74f9") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", arrayOf("java.lang.String", "java.util.Map"), "void")
        // Everything from building the JSON to sending it sits inside this try. A failure does not
        // reach the caller, and onApiExit below still runs.
        try {
            //发送 applog
            val json = JSONObject()
            // interface_name holds the name exactly as given.
            json.put("interface_name", interfaceName)
            // params is stored as JSON text, not as a nested object: a map {a=1} becomes the
            // string {"a":1}, escaped inside the outer JSON. A null or empty map yields "", so the
            // interface_params key is always present.
            val paramsString: String = if (params != null && params.isNotEmpty()) {
                JSONObject(params).toString()
            } else {
                ""
            }
            json.put("interface_params", paramsString)
            // Calls this class's own two-argument sendLog rather than SdkCoreData directly. The
            // event therefore passes the patch check and monitor hooks again, nested inside this
            // method's pair, under the fixed name itf_statistics.
            sendLog("itf_statistics", json)
        } catch (e: Exception) {
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", arrayOf("java.lang.String", "java.util.Map"), "void")
    }
}
