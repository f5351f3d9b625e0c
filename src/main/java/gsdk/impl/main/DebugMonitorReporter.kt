/*
 * Builds a small JSON event for an announcement request and sends it under one monitor name to two
 * logging services, then writes an error-level local log line with the same region and language.
 */
package gsdk.impl.main

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object DebugMonitorReporter {

    private const val monitorName = "game_debug_monitor"

    // send monitor log
    private fun sendMonitorLog(data: JSONObject) {
        // The `!!` makes a missing main internal service throw before the second service is tried;
        // that second send is skipped without error when its service is absent.
        val logService = ModuleManager.getService(IMainInternalService::class.java)!!
        logService.monitorCommonLog(monitorName, data)

        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog(monitorName, data)
    }

    fun logAnnouncementRequest(gameRegion: String?, gameLanguage: String?) {
        val data = JSONObject()
        data.put("game_region", gameRegion)
        data.put("game_language", gameLanguage)
        data.put("module", "gsdk_notice")
        sendMonitorLog(data)
        Timber.tag("notice_monitor").e("request announcement with $gameRegion, $gameLanguage")
    }

}
