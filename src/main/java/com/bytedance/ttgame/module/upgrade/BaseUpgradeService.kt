/*
 * Runs an upgrade check for an activity and routes the result to a registered callback and to
 * either a caller-supplied dialog or a default one. tryForceUpgrade reads the app id and channel
 * from the main internal service's SDK config and the version from the activity, then queries an
 * UpgradeChecker. A successful response is stored in checkResponse and reused by startForceUpgrade
 * and cancelUpgrade, so those two must only run after a success. Subclasses supply startUpgrade
 * and may override the language and not-forced hooks.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse.Data

import gsdk.impl.upgrade.UpgradeAction
import gsdk.impl.upgrade.UpgradeCheckCallback
import gsdk.impl.upgrade.UpgradeChecker
import gsdk.impl.upgrade.UpgradeDialogHelper
import gsdk.impl.upgrade.UpgradeLogger
import gsdk.impl.upgrade.UpgradeReporter
import gsdk.impl.upgrade.UpgradeUtils

abstract class BaseUpgradeService : IUpgradeService {

    /**
     * Cleared by onRelease; while it is null, results are still handled but nobody is notified.
     */
    protected var mCallBack: IUpgradeCallBack? = null
    /**
     * When set, it replaces the default dialog after a successful check and is passed on by
     * startForceUpgrade.
     */
    protected var mICustomDialogUI: ICustomDialogUI? = null

    /**
     * Copied into the response's channelId just before any upgrade starts.
     */
    private var channel: String? = null
    /**
     * Being lateinit, reading this before the first successful check throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var checkResponse: Data

    override fun setUpgradeCallBack(callBack: IUpgradeCallBack?) {
        mCallBack = callBack
    }

    override fun setCustomDialog(customDialog: ICustomDialogUI?) {
        mICustomDialogUI = customDialog
    }

    override fun tryForceUpgrade(ctx: Activity) {
        startGsdkUpgrade(ctx)
    }

    private fun startGsdkUpgrade(c: Activity) {
        // Runs before the check, so any subclass language change is already applied when a dialog
        // appears.
        changeLanguage(c)
        val mainInternalService =
            ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
        val sdkConfig =
            mainInternalService!!.getSdkConfig()
        channel = sdkConfig.channelOp
        val version = UpgradeUtils.getVersion(c)
        val checker = UpgradeChecker()
        // The callback is registered before checkUpgrade is called, so no result can arrive
        // without a handler.
        checker.setCallback(object : UpgradeCheckCallback {
            override fun onSuccess(data: Data) {
                checkResponse = data
                // Integer flags become booleans only when exactly 1, so a forceUpdate of 2 yields
                // false.
                val checkResult = UpgradeCheckResult(
                    data.channelId, data.url, data.bakUrl, data.urlType,
                    data.text, data.forceUpdate == 1, data.forceUpdateType,
                    data.version, data.minVersion, data.maxVersion,
                    data.antiHijacking == 1
                )
                mCallBack?.let {
                    it.onUpgradeSuccess(checkResult)
                }
                if (mICustomDialogUI != null) {
                    mICustomDialogUI?.customDialog(checkResult)
                } else {
                    showDefaultDialog(c, data)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String, subCode: Int) {
                // Both failure paths run the not-forced hook first and then report an error:
                // -380003 when the request fails, -380002 when no update is needed.
                notForceUpgrade(c.application)
                mCallBack?.let {
                    it.onUpgradeFailed(GSDKError(-380003, "upgrade request error"))
                }
            }

            override fun onNoUpdate() {
                notForceUpgrade(c.application)
                mCallBack?.let {
                    it.onUpgradeFailed(GSDKError(-380002, "not need upgrade"))
                }
            }
        })
        checker.checkUpgrade(sdkConfig.appId, sdkConfig.channelOp, version)
    }

    protected fun showDefaultDialog(d: Activity, c: Data) {
        // A finishing activity cannot host a dialog, so nothing is shown and no action follows.
        if (d.isFinishing) {
            return
        }
        UpgradeDialogHelper.showUpgradeDialog(d, c) { action, dialog ->
            when (action) {
                UpgradeAction.CONFIRM -> {
                    // Confirming hands the response to startUpgrade with no custom dialog and, for
                    // a non-forced update, reports choice false, whereas cancelling reports true
                    // through cancelUpgrade; any other action is ignored.
                    c.channelId = channel
                    startUpgrade(d, c)
                    if (checkResponse.forceUpdate != 1) {
                        UpgradeReporter.reportUpgradeChoice(false)
                    }
                }

                UpgradeAction.CANCEL -> {
                    cancelUpgrade()
                }

                else -> {
                }
            }
        }
    }

    override fun startForceUpgrade(ctx: Activity) {
        UpgradeLogger.logForceUpgrade()
        // Unlike the default dialog path, this forwards the custom dialog UI to startUpgrade.
        checkResponse.channelId = channel
        startUpgrade(ctx, checkResponse, mICustomDialogUI)
        if (checkResponse.forceUpdate != 1) {
            UpgradeReporter.reportUpgradeChoice(false)
        }
    }

    override fun cancelUpgrade() {
        UpgradeLogger.logCancel()
        // Nothing is reported for forced updates, matching the confirm paths.
        if (checkResponse.forceUpdate != 1) {
            UpgradeReporter.reportUpgradeChoice(true)
        }
    }

    open fun changeLanguage(ctx: Activity) {
        // do nothing here.
    }

    /**
     * 处理不强制更新的情况
     */
    open fun notForceUpgrade(context: Context) {
        // do nothing here.
    }

    abstract fun startUpgrade(
        ctx: Activity, data: Data,
        customDialogUI: ICustomDialogUI? = null
    )

    fun onRelease() {
        mCallBack = null
    }
}
