/*
 * Drives an in-app upgrade once a check response is available. startUpgrade stores the activity,
 * response and optional custom UI, then either hands off to the TapTap store, opens a web page, or
 * registers a network listener for self-hosted APKs. Each network callback runs checkNetwork,
 * which pauses or prompts depending on the connection type and eventually reaches
 * checkSettingsConfig. That method starts DownloadProxy2, in one branch only after fetching
 * download settings, and sends progress to the custom UI or to updateDownloadDialog. Once a status
 * other than 1 or 2 arrives, updateDownloadDialog replaces the progress dialog with a result
 * dialog whose button installs, retries or closes.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.impl.R
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketCnApi
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver
import gsdk.impl.upgrade.DownloadProxy2
import gsdk.impl.upgrade.UpgradeAction
import gsdk.impl.upgrade.UpgradeDialogHelper
import gsdk.impl.upgrade.UpgradeDialogs
import gsdk.impl.upgrade.UpgradeDownloader
import gsdk.impl.upgrade.UpgradeLogger
import gsdk.impl.upgrade.UpgradeReporter
import gsdk.library.wrapper_pangolinsdk.ChannelResolver
import java.text.DecimalFormat
import org.json.JSONObject

/**
 * mContext and mCheckResult are lateinit and set only in startUpgrade, and every other method
 * reads them, so startUpgrade must run before any download or network logic.
 */
class UpgradeService: BaseUpgradeService() {
    private lateinit var mContext: Activity
    private lateinit var mCheckResult: UpgradeCheckResponse.Data
    /**
     * When non-null, checkNetwork skips every network prompt and progress is reported only through
     * this object.
     */
    private var mCustomUI: ICustomDialogUI? = null
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {
        // Key read from the fetched settings JSON. Its object, when present and non-empty, is
        // handed to the download builder.
        private const val SETTINGS_ID = "gsdk_upgrade_download_config"
        // Compared against data.channelId, together with a matching channel and the TapTap flag,
        // before TapTap is launched.
        private const val CHANNEL_BYTE = "bsdk"//渠道包类型
        private const val URL_H5 = 1//托管官网
        private const val URL_APK = 2//自行托管
        private const val USE_TAPTAP_CHANNEL = 1//开启唤起tap逻辑
    }


    /**
     * Called on every network-change callback and again from the no-network dialog's retry. Each
     * path ends, directly or after a user confirmation, in checkSettingsConfig.
     */
    private fun checkNetwork() {
        if (mCustomUI != null) {
            UpgradeLogger.logCustomUI(true)
            checkSettingsConfig()//使用自定义UI，直接唤起下载
        } else {
            UpgradeLogger.logCustomUI(false)
            //监听网络：无网络，弹出无网络的弹窗，并暂停下载，SDK暂停下载，调底层接口暂停下载，并停掉弹窗
            val rocketApi = ModuleManager.getService(IRocketCnApi::class.java)!! as IRocketCnApi
            // States -1 and 0 are handled as offline, 1 as Wi-Fi, and any other value as a metered
            // connection.
            val netState = rocketApi.getCurrentNetState(mContext)
            UpgradeLogger.logNetState("UpgradeService", netState)
            when (netState) {
                -1, 0 -> {
                    // Pauses the download and dismisses any result dialog before showing the
                    // offline prompt, so no stale result stays on screen.
                    UpgradeDownloader.pause(mContext)
                    UpgradeDialog.getOrCreate(mContext, "download_result").dismiss()
                    // The dialog's callback re-runs this whole check, so a later retry can take
                    // the Wi-Fi or metered branch.
                    UpgradeDialogs.showNotNetDialog(mContext, "UpgradeService") {
                        checkNetwork()
                    }
                }
                1 -> {
                    //wifi状态弹窗选择了继续下载，直接唤起下载, 如果是（没网--》wifi）则不做操作
                    if (!UpgradeDialog.hasShowingDialog()) {
                        checkSettingsConfig()
                    }
                }
                else -> {
                    //4g状态下，展示弹窗提醒是否继续下载并暂停下载，SDK暂停下载，调底层接口暂停下载，并停掉弹窗
                    if (!isFirstCheck) {
                        checkSettingsConfig()//已经点击了继续下载
                    } else {
                        UpgradeDownloader.pause(mContext)
                        UpgradeDialog.Companion.getOrCreate(mContext, "download_result").dismiss()
                        UpgradeDialogs.showNotWifiDialog(mContext, "UpgradeService") { clickType, _ ->
                            when (clickType) {
                                UpgradeAction.CONFIRM -> {
                                    checkSettingsConfig()
                                }//wifi状态弹窗2选择了继续下载，直接唤起下载
                                UpgradeAction.CANCEL -> {
                                    // On cancel the user is returned to the upgrade confirmation,
                                    // and confirming there starts the download despite the metered
                                    // network.
                                    UpgradeDialogHelper.showUpgradeDialog(mContext, mCheckResult) { clickType, _ ->
                                        if (clickType == UpgradeAction.CONFIRM) {
                                            checkSettingsConfig()
                                        }
                                    }//移动网络状态弹窗，取消继续下载，回到升级确认的弹窗
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True until the first network callback has run checkNetwork. It is only read in the metered
     * branch.
     */
    private var isFirstCheck = true

    private fun checkSettingsConfig() {
        // Lazy and local to each call: the "downloading" dialog is fetched, laid out and shown
        // only on the first progress update without a custom UI. A retry through this method
        // builds it again.
        val progressDialog: UpgradeDialog by lazy {
            val downloadDialog =
                    UpgradeDialog.getOrCreate(mContext, "downloading")
            downloadDialog.setLayout(R.layout.dialog_upgrade_download)
            // With forceUpdate 0 the user may dismiss the dialog. With 1 they may not.
            downloadDialog.setDismissable(mCheckResult.forceUpdate == 0)
            //展示
            downloadDialog.show()
            UpgradeLogger.logStatus("[下载状态]downloading")
            downloadDialog
        }
        // With antiHijacking 0 the download starts at once. Any other value first fetches SDK
        // settings and starts only inside the settings callback.
        if (mCheckResult.antiHijacking == 0) {
            UpgradeReporter.reportDownloadStart()
            UpgradeLogger.logDownloadConfig(false)
            DownloadProxy2().start(mContext, mCheckResult) { downloadId, curBytes, totalBytes, status ->
                mCustomUI?.downloadUpdate(curBytes, totalBytes, status)
                // Progress goes to the custom UI when one is set, otherwise to the built-in
                // dialog, never both.
                if (mCustomUI == null) {
                    UpgradeLogger.logCustomUI(false)
                    updateDownloadDialog(progressDialog, downloadId, curBytes, totalBytes, status)
                }
            }
        } else {
            val settingsService =
                ModuleManager.getService(IGsdkSettingsService::class.java) as IGsdkSettingsService?
            val callback: IGsdkSettingsService.SettingsUpdateCallback =
                object : IGsdkSettingsService.SettingsUpdateCallback {
                    override fun onSettingsUpdate(data: JSONObject?) {
                        if (data != null) {
                            // The hook is installed before DownloadProxy2 starts, so the builder
                            // can receive the settings object under SETTINGS_ID. A missing or
                            // empty object leaves the builder unchanged.
                            UpgradeDownloader.setChannelHook { builder ->
                                val downloadConfig = data.optJSONObject(SETTINGS_ID)
                                if (downloadConfig != null && downloadConfig.length() != 0) {
                                    UpgradeLogger.logDownloadConfig(true, downloadConfig.toString())
                                    builder.downloadSetting(downloadConfig)
                                }
                            }
                            UpgradeReporter.reportDownloadStart()
                            DownloadProxy2().start(mContext, mCheckResult) { downloadId, curBytes, totalBytes, status ->
                                mCustomUI?.downloadUpdate(curBytes, totalBytes, status)
                                if (mCustomUI == null) {
                                    UpgradeLogger.logCustomUI(false)
                                    updateDownloadDialog(progressDialog, downloadId, curBytes, totalBytes, status)
                                }
                            }
                        }
                    }
                }
            // If the settings service is absent, initSDKSettings returns null, or the callback
            // receives null data, no download is started on this path.
            val updater: IGsdkSettingsService? =
                settingsService?.initSDKSettings(null)
            updater?.requestSDKSettings(callback)
        }

    }

    /**
     * Returns true only after launching TapTap. That requires the local channel to equal
     * data.channel, channelId to equal CHANNEL_BYTE, useTaptap to equal USE_TAPTAP_CHANNEL, and
     * the TapTap package to be installed. On true, startUpgrade stops there.
     */
    private fun checkTapTapChannel(ctx: Activity, data: UpgradeCheckResponse.Data): Boolean {
        //tap渠道唤起逻辑
        val selfChannel = ChannelResolver.getChannel(ctx)
        val channelSame = selfChannel == data.channel
        val useTapTaptFlag = data.useTaptap == USE_TAPTAP_CHANNEL
        UpgradeReporter.reportChannelMatch(channelSame)
        UpgradeReporter.reportUseTapTap(useTapTaptFlag)
        UpgradeLogger.logChannelInfo(
            channelCode = data.channel,
            channelName = data.channelId,
            selfChannelCode = ChannelResolver.getChannel(ctx),
            isTaptapChannel = data.useTaptap
        )
        if (channelSame && data.channelId == CHANNEL_BYTE && useTapTaptFlag) {
            //并且安装了tap，则唤起tap
            try {
                // PackageManager throws NameNotFoundException for a missing package, so the
                // not-installed case is normally reported from the catch block.
                val installed: PackageInfo? = ctx.packageManager.getPackageInfo("com.taptap", 0)
                if (installed != null) {
                    //安装了tap
                    UpgradeReporter.reportTapTapInstalled(true)
                    UpgradeReporter.reportTapTapLaunch()
                    UpgradeLogger.logTapTapInstalled(true)
                    val uri = Uri.parse(data.taptapSchema)
                    val intent = Intent()
                    intent.data = uri
                    // NEW_TASK lets the schema intent open TapTap as its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ctx.startActivity(intent)
                    return true
                } else {
                    UpgradeLogger.logTapTapInstalled(false)
                    UpgradeReporter.reportTapTapInstalled(false)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                UpgradeLogger.logTapTapInstalled(isInstallTapTap = false, errorMsg = e.toString())
                UpgradeReporter.reportTapTapInstalled(false)
            }
        }

        return false
    }

    /**
     * One decimal place, used for both the percentage and the megabyte figures.
     */
    private val df = DecimalFormat("0.0")

    /**
     * Example: curBytes 5242880 and totalBytes 10485760 give percent 50.0, a progress bar value of
     * 50 and the text "50.0%（5.0M/10.0M）". Statuses 1 and 2 only refresh the dialog. Any other
     * status dismisses it and shows the result dialog.
     */
    private fun updateDownloadDialog(dialogView: UpgradeDialog, downloadId: Int, curBytes: Long, totalBytes: Long, status: Int) {
        var curM = curBytes * 1.0
        var totalM = totalBytes * 1.0

        var percent = (curBytes * 1.0 / totalBytes * 1.0) * 100
        // 0 of 0 bytes gives 0.0/0.0 = NaN, which is shown as "0.0" instead of being formatted.
        var strPercent = if (percent.isNaN()) {
            0.0.toString()
        } else {
            df.format(percent)
        }
        strPercent += "%"
        strPercent += "（" + df.format(curM / 1024.0 / 1024.0) + "M/" + df.format(totalM / 1024.0 / 1024.0) + "M）"
        dialogView.findViewById<ProgressBar>(R.id.pb_progress)!!.progress = percent.toInt()
        dialogView.findViewById<TextView>(R.id.tv_upgrade_progress)!!.text = strPercent
        // Statuses 1 and 2 keep the progress dialog open for further updates.
        if (status == 1 || status == 2) return

        dialogView.dismiss()

        var statusImgRes = -1
        var statusTextRes = ""
        var statusMoreTips = ""
        var actionRes = ""
        // Status 3 shows success with an install button. Status 4 pauses the download and offers a
        // retry. Status 5 shows the storage-space tip with a confirm button.
        when (status) {
            3 -> {
                statusImgRes = R.drawable.icon_upgrade_success
                statusTextRes = mContext.getString(R.string.gsdk_upgrade_download_success)
                actionRes = mContext.getString(R.string.gsdk_upgrade_install)
            }
            4 -> {
                UpgradeDownloader.pause(mContext)
                statusImgRes = R.drawable.icon_upgrade_failed
                statusTextRes = mContext.getString(R.string.gsdk_upgrade_download_failed)
                statusMoreTips = mContext.getString(R.string.gsdk_upgrade_download_failed_tips)
                actionRes = mContext.getString(R.string.gsdk_upgrade_retry)
            }
            5 -> {
                statusImgRes = R.drawable.icon_upgrade_failed
                statusTextRes = mContext.getString(R.string.gsdk_upgrade_download_failed)
                statusMoreTips = mContext.getString(R.string.gsdk_upgrade_download_space)
                actionRes = mContext.getString(R.string.gsdk_upgrade_confirm)
            }
        }

        val confirmDialog = UpgradeDialog.Companion.getOrCreate(mContext, "download_result")
        confirmDialog.setLayout(R.layout.dialog_upgrade_finish)
        confirmDialog.setDismissable(mCheckResult.forceUpdate == 0)
        confirmDialog.setImage(R.id.iv_download_status, statusImgRes)
        confirmDialog.setText(R.id.tv_status, statusTextRes)
        confirmDialog.setText(R.id.btn_finish_upgrade, actionRes)
        confirmDialog.configure {
            // The extra tip line becomes visible only for statuses 4 and 5, the ones that set
            // statusMoreTips.
            if (!TextUtils.isEmpty(statusMoreTips)) {
                it.findViewById<TextView>(R.id.tv_more_tips)!!.visibility = View.VISIBLE
                confirmDialog.setText(R.id.tv_more_tips, statusMoreTips)
            }
        }
        // The listener captures this call's status and downloadId, so the button acts on the
        // download that produced the result.
        confirmDialog.setClickListener(R.id.btn_finish_upgrade) { _, dialog ->
            when (status) {
                3 -> {
                    UpgradeDownloader.install(mContext, downloadId)
                }
                4 -> {
                    dialog.dismiss()
                    // A retry runs checkSettingsConfig again, which starts a new DownloadProxy2
                    // without re-checking the network.
                    checkSettingsConfig()
                }
                5 -> {
                    dialog.dismiss()
                    // With a forced update, acknowledging the storage failure finishes the
                    // activity.
                    if (mCheckResult.forceUpdate == 1)
                        mContext.finish()
                }
            }
        }
        confirmDialog.show()
        UpgradeLogger.logStatus("[下载状态]download_result = $status")
    }

    /**
     * Clears the downloader cache, leaving no stored download when the upgrade is not forced.
     */
    override fun notForceUpgrade(context: Context) {
        UpgradeDownloader.clearCache(context)
    }

    override fun startUpgrade(
            ctx: Activity,
            data: UpgradeCheckResponse.Data,
            customDialogUI: ICustomDialogUI?,
    ) {
        // These fields must be set before checkTapTapChannel and all later callbacks, which read
        // them.
        mContext = ctx
        mCheckResult = data
        mCustomUI = customDialogUI
        // A successful TapTap launch replaces both the web page and the APK download.
        if (checkTapTapChannel(mContext, mCheckResult)) return
        if (mCheckResult.urlType == URL_H5) {//托管官网
            UpgradeReporter.reportSelfHosted(false)
            try {
                UpgradeLogger.logOpenWebPage(true)
                UpgradeReporter.reportOpenWebPage()
                val uri = Uri.parse(mCheckResult.url)
                val intent = Intent("android.intent.action.VIEW", uri)
                // Failure to open the page, such as having no browser to handle the intent, is
                // only logged.
                mContext.startActivity(intent)
            } catch (e: Exception) {
                UpgradeLogger.logOpenWebPage(false, e.toString())
            }
        } else if (mCheckResult.urlType == URL_APK) {//自行托管
            UpgradeReporter.reportSelfHosted(true)
            // Registration drives the rest of the APK path: the download only starts from this
            // listener's callbacks. urlType values other than URL_H5 and URL_APK do nothing.
            NetworkChangeManager.getInstance().register(ctx, object : NetworkChangeReceiver.INetworkAvailable {
                override fun isWifi(wifi: Boolean) {
                    checkNetwork()
                    // Cleared only after checkNetwork returns, so the first callback still sees
                    // isFirstCheck as true.
                    isFirstCheck = false
                }
            })

        }
    }

}
