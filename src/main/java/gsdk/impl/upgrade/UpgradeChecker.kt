/*
 * Runs one upgrade check through UpgradeClient, timing it and filling a fresh UpgradeLogInfo with
 * the outcome. Each of the three result paths logs the result, completes the record, hands it to
 * UpgradeReporter and then forwards the result to the registered callback. A check with no
 * callback set still logs and reports.
 */
package gsdk.impl.upgrade

import android.os.SystemClock
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

/**
 * GameSDK 更新通过本类检查结果
 */

class UpgradeChecker {
    /**
     * Read when the result arrives, not when the check starts, so a setCallback made while a check
     * is in flight still gets that result.
     */
    private var callback: UpgradeCheckCallback? = null

    fun setCallback(callback: UpgradeCheckCallback?) {
        this.callback = callback
    }

    fun checkUpgrade(appId: String?, channel: String?, versionName: String?) {
        UpgradeReporter.reportStart(versionName)
        UpgradeLogger.logCheckStart(appId, channel, versionName)
        // uptimeMillis is monotonic, so a wall-clock change during the request cannot make the
        // reported duration negative or inflated.
        val startTime = SystemClock.uptimeMillis()
        val logInfo = UpgradeLogInfo()
        logInfo.versionName = versionName
        UpgradeClient.getInstance().checkUpgrade(
            appId,
            channel,
            versionName,
            object : UpgradeCheckCallback {
                override fun onSuccess(result: UpgradeCheckResponse.Data) {
                    UpgradeLogger.logCheckSuccess(result)
                    // For forceUpdateType 0 the range is rewritten before logging and before the
                    // callback sees it, e.g. version "2.3" becomes maxVersion "2.3" and minVersion
                    // "0", covering every version up to the new one.
                    if (result.forceUpdateType == 0) {
                        result.maxVersion = result.version
                        result.minVersion = "0"
                    }
                    //上报升级信息
                    logInfo.url = result.url
                    logInfo.isSuccess = 1
                    // Elapsed milliseconds are narrowed to Int; the other two paths compute
                    // duration the same way.
                    logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                    logInfo.updateCheckResult = 1
                    logInfo.upgradeType = result.forceUpdateType
                    logInfo.maxVersion = result.maxVersion
                    logInfo.minVersion = result.minVersion
                    UpgradeReporter.report(logInfo)
                    callback?.onSuccess(result)
                }

                override fun onNoUpdate() {
                    UpgradeLogger.logCheckNoUpdate()
                    //上报升级信息
                    logInfo.isSuccess = 1
                    logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                    // A result of 0 with isSuccess 1 means the check worked but found nothing,
                    // while an error sets 0 for both.
                    logInfo.updateCheckResult = 0
                    UpgradeReporter.report(logInfo)
                    callback?.onNoUpdate()
                }

                override fun onError(errorCode: Int, errorMessage: String, errorCount: Int) {
                    UpgradeLogger.logCheckError(errorCode, errorMessage)
                    //上报升级信息
                    logInfo.isSuccess = 0
                    logInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                    logInfo.errorCode = errorCode
                    logInfo.errorMessage = errorMessage
                    logInfo.errorCount = errorCount
                    logInfo.updateCheckResult = 0
                    UpgradeReporter.report(logInfo)
                    callback?.onError(errorCode, errorMessage, errorCount)
                }

            })
    }

    companion object
}
