/*
 * Sends module log lines to Timber, tagged with the module filter, and also to the SDK monitor log
 * service as JSON. Each level method first formats "event: … message: …" for Timber and then calls
 * reportLog with the level, event and message. Debug lines reach the monitor only while the shared
 * companion flag is on. monitorEvent builds category, metric and extra JSON objects, adds status,
 * error code, duration and module to them, and passes them to the monitor service.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ModuleLoggerImpl(private val moduleFilter: String) : IModuleLogger {
    companion object {
        /**
         * Shared by every instance. It only decides whether d() also reports to the monitor;
         * Timber output is unaffected.
         */
        private var debugEnabled = false

        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }

        fun isDebugEnabled() = debugEnabled
    }

    override fun d(event: String?, message: String?) {
        Timber.tag(moduleFilter).d(buildMessage(event, message))
        if (isDebugEnabled()) {
            reportLog(IModuleLogger.LogLevel.DEBUG, event, message)
        }
    }

    override fun i(event: String?, message: String?) {
        Timber.tag(moduleFilter).i(buildMessage(event, message))
        reportLog(IModuleLogger.LogLevel.INFO, event, message)
    }

    override fun w(event: String?, msg: String?) {
        w(event, msg, null)
    }

    override fun w(event: String?, message: String?, e: Throwable?) {
        if (e == null) {
            Timber.tag(moduleFilter).w(buildMessage(event, message))
        } else {
            Timber.tag(moduleFilter).w(e, buildMessage(event, message))
        }

        reportLog(IModuleLogger.LogLevel.WARN, event, message)
    }

    override fun e(event: String?, msg: String?) {
        e(event, msg, null)
    }

    override fun e(event: String?, message: String?, e: Throwable?) {
        if (e == null) {
            Timber.tag(moduleFilter).e(buildMessage(event, message))
        } else {
            Timber.tag(moduleFilter).e(e, buildMessage(event, message))
        }

        reportLog(IModuleLogger.LogLevel.ERROR, event, message)
    }

    private fun buildMessage(event: String?, message: String?): String {
        return "event: $event message: $message"
    }

    /**
     * Called by every level method except d() while debug is off, so info, warn and error lines
     * always go to the monitor service.
     */
    private fun reportLog(
        logLevel: IModuleLogger.LogLevel, event: String?, message: String?
    ) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("logLevel", logLevel)
            jsonObject.put("event", event)
            jsonObject.put("message", message)
        } catch (e: JSONException) {
            Timber.tag(moduleFilter).e(e.message)
        }

        // If no monitor log service is registered, the report is dropped. After a JSON error, the
        // partly filled object is still sent.
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog(moduleFilter, jsonObject)
    }

    override fun monitorEvent(service: String, status: Any) {
        // The defaults are error code 0, duration -1 and no caller maps.
        monitorEvent(service, status, 0, -1L, null, null, null)
    }

    override fun monitorEvent(
        service: String, status: Any, errorCode: Any,
        duration: Long, categoryMap: MutableMap<String, Any>?, metricMap: MutableMap<String, Any>?,
        extraMap: MutableMap<String, Any>?
    ) {
        // The caller's map is changed in place, so its existing status and error_code entries are
        // overwritten. For example, {"step":"a"} with status 1 becomes
        // {"step":"a","status":1,"error_code":0} before toMap copies it.
        val categoryJSONObject = JSONObject(
            (categoryMap ?: mutableMapOf()).also {
                it["status"] = status
                it["error_code"] = errorCode
            }.toMap()
        )

        val metricJSONObject = JSONObject(
            (metricMap ?: mutableMapOf()).also {
                it["duration"] = duration
            }.toMap()
        )

        // The module entry always holds this logger's filter and replaces any module key the
        // caller passed.
        val extraJSONObject = JSONObject(
            (extraMap ?: mutableMapOf()).also {
                it["module"] = moduleFilter
            }.toMap()
        )

        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorEvent(service, categoryJSONObject, metricJSONObject, extraJSONObject)
    }
}
