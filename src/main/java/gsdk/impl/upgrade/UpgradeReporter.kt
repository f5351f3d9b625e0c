package gsdk.impl.upgrade

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/**
 * The upgrade flow's events, sent through the main internal service's event log.
 */
object UpgradeReporter {
    private fun send(event: String, params: JSONObject = JSONObject()) {
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(event, params)
    }

    fun reportStart(versionName: String?) = send("gsdk_upgrade_check_start", JSONObject().put("version_name", versionName))

    fun report(logInfo: UpgradeLogInfo) = send(
        "gsdk_upgrade_check_result", JSONObject()
            .put("version_name", logInfo.versionName)
            .put("url", logInfo.url)
            .put("is_success", logInfo.isSuccess)
            .put("error_code", logInfo.errorCode)
            .put("error_msg", logInfo.errorMessage)
            .put("error_count", logInfo.errorCount)
            .put("update_check_result", logInfo.updateCheckResult)
            .put("duration", logInfo.duration)
            .put("upgrade_type", logInfo.upgradeType)
            .put("min_version", logInfo.minVersion)
            .put("max_version", logInfo.maxVersion)
    )

    fun reportUpgradeChoice(cancel: Boolean) = send("gsdk_upgrade_choice", JSONObject().put("cancel", if (cancel) 1 else 0))

    fun reportChannelMatch(match: Boolean) = send("gsdk_upgrade_channel_match", JSONObject().put("match", if (match) 1 else 0))

    fun reportUseTapTap(use: Boolean) = send("gsdk_upgrade_use_taptap", JSONObject().put("use", if (use) 1 else 0))

    fun reportTapTapInstalled(installed: Boolean) =
        send("gsdk_upgrade_taptap_installed", JSONObject().put("installed", if (installed) 1 else 0))

    fun reportTapTapLaunch() = send("gsdk_upgrade_taptap_launch")

    fun reportOpenWebPage() = send("gsdk_upgrade_open_web_page")

    fun reportSelfHosted(selfHosted: Boolean) = send("gsdk_upgrade_url_type", JSONObject().put("self_hosted", if (selfHosted) 1 else 0))

    fun reportDownloadStart() = send("gsdk_upgrade_download_start")
}
