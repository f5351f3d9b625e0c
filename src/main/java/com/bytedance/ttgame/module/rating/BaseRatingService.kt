/*
 * Decides whether to show an app-rating prompt and launches it through the praise-dialog SDK.
 * showRatingView first calls checkSettingsChannel, which fetches remote settings and matches the
 * current channel against a JSON list of channel/market entries. Only on a match that checkMarket
 * accepts does it initialize the praise SDK and call the subclass's initMarket. It then installs a
 * listener that logs dialog events and forwards them, and shows the dialog either directly or
 * after a server check. The listener set through setCustomUICallback is told each time a dialog is
 * shown, and the deprecated methods go straight to a RatingManager instance.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.google.gson.Gson

import gsdk.impl.rating.ChannelMarket
import gsdk.impl.rating.RatingLog
import gsdk.impl.rating.RatingManager

import gsdk.library.wrapper_praise_dialog_sdk.ComponentManager
import gsdk.library.wrapper_praise_dialog_sdk.PraiseCheckCallback
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogEvents
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogLauncher
import gsdk.library.wrapper_praise_dialog_sdk.PraiseDialogListener2
import gsdk.library.wrapper_praise_dialog_sdk.PraiseSdkManager

import org.json.JSONObject

import timber.log.Timber

abstract class BaseRatingService : IRatingService {
    /**
     * Optional; replaced on each setCustomUICallback call and notified from onShowDialog only when
     * non-null.
     */
    private var mCustomRatingListener: ICustomRatingDialog? = null
    private val RATING_TAG = "gsdk_rating"
    private val SETTINGS_ID = "gsdk_rating_channel"
    /**
     * Result code from checkPraiseDialog that allows the dialog; any other code shows nothing.
     */
    private val DIALOG_ENABLE = 100
    /**
     * Read once at construction; the !! throws if IMainInternalService is not registered, so this
     * class can only be built after that service exists.
     */
    private val praiseEventFrom = ModuleManager.getService(
        IMainInternalService::class.java
    )!!.sdkConfig.appId

    private val ratingManager = RatingManager()

    @Deprecated("230版本后废弃")
    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        Timber.tag(RATING_TAG).i("showRatingView.")
        ratingManager.showRatingView(activity, callback)
    }

    @Deprecated("230版本后废弃")
    override fun dismissRatingView() {
        Timber.tag(RATING_TAG).i("dismissRatingView.")
        ratingManager.dismissRatingView()
    }


    /**
     * Only dismisses the view held by RatingManager; it does not touch the praise SDK dialog.
     */
    @Deprecated("230版本后废弃")
    fun onRelease() {
        Timber.tag(RATING_TAG).i("onRelease.")
        ratingManager.dismissRatingView()
    }

    override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
        mCustomRatingListener = customRatingDialogListener
    }

    override fun showRatingView(
        activity: Activity,
        config: IRatingConfig
    ) {
        // Everything below runs only when checkSettingsChannel invokes its callback, so nothing
        // happens if the settings service is unavailable.
        checkSettingsChannel(activity) { isMatched, marketPackage ->

            if (!isMatched || !checkMarket(activity, marketPackage)) {
                return@checkSettingsChannel
            }
            // Must come before initMarket and the launcher calls, since initMarket expects the
            // praise SDK to be initialized already.
            PraiseSdkManager.getInstance()
                .initialize(PraiseDialogConfigImpl(config), activity.application)
            initMarket()

             // Installed before the dialog is launched, so when the SDK shows it the custom-dialog
             // callback wraps PraiseDialogEvents: each lifecycle or button event is logged with
             // needShowDefaultDialog and then passed back to the SDK.
             ComponentManager.getInstance().setPraiseDialogListener(object : PraiseDialogListener2 {
                override fun onShowDialog(events: PraiseDialogEvents) {
                    CustomDialogManager.getInstance().setIPraiseDialogCallback(object  : IRatingDialogCallback {
                        override fun onDialogShow() {
                            RatingLog.reportDialogEvent(config.needShowDefaultDialog(), "dialogShow")
                            events.onDialogShow()
                        }

                        override fun onFeedbackBtnClick() {
                            RatingLog.reportDialogEvent(config.needShowDefaultDialog(), "feedback")
                            events.onFeedbackBtnClick()

                        }

                        override fun onPraiseBtnClick() {
                            RatingLog.reportDialogEvent(config.needShowDefaultDialog(), "praise")
                            events.onPraiseBtnClick()
                        }

                        override fun onDialogDismiss() {
                            RatingLog.reportDialogEvent(config.needShowDefaultDialog(), "dialogDismiss")
                            events.onDialogDismiss()
                        }
                    })
                    mCustomRatingListener?.onCustomRatingShow()
                }
            })

            // With serverJudge the server decides through checkPraiseDialog: code 100 shows the
            // dialog, and any other code is ignored. Without it the dialog is shown at once.
            if (config.serverJudge()) {
                PraiseDialogLauncher.getInstance().checkPraiseDialog(0, 0,
                    object : PraiseCheckCallback {
                        override fun onResult(resultCode: Int, resultMsg: String?) {
                            /**
                             * resultCode: DIALOG_ENABLE,表示允许弹框
                             */
                            if (resultCode == DIALOG_ENABLE) {
                                PraiseDialogLauncher.getInstance().showPraiseDialog(activity as Context, praiseEventFrom)
                            }
                        }
                    }
                )
            } else {
                PraiseDialogLauncher.getInstance().showPraiseDialog(activity as Context, praiseEventFrom)
            }

        }
    }

    /**
     * Hook for subclasses; the default accepts every market package, including null.
     */
    open fun checkMarket(activity: Activity, marketPackage: String?): Boolean {
        return true
    }


    /**
     * Reports (isMatched, marketPackage) through callback; if IGsdkSettingsService is not
     * available, callback is never invoked.
     */
    private fun checkSettingsChannel(
        context: Context,
        callback: (isMatched: Boolean, String?) -> Unit
    ) {

        val settingsService =
            ModuleManager.getService(IGsdkSettingsService::class.java)
        settingsService?.initAPPSettings(null)
            ?.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
                override fun onSettingsUpdate(settings: JSONObject?) {
                    try {
                        // getString throws when the key is missing; that and any Gson parse
                        // failure end up in the catch below.
                        val json = settings?.getString(SETTINGS_ID)
                        RatingLog.logSettings(json)

                        val channelMarkets: List<ChannelMarket> =
                            Gson().fromJson(json, ChannelMarketListToken().type)

                        // The first entry whose channel equals the SDK's channelOp wins, and later
                        // duplicates are ignored.
                        for (channelMarket in channelMarkets) {
                            if (channelMarket.channel() == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp) {
                                RatingLog.log("命中规则 -> $channelMarket")
                                callback(true, channelMarket.marketPackage())
                                return
                            }
                        }

                        // The settings parsed but no entry matched, so the caller stops without
                        // showing anything.
                        RatingLog.log("未命中规则")
                        callback(false, null)
                    } catch (e: Exception) {
                        RatingLog.log("未配置规则/匹配规则异常 -> $e")
                        Timber.tag(RATING_TAG).d(e.toString())
                        // Errors count as a match with no market package, so a missing or broken
                        // rule lets the dialog flow continue instead of blocking it.
                        callback(true, null)
                    }
                }
            })
    }

    /**
     * Sets up the market SDK; called right after the praise SDK has been initialized.
     */
    abstract fun initMarket()
}
