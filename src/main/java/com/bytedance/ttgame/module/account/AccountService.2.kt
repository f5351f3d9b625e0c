package com.bytedance.ttgame.module.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.AccountLifecycleCallback
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.activationcode.ui.ActivationCodeActivity
import com.bytedance.ttgame.channel.dao.ChannelDbManager
import com.bytedance.ttgame.channel.dao.NotifyOrderInfoData
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.event.PayLogEventUtils
import com.bytedance.ttgame.channel.pay.NoticeServer
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AccountService : IAccountService {
    lateinit var app: Context
    var realChannel: IChannel? = null
        private set
    var accountStatusChangeListener: IAccountStatusChangeListener? = null
        private set
    private var params: VerifyLoginParams? = null
    private var openActivateCodePanelCallback: ICallback<SdkUserInfo>? = null
    private var mPurchaseId = ""

    private fun initRealChannel(callback: IAccountCallback<Int>) {
        try {
            if (realChannel == null) {
                // The channel class is loaded by name and built only once, and later calls reuse
                // it. If the class is missing or is not an IChannel, the error leaves through the
                // RuntimeException below.
                val clz = Class.forName("com.bytedance.ttgame.channel.RealChannel").getConstructor().newInstance()
                realChannel = clz as IChannel
            }
            var channelConfig: MutableMap<String, Any> =
                ModuleManager.getService(IMainInternalService::class.java)!!.channelConfig
            val gameSDKConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig

            // This key is always written, as an empty string when no orientation is set, so the
            // serialized config always carries it.
            channelConfig["screen_orientation"] = gameSDKConfig.screenOrientation ?: ""
            // Debug, private, sandbox and app id values are passed only to "bsdk" and "bsdkintl"
            // channels.
            if (isBsdkChannel) {
                channelConfig["is_debug"] =
                    ModuleManager.getService(IMainInternalService::class.java)!!.isDebug
                channelConfig["is_private"] = gameSDKConfig.isPrivate
                channelConfig["is_sandbox"] = gameSDKConfig.mIsSandBox
                channelConfig["app_id"] = gameSDKConfig.appId
            }
            // The channel gets the config as one JSON string, so every key must be written before
            // this call.
            realChannel?.init(
                app,
                ProcessUtils.isInMainProcess(app),
                Gson().toJson(channelConfig),
                InitResultCallback(callback)
            )

            val lifecycleCallback = AccountLifecycleCallback()
            // app must be an Application. Any other Context fails this cast, and the failure is
            // rethrown as a RuntimeException.
            val application = app as Application
            //设置渠道的声明周期回调
            application.registerActivityLifecycleCallbacks(lifecycleCallback)
            // Channel lifecycle hooks are forwarded only when the channel supplies them. Otherwise
            // the registered callback has nothing to forward.
            if (realChannel?.lifecycleCallback != null) {
                lifecycleCallback.setLifecycleCallback(realChannel?.lifecycleCallback)
            }
            realChannel?.registerAccountChangeCallback(
                app,
                object : IChannelAccountChangeCallback {
                    /**
                     * 退出登录
                     */
                    override fun onLogout() {
                        // The game listener hears of the logout first. The SDK logout result is
                        // then ignored either way.
                        if (accountStatusChangeListener != null) {
                            accountStatusChangeListener!!.onLogout()
                        }
                        sdkLogout(app, object : IAccountCallback<UserInfoResult> {
                            override fun onSuccess(result: UserInfoResult?) {}

                            override fun onFailed(result: UserInfoResult?) {}
                        })
                    }

                    /**
                     * 切换账号
                     */
                    override fun onSwitchAccount(extra: String) {
                        val verifyLoginParams = VerifyLoginParams()
                        // A channel-side switch repeats the GSDK login with no Activity, using the
                        // channel id and the channel's extra payload.
                        verifyLoginParams.channelId = gameSDKConfig.channel
                        verifyLoginParams.data = extra
                        val loginCallback: IAccountCallback<UserInfoResult> =
                            object : IAccountCallback<UserInfoResult> {
                                override fun onSuccess(result: UserInfoResult?) {
                                    if (accountStatusChangeListener != null) {
                                        accountStatusChangeListener!!.onSwitchAccount(result)
                                    }
                                }

                                override fun onFailed(result: UserInfoResult?) {
                                    if (accountStatusChangeListener != null) {
                                        // The game never sees the real failure. Every switch
                                        // failure reaches it as error -1 "fail".
                                        val switchFail = UserInfoResult()
                                        switchFail.gsdkError =
                                            GSDKError(-1, "fail")
                                        accountStatusChangeListener!!.onSwitchAccount(switchFail)
                                    }
                                }
                            }

                        doGsdkLogin(null, verifyLoginParams, loginCallback)
                    }

                    /**
                     * 退出游戏
                     */
                    override fun onExitGame() {
                        if (accountStatusChangeListener != null) {
                            accountStatusChangeListener!!.onExitGame(true)
                        }
                    }
                })
        } catch (e: Exception) {
            // Any init failure ends here and surfaces as an exception, not through the callback.
            throw RuntimeException("渠道初始化失败，请检查。", e)
        }
    }

    /**
     * 判断渠道类型是否是BSDK
     */
    private val isBsdkChannel: Boolean
        get() {
            val gameSDKConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
            return ("bsdk" == gameSDKConfig.channelOp
                    || "bsdkintl" == gameSDKConfig.channelOp)
        }

    /**
     * 支付失败打点
     */
    private fun logPayFail(payNetResult: ChannelPayResult?, rocketPayInfo: RocketPayInfo) {
        try {
            val jsonObject = JSONObject()
            // payNetResult must not be null. A null value throws a NullPointerException, which the
            // JSONException handler below does not catch.
            jsonObject.put("order_id", payNetResult!!.orderId)
            // pay_type is empty when extraInfo is null, and "wx" is reported as "wechat". For
            // example, "wx" becomes "wechat" and "alipay" stays "alipay".
            val payTypeTemp: String? = if (payNetResult.extraInfo == null) "" else payNetResult.extraInfo["pay_type"] as String?
            val payType: String? = if ("wx" == payTypeTemp) "wechat" else payTypeTemp
            jsonObject.put("pay_type", payType ?: "")
            jsonObject.put("error_code", payNetResult.channelCode.toString())
            jsonObject.put("error_msg", payNetResult.channelMsg)
            // All pay events share mPurchaseId, which stays an empty string until it is assigned.
            jsonObject.put("purchase_id",mPurchaseId)
            PayLogEventUtils.payFailed(rocketPayInfo, jsonObject)
        } catch (e: JSONException) {
            Timber.tag(TAG).e(e.getLocalizedMessage())
        }
    }

    /**
     * 支付成功打点
     */
    private fun logPaySuccess(payNetResult: ChannelPayResult, rocketPayInfo: RocketPayInfo) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("order_id", payNetResult.orderId)
            val payTypeTemp: String? = if (payNetResult.extraInfo == null) "" else payNetResult.extraInfo["pay_type"] as String?

            val payType: String? = if ("wx" == payTypeTemp) "wechat" else payTypeTemp
            jsonObject.put("pay_type", payType ?: "")
            jsonObject.put("real_pay_amount", payNetResult.realAmount)
            jsonObject.put("real_pay_currency", payNetResult.currency)
            jsonObject.put("purchase_id", mPurchaseId)
            PayLogEventUtils.paySuccess(rocketPayInfo, jsonObject)
        } catch (e: JSONException) {
            Timber.tag(TAG).e(e.getLocalizedMessage())
        }
    }

    /**
     * 唤端前统一打点
     * @param orderId
     */
    private fun logStartPay(rocketPayInfo: RocketPayInfo, orderId: String) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("order_id", orderId)
            jsonObject.put("purchase_id", mPurchaseId)
            PayLogEventUtils.payStart(rocketPayInfo, jsonObject)
        } catch (e: JSONException) {
            Timber.tag(TAG).e(e.getLocalizedMessage())
        }
    }

    /**
     * 去数据库查表，上传服务端
     */
    private fun loginNotifyServerOrderInfo(openId: String) {
        val dbManager = ChannelDbManager.getInstance()
        val notifyServerOrderInfoDao = dbManager.sdkDatabase.requestNotifyOrderDao()
        // The stored-order query runs on the shared pool so the caller's thread is not blocked.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
            val notifyOrderInfoDatas: List<NotifyOrderInfoData?>? = notifyServerOrderInfoDao.getAllFailedNotifyData(openId)
            // A null or empty list sends nothing, and null rows are skipped.
            if (!(notifyOrderInfoDatas == null || notifyOrderInfoDatas.isEmpty())) {
                for (notifyOrderInfoData in notifyOrderInfoDatas) {
                    if (notifyOrderInfoData == null) {
                        continue
                    }
                    // Each leftover order goes through notifyServer again, which stores it before
                    // sending.
                    notifyServer(notifyOrderInfoData.sdkOpenId, notifyOrderInfoData.orderId)
                }
            }
        })
    }

    private fun notifyServer(openId: String, orderId: String) {
        // With no notice URL, nothing is stored or sent.
        if (!TextUtils.isEmpty(realChannel?.noticeServerUrl())) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
                val dbManager = ChannelDbManager.getInstance()
                val notifyServerOrderInfoDao = dbManager.sdkDatabase.requestNotifyOrderDao()
                val notifyOrderInfoData = NotifyOrderInfoData()
                notifyOrderInfoData.sdkOpenId = openId
                notifyOrderInfoData.orderId = orderId
                // The order is written before the request. A failed or lost request therefore
                // leaves a row that the next login-time scan resends.
                notifyServerOrderInfoDao.insertNotifyOrder(notifyOrderInfoData)
                val notityParms: MutableMap<String, Any?> = HashMap()
                notityParms["order_id"] = orderId
                notityParms["access_token"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.accessToken
                val notifyServer = NoticeServer()
                notifyServer.noticeServer(realChannel?.noticeServerUrl(),
                    notityParms,
                    object : ICallback<NoticeServerResponse> {
                        override fun onSuccess(result: NoticeServerResponse?) {
                            handleNoticeSuccess(result)
                        }

                        override fun onFailed(result: NoticeServerResponse?) {
                            handleNoticeFailure(result)
                        }

                        private fun handleNoticeSuccess(result: NoticeServerResponse?) {
                            // the stored order is dropped only once the server no longer asks for a re-notify
                            if (result == null || result.data == null ||
                                result.data.need_re_notify) {
                                return
                            }

                            // The row is deleted on a separate pool task, not on the callback's
                            // thread.
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable { notifyServerOrderInfoDao.deleteOrderInfo(orderId) })
                        }

                        // Failure keeps the stored row, which is what makes a later retry
                        // possible.
                        private fun handleNoticeFailure(result: NoticeServerResponse?) {
                        }
                    })
            })
        }
    }

    private fun onLoginCommonFail(callback: IAccountCallback<UserInfoResult>, errMsg: String, mDuration: Long) {

        // The same -103 code goes to both the login log and the caller's error.
        AppLogEventUtils.loginChannelFail(-103, errMsg, mDuration)

        val loginResult = UserInfoResult()
        val error = GSDKError(
            -103,
            "login fail"
        )
        loginResult.gsdkError = error
        loginResult.data = null
        callback.onFailed(loginResult)
    }

    private fun openActivationCodePanel(context: Context, parameter: Map<String?, Any?>?, callback: ICallback<SdkUserInfo>) {
        // Only the latest caller's callback is kept, and each call replaces the previous one.
        this.openActivateCodePanelCallback = callback
        val intent = Intent(context, ActivationCodeActivity::class.java)
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Gson writes a null parameter map as the JSON literal null.
        intent.putExtra("params", Gson().toJson(parameter))
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "{PayService}"
    }
}
