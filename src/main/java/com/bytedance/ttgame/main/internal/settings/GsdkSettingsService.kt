/*
 * Exposes app-level and SDK-level settings by delegating each call to one SettingsManager2, which
 * is built from the application context of the main internal service. That manager is created when
 * this object is constructed, and the !! there throws if ModuleManager has no IMainInternalService
 * registered at that moment. Every public method follows one pattern: build six descriptor values,
 * report onApiEnter to the shared ModuleApiMonitor, make a single delegate call, report onApiExit
 * with the same values, and return. The init and request methods return this so calls can be
 * chained. The request methods wrap the caller's callback in an adapter that turns each
 * SettingsModel into JSON. onApiExit is reached only when the delegate returns normally, since no
 * try/finally surrounds the call.
 */
package com.bytedance.ttgame.main.internal.settings

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import gsdk.impl.main.SettingsManager2
import org.json.JSONObject

class GsdkSettingsService : IGsdkSettingsService{
    @JvmField
    val moduleApiMonitor:ModuleApiMonitor = ModuleApiMonitor()

    /**
     * settingsManager
     */
    private val gsdkSettingsManager: SettingsManager2 = SettingsManager2.create(
        ModuleManager.getService(IMainInternalService::class.java)!!.appContext
    )

    /**
     *  获取APPSetting
     */
    override fun getAPPSettings(): JSONObject {
        // The six values are passed unchanged to both onApiEnter and onApiExit; _class_name holds
        // the fully qualified interface name and _self_name the fully qualified name of this
        // implementation.
        val _module_name = "main"
        val _class_name = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        val _self_name = "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService"
        val _method_name = "getAPPSettings"
        val _parameterTypes = arrayOf<String>()
        // This holds the return type. The parameter list is the empty array
        // above.
        val _returnTypeName = "org.json.JSONObject"
        // Enter is reported before the settings manager is touched, so the monitor sees the call
        // even if getAppSettings throws.
        moduleApiMonitor.onApiEnter(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        // The JSONObject is returned to the caller exactly as the manager produced it.
        val _f_return = gsdkSettingsManager.getAppSettings()
        moduleApiMonitor.onApiExit(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        return _f_return
    }

    /**
     *  获取SDKSettings
     */
    override fun getSDKSettings(): JSONObject {
        val _module_name = "main"
        val _class_name = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        val _self_name = "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService"
        val _method_name = "getSDKSettings"
        // Empty because getSDKSettings takes no parameters.
        val _parameterTypes = arrayOf<String>()
        val _returnTypeName = "org.json.JSONObject"
        moduleApiMonitor.onApiEnter(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        // Same flow as getAPPSettings, but reads the SDK-level settings through getSdkSettings.
        val _f_return = gsdkSettingsManager.getSdkSettings()
        moduleApiMonitor.onApiExit(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        return _f_return
    }

    /**
     * 初始化appSettings
     */
    override fun initAPPSettings(params: Map<String, Any>?): IGsdkSettingsService {
        val _module_name = "main"
        val _class_name = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        val _self_name = "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService"
        val _method_name = "initAPPSettings"
        // Parameter types are recorded under their Java names, so Kotlin's Map<String, Any>?
        // appears as the erased "java.util.Map".
        val _parameterTypes = arrayOf("java.util.Map")
        val _returnTypeName = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        moduleApiMonitor.onApiEnter(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        // initApp receives params as given, including null.
        gsdkSettingsManager.initApp(params)
        // Returning this lets a caller chain, e.g.
        // initAPPSettings(params).requestAPPSettings(callback).
        val _f_return = this
        moduleApiMonitor.onApiExit(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        return _f_return
    }

    /**
     * 初始化sdksettings
     */
    override fun initSDKSettings(params: Map<String, Any>?): IGsdkSettingsService {
        val _module_name = "main"
        val _class_name = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        val _self_name = "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService"
        val _method_name = "initSDKSettings"
        val _parameterTypes = arrayOf("java.util.Map")
        val _returnTypeName = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        moduleApiMonitor.onApiEnter(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        // SDK counterpart of the initApp call above; params are handed over unchanged, and this is
        // returned for chaining as well.
        gsdkSettingsManager.initSdk(params)
        val _f_return = this
        moduleApiMonitor.onApiExit(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        return _f_return
    }

    /**
     *打开监听Appsettings
     */
    override fun requestAPPSettings(callback: IGsdkSettingsService.SettingsUpdateCallback?): IGsdkSettingsService {
        val _module_name = "main"
        val _class_name = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        val _self_name = "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService"
        val _method_name = "requestAPPSettings"
        // The backslash stops Kotlin from reading $SettingsUpdateCallback as a string template,
        // leaving the JVM binary name of the nested interface.
        val _parameterTypes = arrayOf("com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService\$SettingsUpdateCallback")
        val _returnTypeName = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        moduleApiMonitor.onApiEnter(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        // A fresh adapter is built on every call; when callback is null, the adapter is still
        // registered and simply drops each update.
        gsdkSettingsManager.observeAppSettings(AppSettingsCallbackAdapter(callback))
        val _f_return = this
        moduleApiMonitor.onApiExit(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        return _f_return
    }

    /**
     *打开监听sdksettings
     */
    override fun requestSDKSettings(callback: IGsdkSettingsService.SettingsUpdateCallback?): IGsdkSettingsService {
        val _module_name = "main"
        val _class_name = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        val _self_name = "com.bytedance.ttgame.main.internal.settings.GsdkSettingsService"
        val _method_name = "requestSDKSettings"
        val _parameterTypes = arrayOf("com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService\$SettingsUpdateCallback")
        val _returnTypeName = "com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService"
        moduleApiMonitor.onApiEnter(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        // SDK counterpart of requestAPPSettings: observeSdkSettings receives a
        // SdkSettingsCallbackAdapter, which converts models the same way.
        gsdkSettingsManager.observeSdkSettings(SdkSettingsCallbackAdapter(callback))
        val _f_return = this
        moduleApiMonitor.onApiExit(_module_name, _class_name, _self_name, _method_name, _parameterTypes, _returnTypeName)
        return _f_return
    }
}
