/*
 * Bridges the share SDK's event hooks into the game SDK's monitor and logging services. At init it
 * adds app version fields to the headers and picks the settings and report URLs. It registers
 * those URLs with MonitorStorage for the aid, then starts the monitor with an
 * OverseaParamsProvider. Monitor events go to the MonitorStorage entry for their aid. App-log and
 * alog events go to IMainInternalService and are dropped when that service is absent.
 */
package gsdk.impl.share

import android.content.Context
import android.util.Log

import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ug.sdk.share.api.depend.IShareEventConfig
import gsdk.library.wrapper_sdk_monitor.MonitorStorage
import gsdk.library.wrapper_share.ShareMonitorEvent
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ShareMonitorConfig: IShareEventConfig {

    /**
     * With an i18n flavor, this host is used when I18nUtils.isAmerica() is true, and overseaHost
     * is used otherwise. Without that flavor, neither host is used.
     */
    private val domesticHost = "https://monitor-us.example"
    private val overseaHost = "https://monitor-intl.example"
    override fun onSDKMonitorEvent(aid: String, params: ShareMonitorEvent?) {
        val monitorAid = aid
        // A null event is dropped without any monitor call.
        params ?: return


        // A supplied extra is sent as is. Otherwise a new object is built holding category
        // as "category" and metric as "metric", leaving out null ones. If put fails, whatever
        // was already added is still sent.
        var config = params.extra
        if (config == null) {
            config = JSONObject()
            try {
                if (params!!.category != null) {
                    config!!.put("category", params.category)
                }
                if (params!!.metric != null) {
                    config!!.put("metric", params.metric)
                }
            } catch (e: JSONException) {
                Timber.e("share config error:" + e.message)
            }
        }

        // The third argument is always null here, and serviceName and status come straight from
        // the event.
        MonitorStorage.get(monitorAid).monitorEvent(
            params.serviceName,
            params.status,
            null,
            config)
    }

    override fun onSDKMonitorInit(
        context: Context,
        aid: String,
        headers: JSONObject?,
        configUrls: List<String>,
        reportUrls: List<String>
    ) {

        // A supplied headers object is modified in place, so the caller's object also gains both
        // version fields. A JSONException is only printed, and init goes on with whatever was
        // added.
        var header = headers ?: JSONObject()
        try {
            header!!.put("app_version", AppInfoUtil.getAppVersionName(context))
            header!!.put("update_version_code", AppInfoUtil.getAppVersionCode(context))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Example: an i18n flavor outside America gives a one-element list holding the overseaHost
        // settings path and ignores configUrls. A non-i18n build passes configUrls through
        // unchanged, even when it is empty.
        val settingsUrl = if (isI18nFlavor()) {
            mutableListOf<String>(
                if (I18nUtils.isAmerica()) {
                    "$domesticHost/monitor/appmonitor/v2/settings"
                } else {
                    "$overseaHost/monitor/appmonitor/v2/settings"
                })
        } else {
            configUrls
        }

        val reportUrl = if (isI18nFlavor()) {
            mutableListOf<String>(
                if (I18nUtils.isAmerica()) {
                    "$domesticHost/monitor/collect/"
                } else {
                    "$overseaHost/monitor/collect/"
                })
        } else {
            reportUrls
        }

        MonitorStorage.setConfigUrls(aid, settingsUrl)
        MonitorStorage.setReportUrls(aid, reportUrl)
        MonitorStorage.init(
            context,
            aid,
            header,
            OverseaParamsProvider()
        )
    }

    override fun onAppLogEvent(event: String?, param: JSONObject?) {
        // If IMainInternalService is not registered, service is null and the event is silently
        // dropped.
        val service =
            ModuleManager.getService(
                IMainInternalService::class.java
            ) as IMainInternalService?
        service?.sendLog(event, param)
    }

    override fun onALogEvent(level: Int, tag: String, msg: String) {
        // Levels without a match, such as Log.VERBOSE or Log.ASSERT, fall back to DEBUG, so
        // verbose messages are raised to debug rather than lost.
        val logLevel = when (level) {
            Log.DEBUG -> {
                IMainInternalService.LogLevel.DEBUG
            }

            Log.INFO -> {
                IMainInternalService.LogLevel.INFO
            }

            Log.WARN -> {
                IMainInternalService.LogLevel.WARN
            }

            Log.ERROR -> {
                IMainInternalService.LogLevel.ERROR
            }

            else -> {
                IMainInternalService.LogLevel.DEBUG
            }
        }
        // As in onAppLogEvent, the message is dropped when the service is unavailable.
        ModuleManager.getService(
            IMainInternalService::class.java
        )?.alog(logLevel, tag, msg)
    }
}
