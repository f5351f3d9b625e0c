/*
 * Sets up the APM monitoring agent and forwards monitoring events to its reporter. initMonitor
 * stores the SDK config, builds a common-extra JSON and reads the domain switch from the app
 * settings. It then initializes the agent and has sendInitLog build and start a start config whose
 * report URLs come from the region and domain getters. After that, each monitor method except
 * sendLog and monitorEvent writes a debug line through logSlaFields or logMonitorFields and passes
 * the same arguments on to ApmEventReporter. State shared across calls lives in useGPMDomain,
 * initialized and sdkConfig.
 */
package com.bytedance.ttgame.main.internal.monitor

import android.content.Context
import com.bytedance.memory.MemoryWidget
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import gsdk.impl.main.MemoryDumpDirectory
import gsdk.impl.main.StartupTraceWidget
import gsdk.library.wrapper_apm.ApmAgent
import gsdk.library.wrapper_apm.ApmEventReporter
import gsdk.library.wrapper_apm.ApmStartConfig
import gsdk.library.wrapper_applog.AppLogState
import gsdk.library.wrapper_utility.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * 监控SDK接入
 *
 */
object MonitorManager {

    /**
     * Logger tag used by both debug-log helpers.
     */
    const val TAG = "MonitorManager"


    /*
     * 默认使用gpm域名；settings里monitor_domain_switch字段值为false时切换回旧域名。
     */
    private var useGPMDomain = true;

    private const val DOMAIN_SWITCH_KEY = "monitor_domain_switch"

    /**
     * Used only for non-international starts, and builds on ChannelConstants.serverUrl() instead
     * of a regional base.
     */
    private fun getGpmSettingsUrl(): String {
        return if (useGPMDomain)
            "${ChannelConstants.serverUrl()}/monitor/appmonitor/v2/settings"
        else {
            "${ChannelConstants.serverUrl()}/monitor/appmonitor/v2/settings"
        }
    }

    private fun getGpmCollectUrl(): String {
        return if (useGPMDomain)
            "${ChannelConstants.serverUrl()}/monitor/collect/"
        else {
            "${ChannelConstants.serverUrl()}/monitor/collect/"
        }
    }

    /**
     * These regional bases depend only on useGPMDomain. The settings, collect and exception
     * getters append their own paths to them.
     */
    private fun getAmericaBaseUrl(): String {
        return if (useGPMDomain)
            "https://primary-us.example"
        else
            "https://legacy-us.example"
    }

    private fun getSingaporeBaseUrl(): String {
        return if (useGPMDomain)
            "https://primary-sg.example"
        else
            "https://legacy-sg.example"
    }

    // 国际化切换
    private fun getSettingsUrl(): String {
        // The region picks the base: if isAmerica() is true the America base is used, otherwise
        // the Singapore base, and then the shared settings path is appended.
        return if (I18nUtils.isAmerica())
            getAmericaBaseUrl() + "/monitor/appmonitor/v2/settings"
        else
            getSingaporeBaseUrl() + "/monitor/appmonitor/v2/settings"
    }

    private fun getCollectUrl(): String {
        return if (I18nUtils.isAmerica()) getAmericaBaseUrl() + "/monitor/collect/"
        else getSingaporeBaseUrl() + "/monitor/collect/"
    }

    /**
     * Exception URLs are built only on the international branch of sendInitLog.
     */
    private fun getExceptionCollectUrl(): String {
        return if (I18nUtils.isAmerica())
            getAmericaBaseUrl() + "/monitor/collect/c/exception"
        else
            getSingaporeBaseUrl() + "/monitor/collect/c/exception"
    }

    /**
     * This flag is set only at the very end of initMonitor. If a call throws partway, for example
     * when a service lookup hits !!, the flag stays false and a later call runs the whole setup
     * again.
     */
    private var initialized = false

    /**
     * Assigned in initMonitor before sendInitLog reads its channel. Nothing else in this object
     * reads it.
     */
    private lateinit var sdkConfig: SdkConfig

    /**
     * 初始化方法
     */
    fun initMonitor(context: Context, isI18n: Boolean, sdkConfig: SdkConfig) {
        // Once a call has finished, later calls return here, so their context, flag and config are
        // ignored.
        if (initialized) {
            return
        }

        this.sdkConfig = sdkConfig

        // Passed to the start config as commonExtra. If a put throws JSONException, the stack
        // trace is printed and the partly filled object is still used.
        val commonExtraLog = JSONObject()
        try {
            // 传入客户端的commit版本，git分支信息
            commonExtraLog.put("git_sha", "ae87760")
            commonExtraLog.put("git_branch", "release_3.4.0.1")
            commonExtraLog.put(
                "sdkVersion", ModuleManager
                    .getService(IGameSdkConfigService::class.java)!!.sdkVersion
            )
            commonExtraLog.put(
                "gm_patch_version",
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.gmPatchVersion
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 默认值，true使用gpm域名，false使用旧域名
        val settingsService = ModuleManager
            .getService(IGsdkSettingsService::class.java)
            ?.initAPPSettings(null)!!
        // A missing key counts as true, so the GPM domain stays on unless the settings explicitly
        // hold false.
        useGPMDomain = settingsService.appSettings.optBoolean(DOMAIN_SWITCH_KEY, true)

        // A null settings result is ignored. The URLs are built once, when sendInitLog runs, so a
        // value delivered after that does not change what the agent was given.
        settingsService.requestAPPSettings(IGsdkSettingsService.SettingsUpdateCallback { settings ->
            settings?.let {
                useGPMDomain = it.optBoolean(DOMAIN_SWITCH_KEY, true)
            }
        })

        // The agent is initialized with the context before sendInitLog starts it with the built
        // config.
        ApmAgent.getInstance().init(context)
        // An updateVersionCode of 0 means no override: with 0 the app's own version code is used,
        // while 305 is passed as "305".
        sendInitLog(
            context,
            if (sdkConfig.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context) else sdkConfig.updateVersionCode,
            commonExtraLog,
            isI18n
        )

        initialized = true
    }

    private fun sendInitLog(
        context: Context,
        versionCode: Int,
        commonExtraLog: JSONObject,
        isI18n: Boolean
    ) {
        // Identity values come from AppLogState, and the AppLogInfoProvider instance lets the
        // agent pull the uid, params and session id later.
        val builder = ApmStartConfig.builder()
        builder.aid(AppLogState.getAppId())
            .widget(StartupTraceWidget())
            .widget(MemoryWidget(MemoryDumpDirectory.getInstance().getDumpDir(), null))
            .deviceId(AppLogState.getDeviceId())
            .versionName(AppLogState.getVersionName(context))
            .updateVersionCode(versionCode.toString())
            .debugMode(true)
            .trafficMonitor(true)
            .reportInterval(2500L)
            .uploadLog(true)
            .traceLaunch(true)
            .commonExtra(commonExtraLog)
            .dynamicParams(AppLogInfoProvider())

        // International starts get region-based settings, collect and exception URLs. Other starts
        // get only settings and collect URLs, both built on the server URL.
        if (isI18n) {
            builder.settingsUrls(listOf(getSettingsUrl()))
            builder.collectUrls(listOf(getCollectUrl()))
            builder.exceptionUrls(listOf(getExceptionCollectUrl()))
        } else {
            builder.settingsUrls(listOf(getGpmSettingsUrl()))
            builder.collectUrls(listOf(getGpmCollectUrl()))
        }

        // Reads the stored sdkConfig field, which initMonitor must have assigned first.
        builder.channel(sdkConfig.channel)

        ApmAgent.getInstance().start(builder.build())
    }


    /**
     * Unlike the monitor* methods, this writes no debug line before reporting.
     */
    fun sendLog(logType: String?, ext: JSONObject) {
        ApmEventReporter.reportEvent(logType, ext)
    }

    fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        // Every field is logged before it is reported, so the debug output shows exactly what was
        // passed on.
        logSlaFields(
            "monitorSLA",
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        ApmEventReporter.monitorSLA(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    /**
     * Same flow as monitorSLA, but extJson may be null here.
     */
    fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        logSlaFields(
            "monitorApiError",
            duration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        ApmEventReporter.monitorApiError(
            duration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    fun monitorDirectOnTimer(type: String?, key: String?, value: Float) {
        // Fields that do not apply are passed as null, 0.0f or 0, so the log line keeps one fixed
        // shape for every monitor method.
        logMonitorFields("monitorDirectOnTimer", type, key, null, value, null, 0, null, null)
        ApmEventReporter.monitorDirectOnTimer(type, key, value)
    }

    fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        logMonitorFields("monitorCommonLog", logType, null, null, 0.0f, null, 0, null, logExtr)
        // Reports through the same reportEvent call as sendLog, but writes a debug line first.
        ApmEventReporter.reportEvent(logType, logExtr)
    }

    fun monitorStatusRate(serviceName: String?, status: Int, logExtr: JSONObject?) {
        logMonitorFields(
            "monitorStatusRate",
            null,
            serviceName,
            null,
            0.0f,
            null,
            status,
            null,
            logExtr
        )
        ApmEventReporter.monitorStatus(serviceName, status, logExtr)
    }

    fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) {
        logMonitorFields(
            "monitorDuration",
            null,
            serviceName,
            null,
            0.0f,
            null,
            0,
            duration,
            logExtr
        )
        ApmEventReporter.monitorDuration(serviceName, duration, logExtr)
    }


    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject,
        logExtr: JSONObject
    ) {
        logMonitorFields(
            "monitorStatusAndDuration",
            null,
            serviceName,
            null,
            0.0f,
            null,
            status,
            duration,
            logExtr
        )
        ApmEventReporter.monitorStatusAndDuration(serviceName, status, duration, logExtr)
    }

    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        // This is the one monitor method that reports without writing a debug line.
        ApmEventReporter.monitorEvent(serviceName, category, metric, extraLog)
    }

    /**
     * The numeric parameters are nullable, so string concatenation prints a null value as "null"
     * instead of failing.
     */
    private fun logSlaFields(
        method: String,
        sendDuratio: Long?,
        sendTime: Long?,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int?,
        extJson: JSONObject?
    ) {
        Logger.d(
            TAG, "method=" + method +
                    ",sendDuratio=" + sendDuratio +
                    ",sendTime=" + sendTime +
                    ",sendUrl=" + sendUrl +
                    ",sendIp=" + sendIp +
                    ",traceCode=" + traceCode +
                    ",status=" + status +
                    ",extJson=" + extJson
        )
    }


    /**
     * All logMonitorFields callers share this one format; fields a method does not use appear as
     * null or 0 in the output.
     */
    private fun logMonitorFields(
        method: String?, type: String?, key: String?, value0: String?,
        value: Float?,
        traceCode: String?,
        status: Int?,
        duration: JSONObject?,
        logJson: JSONObject?
    ) {
        Logger.d(
            TAG,
            "method=" + method +
                    ",type=" + type +
                    ",key=" + key +
                    ",value0=" + value0 +
                    ",value=" + value +
                    ",traceCode=" + traceCode +
                    ",status=" + status +
                    ",duration=" + duration +
                    ",logJson=" + logJson
        )
    }

}
