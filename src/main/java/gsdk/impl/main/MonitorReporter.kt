/*
 * Sets up and wraps one monitor instance, identified by a fixed aid, through which the SDK reports
 * events, logs and timed metrics. init must run before the other calls. It builds common
 * parameters, reads the domain switch from app settings, registers DomainSwitchCallback for later
 * updates, chooses settings and collect URLs by flavor and region, and then initialises
 * MonitorStorage. Each report method looks up the same instance through MonitorStorage.get and
 * passes its arguments through, after an isMonitorEnabled guard.
 */
package gsdk.impl.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import gsdk.library.wrapper_sdk_monitor.MonitorStorage
import org.json.JSONObject

object MonitorReporter {

    private const val MONITOR_AID = "2292"

    /** monitor_domain_switch settings key */
    private const val DOMAIN_SWITCH_KEY = "monitor_domain_switch"

    /**
     * The URL getters read this value each time they are called. The URLs handed to MonitorStorage
     * in init are not recomputed here when DomainSwitchCallback changes it later.
     */
    var monitorDomainSwitch = true

    private val vaMonitorBaseUrl: String
        get() = if (monitorDomainSwitch) "https://monitor-us.example" else "https://monitor-us-fallback.example"

    private val overseasMonitorBaseUrl: String
        get() = if (monitorDomainSwitch) "https://monitor-sg.example" else "https://monitor-sg-fallback.example"

    /**
     * America uses the US base and every other i18n region uses the SG base. For example, with the
     * switch off outside America, the result is the SG fallback base followed by
     * /monitor/appmonitor/v2/settings.
     */
    private val settingsUrl: String
        get() = if (I18nUtils.isAmerica()) "${vaMonitorBaseUrl}/monitor/appmonitor/v2/settings"
        else "${overseasMonitorBaseUrl}/monitor/appmonitor/v2/settings"

    private val collectUrl: String
        get() = if (I18nUtils.isAmerica()) "${vaMonitorBaseUrl}/monitor/collect/"
        else "${overseasMonitorBaseUrl}/monitor/collect/"

    private val domesticSettingsUrl: String
        get() = if (monitorDomainSwitch) "${ChannelConstants.serverUrl()}/monitor/appmonitor/v2/settings"
        else "${ChannelConstants.serverUrl()}/monitor/appmonitor/v2/settings"

    private val domesticCollectUrl: String
        get() = if (monitorDomainSwitch) "${ChannelConstants.serverUrl()}/monitor/collect/"
        else "${ChannelConstants.serverUrl()}/monitor/collect/"

    fun init(
        context: Context,
        did: String,
        config: SdkConfig,
        traceParams: Map<String, String>?,
        dataProvider: ISdkMonitorLogService.DataProvider
    ) {
        if (!isMonitorEnabled()) return

        // These parameters go to MonitorStorage.init and to MonitorInitCallback, together with the
        // separate map the callback provides.
        val commonParams = JSONObject()
        commonParams.put("device_id", did)
        commonParams.put("channel", config.channel)
        commonParams.put("host_aid", config.appId)
        commonParams.put("app_version", if (isCnFlavor()) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        } else {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
        })
        // A zero updateVersionCode in the config counts as unset, so the installed app's version
        // code is used instead.
        commonParams.put("update_version_code",
            if (config.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context)
            else config.updateVersionCode
        )
        commonParams.put("git_sha", "ae87760")
        commonParams.put("git_branch", "release_3.4.0.1")
        commonParams.put("sdkVersion", ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion)
        commonParams.put("gm_patch_version", ModuleManager.getService(IGameSdkConfigService::class.java)?.gmPatchVersion)

        // Trace params are added last, so a key such as channel overwrites the value set above.
        traceParams?.forEach { (key, value) ->
            commonParams.put(key, value)
        }

        // 从settings接口获取monitor_domain_switch
        val initialSettings = ModuleManager.getService(IGsdkSettingsService::class.java)!!
            .initAPPSettings(null)
        // The switch must be read before the URLs below are built. A missing key gives true, the
        // primary bases.
        monitorDomainSwitch = initialSettings.appSettings.optBoolean(DOMAIN_SWITCH_KEY, true)

        // 监听settings更新
        initialSettings.requestAPPSettings(DomainSwitchCallback)

        // The URLs are registered before MonitorStorage.init, using the switch value just read.
        if (isI18nFlavor()) {
            MonitorStorage.setConfigUrls(MONITOR_AID, mutableListOf(settingsUrl))
            MonitorStorage.setReportUrls(MONITOR_AID, mutableListOf(collectUrl))
        } else {
            MonitorStorage.setConfigUrls(MONITOR_AID, mutableListOf(domesticSettingsUrl))
            MonitorStorage.setReportUrls(MONITOR_AID, mutableListOf(domesticCollectUrl))
        }

        // Without an application context, storage initialisation is skipped, even though the URLs
        // above were already registered.
        if (context.applicationContext != null) {
            MonitorStorage.init(
                context,
                MONITOR_AID, commonParams,
                MonitorInitCallback(context, commonParams, dataProvider, config)
            )
        }
    }

    fun reportEventWithCode(
        serviceName: String?,
        errorCode: Int?,
        category: JSONObject?,
        metrics: JSONObject?
    ) {
        if (!isMonitorEnabled()) return
        // A null error code is reported as 0.
        MonitorStorage.get(MONITOR_AID).monitorEvent(serviceName, errorCode ?: 0, category, metrics)
    }

    /**
     * 通过json请求数据上报
     */
    fun reportJsonEvent(url: String?, json: JSONObject?) {
        if (!isMonitorEnabled()) return
        MonitorStorage.get(MONITOR_AID).monitorCommonLog(url, json)
    }

    fun reportMultiJsonEvent(url: String?, jsonArray: JSONObject?, json: JSONObject?, config: JSONObject?) {
        if (!isMonitorEnabled()) return
        MonitorStorage.get(MONITOR_AID).monitorEvent(url, jsonArray, json, config)
    }

    /**
     * 判断上报配置是否开启
     * @param logType 上报type
     */
    fun isLogTypeEnabled(logType: String): Boolean {
        // This call has no isMonitorEnabled guard and uses the instance that init set up.
        return MonitorStorage.get(MONITOR_AID).isLogTypeEnabled(logType)
    }

    fun reportTimedEvent(
        downSpeed: Long, interval: Long, metricName: String?, sceneName: String?,
        subSceneName: String?, state: Int, customInfo: JSONObject?
    ) {
        if (!isMonitorEnabled()) return
        MonitorStorage.get(MONITOR_AID).monitorTimedEvent(
            downSpeed,interval,metricName,sceneName,subSceneName,state,customInfo
        )
    }

    fun reportTimedEventWithExt(
        downSpeed: Long, interval: Long, serviceName: String?,
        subServiceName: String?, metricName: String?, status: Int, extJson: JSONObject
    ) {
        if (!isMonitorEnabled()) return
        MonitorStorage.get(MONITOR_AID)
        MonitorStorage.get(MONITOR_AID).monitorTimedEventWithExt(
            downSpeed,interval,serviceName,subServiceName,metricName,status,extJson
        )
    }

    /**
     * Always returns true, so every guard above passes.
     */
    private fun isMonitorEnabled(): Boolean {
        return true
    }
}
