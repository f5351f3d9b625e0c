/*
 * Each level method writes the message to Timber under the given tag, then passes it with its
 * level name to monitorLog. monitorLog wraps the level, a fixed module label, the tag and the
 * message in one JSONObject. It sends that object to two monitor services under the event name
 * "game_debug_monitor". Each format overload builds the string first and then calls the plain
 * overload of the same level, so Timber and the monitors both get the finished text.
 */
package com.bytedance.ttgame.channel.utils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object LoginLogger {
    @JvmStatic
    fun v(tag: String, msg: String) {
        Timber.tag(tag).v(msg)
        monitorLog("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any) {
        // String.format uses the default locale and throws if the format and args do not match,
        // for example v("T", "%d ms", 5) logs "5 ms".
        v(tag, String.format(format, *args))
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
        monitorLog("DEBUG", tag, msg)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any) {
        d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
        monitorLog("INFO", tag, msg)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any) {
        i(tag, String.format(format, *args))
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Timber.tag(tag).w(msg)
        monitorLog("WARN", tag, msg)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any) {
        w(tag, String.format(format, *args))
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Timber.tag(tag).e(msg)
        monitorLog("ERROR", tag, msg)
    }

    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any) {
        e(tag, String.format(format, *args))
    }

    private fun monitorLog(logType: String, tag: String, message: String) {
        // One object is built per call and the same instance goes to both services, so both
        // receive identical fields.
        val json = JSONObject().apply {
            putOpt("logType", logType)
            putOpt("module", "gsdk_login")
            putOpt("tag", tag)
            putOpt("message", message)
        }
        // getService may return null; the safe call then skips that sink with no error, so the log
        // is simply not reported there.
        val jsonService = ModuleManager.getService(IMainInternalService::class.java)
        jsonService?.monitorCommonLog("game_debug_monitor", json)

        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", json)
    }
}
