package gsdk.impl.upgrade

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/**
 * Tracks one package download: its start, then its result as DownloadProxy2 fills UpgradeInfo
 * (url = target version, maxVersion = package type, errorMessage = connection URL,
 * errorCount = duration in ms, upgradeType = failure kind 117/118, updateInfo = failure text).
 */
object TrackIdManager {
    private fun send(event: String, params: JSONObject) {
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(event, params)
    }

    fun trackStart(versionName: String, targetVersion: String, url: String?, type: String) = send(
        "gsdk_upgrade_download_track_start", JSONObject()
            .put("version_name", versionName).put("target_version", targetVersion).put("url", url).put("type", type)
    )

    fun trackResult(info: UpgradeInfo) = send(
        "gsdk_upgrade_download_track_result", JSONObject()
            .put("version_name", info.versionName)
            .put("target_version", info.url)
            .put("type", info.maxVersion)
            .put("is_success", info.isSuccess)
            .put("url", info.errorMessage)
            .put("duration", info.errorCount)
            .put("fail_type", info.upgradeType)
            .put("fail_msg", info.updateInfo)
    )
}
