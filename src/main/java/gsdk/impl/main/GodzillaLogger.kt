/*
 * Writes SDK log lines to Timber and sends them as JSON records under one log type. The records go
 * to the main internal service and, when registered, to the SDK monitor log service; matched crash
 * portraits go out as a separate log.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

/**
 * godzilla统一的日志上报工具
 */
internal object GodzillaLogger {
  private const val LOG_TYPE_KEY = "godzilla_log_type"
  private const val HIT_PORTRAIT_KEY = "godzilla_hit_crash_portrait_result"
  /**
   * Throws when IMainInternalService is absent; the public callers swallow that, so a missing
   * service silently drops the record.
   */
  private fun reportLog(jsonObject: JSONObject?) {
    if (jsonObject != null){
      ModuleManager.getService(IMainInternalService::class.java)!!.monitorCommonLog(LOG_TYPE_KEY, jsonObject)
      val monitorService = ModuleManager.getService(ISdkMonitorLogService::class.java)
      monitorService?.monitorCommonLog(LOG_TYPE_KEY, jsonObject)
    }
  }

  /**
   * 兜底上传命中的crash堆栈
   */
  fun reportCrashPortrait(crashPortrait: CrashPortrait?) {
    try {
      if (crashPortrait != null) {
        val json = JSONObject()
        json.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId)
        json.put("crash_msg", crashPortrait.toString())
        // Any exception, including one from a missing service, is swallowed here, so it does not
        // propagate to the crash listener.
        ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(HIT_PORTRAIT_KEY, json)
      }
    } catch (ex: Exception) {
    }
  }

  fun logDebug(tag: String?, log: String?) {
    // The local Timber line is written before the JSON is built, so it appears even when remote
    // reporting fails.
    Timber.tag(tag).d(log)
    try {
      val json = JSONObject()
      json.put("tag", tag ?: "")
      json.put("level", "d")
      json.put("message", log ?: "")
      reportLog(json)
    } catch (ex: Exception) {
    }
  }

  fun logWarn(tag: String?, log: String?) {
    Timber.tag(tag).w(log)
    try {
      val json = JSONObject()
      json.put("tag", tag ?: "")
      json.put("level", "w")
      json.put("message", log ?: "")
      reportLog(json)
    } catch (ex: Exception) {
    }
  }
}
