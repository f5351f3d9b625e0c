package gsdk.impl.upgrade

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import timber.log.Timber

/**
 * The upgrade flow's log lines, under the tag "gsdk_upgrade".
 */
object UpgradeLogger {
    private const val TAG = "gsdk_upgrade"

    private fun log(message: String) {
        Timber.tag(TAG).i(message)
    }

    fun logCheckStart(appId: String?, channel: String?, versionName: String?) =
        log("[检查更新]start appId=$appId channel=$channel version=$versionName")

    fun logCheckSuccess(result: UpgradeCheckResponse.Data) =
        log("[检查更新]success version=${result.version} url=${result.url} forceUpdate=${result.forceUpdate}")

    fun logCheckNoUpdate() = log("[检查更新]no update")

    fun logCheckError(errorCode: Int, errorMessage: String) = log("[检查更新]error $errorCode $errorMessage")

    fun logForceUpgrade() = log("startForceUpgrade")

    fun logCancel() = log("cancelUpgrade")

    fun logCustomUI(isCustomUI: Boolean) = log("customUI=$isCustomUI")

    fun logNetState(scene: String, netState: Int) = log("[$scene]netState=$netState")

    fun logStatus(status: String) = log(status)

    fun logDownloadConfig(hasConfig: Boolean, config: String? = null) = log("downloadConfig=$hasConfig $config")

    fun logChannelInfo(channelCode: String?, channelName: String?, selfChannelCode: String?, isTaptapChannel: Int) =
        log("channel=$channelCode channelId=$channelName selfChannel=$selfChannelCode useTaptap=$isTaptapChannel")

    fun logTapTapInstalled(isInstallTapTap: Boolean, errorMsg: String? = null) =
        log("taptapInstalled=$isInstallTapTap ${errorMsg ?: ""}")

    fun logOpenWebPage(success: Boolean, errorMsg: String? = null) = log("openWebPage=$success ${errorMsg ?: ""}")

    fun logDownloadStart(info: String?) = log("[下载]start $info")

    fun logDownloadSuccess() = log("[下载]success")

    fun logDownloadFailed(error: String) = log("[下载]failed $error")
}
