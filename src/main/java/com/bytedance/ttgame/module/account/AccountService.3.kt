package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.FusionUserInfoDataManager
import com.bytedance.ttgame.channel.account.QueryChannelUpgrade
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.entity.QueryChannelUpgradeResponse
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.api.ChannelUserInfo
import gsdk.library.wrapper_apm.ApmEventReporter
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AccountService : IAccountService {
    var realChannel: IChannel? = null
        private set
    private var paramMap: Map<String, Any?>? = null
    private var params: VerifyLoginParams? = null

    private fun performChannelLogin(activity: Activity, extra: String?, callback: IChannelCallback<String>?) {
        realChannel?.login(activity, extra, callback)
    }

    /**
     * 账号处理（本地、服务端）
     * @param activity 当前上下文
     * @param exception 错误信息
     * @param channelUserInfo 用户信息
     * @param callback 回调
     */
    private fun processCallbackResult(
        activity: Activity,
        exception: UserInfoResult?,
        channelUserInfo: ChannelUserInfo?,
        callback: IAccountCallback<UserInfoResult>
    ) {
        // Only an extra error code of -3000 that comes with channel user info falls back to the
        // locally stored fusion account; every other failure goes straight to callback.onFailed.
        if (exception?.gsdkError != null && exception.gsdkError.extraErrorCode == -3000 && channelUserInfo != null) {
            val userId = channelUserInfo.userId.toString() + ""

            //channel用户id不空可以正常登陆
            if (!TextUtils.isEmpty(userId)) {
                // FusionLoginCallback takes over callback and exception, so this branch returns
                // without reporting anything itself.
                FusionUserInfoDataManager.loadFusionUserInfoFromDb(
                    userId,
                    FusionLoginCallback(channelUserInfo, activity, callback, exception)
                )
                return
            } else {
                // The caller hears of the failure first; the fail event below then reports -500002
                // instead of the original error code.
                callback.onFailed(exception)
                val loginWay = ModuleManager.getService(
                    IGameSdkConfigService::class.java
                )!!.loginWay
                //上报登录失败事件
                AppLogEventUtils.loginFail(
                    loginWay,
                    -500002,
                    "channel userid is null",
                    null
                )
                return
            }
        }
        callback.onFailed(exception)
    }

    /*****************************账号信息更新处理*****************/
    /**
     * 更新最新的账号信息
     */
    private fun updateLatestAccountInfo() {
        LoginLogger.d("account_service", "updateLatestAccountInfo")
        AccountLoader.updateLatestUserInfo()
    }

    private fun queryChannelUpgrade(
        c: Activity,
        extra: String,
        d: ICallback<Boolean?>
    ) {
        // With no upgrade server URL the query is skipped and d is never called.
        if (TextUtils.isEmpty(realChannel?.queryChannleUpgradeServerUrl())) {
            return
        }
        val tempParams = AccountUtil.decodeFromJson(extra)
        // Extra that AccountUtil cannot decode also ends here without calling d.
        if (tempParams == null) {
            return
        }

        val queryChannelUpgrade = QueryChannelUpgrade()
        queryChannelUpgrade.queryChannelUpgradeInfo(realChannel?.queryChannleUpgradeServerUrl(),
            tempParams,
            object : ICallback<QueryChannelUpgradeResponse?> {
                override fun onFailed(r: QueryChannelUpgradeResponse?) {
                    d.onFailed(false)
                }

                override fun onSuccess(r: QueryChannelUpgradeResponse?) {
                    // d gets true only when the server answered code 0 and the channel accepts
                    // r.data; any other response reports false, and a failed request goes to
                    // d.onFailed.
                    if (r != null && r.code == 0 && realChannel != null && realChannel!!.meetUpdateConditions(
                            c,
                            r.data
                        )
                    ) {
                        realChannel!!.startChannelUpgrade(c, r.data)
                        //有更新动作
                        d.onSuccess(true)
                    } else {
                        //无更新动作
                        d.onSuccess(false)
                    }
                }
            })
    }

    private fun realSwitchAccount(
        e: Activity,
        d: ISwitchCallback<UserInfoResult?>?
    ) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        //上报调用登录
        AppLogEventUtils.sendLoginCall()
        //上报渠道调用登录
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        // uptimeMillis is monotonic, so channelCost ignores wall-clock changes; a start at 1000
        // and a result at 1350 give 350 ms.
        val beginTime = SystemClock.uptimeMillis()
        realChannel?.switchLogin(e, object : IChannelCallback<String?> {
            override fun onResult(
                code: Int,
                message: String?
            ) {
                //channel login cost
                val channelCost = SystemClock.uptimeMillis() - beginTime
                // On code 0, message holds the channel's login data, which becomes the data of the
                // gsdk verify call.
                if (0 == code) {
                    val localResult: IAccountCallback<UserInfoResult?> =
                        object : IAccountCallback<UserInfoResult?> {
                            fun handleSwitchFailure(result: UserInfoResult?) {
                                d?.onFailed(result)
                            }

                            fun handleSwitchSuccess(result: UserInfoResult?) {
                                d?.onSuccess(result)
                            }

                            override fun onSuccess(result: UserInfoResult?) {
                                handleSwitchSuccess(result)
                            }

                            override fun onFailed(result: UserInfoResult?) {
                                handleSwitchFailure(result)
                            }
                        }
                    val verifyLoginParams = VerifyLoginParams()
                    // Login verification takes the channel id from sdkConfig.channel, while logout
                    // sends sdkConfig.channelOp.
                    verifyLoginParams.setChannelId(
                        ModuleManager.getService(
                            IMainInternalService::class.java
                        )!!.sdkConfig.channel
                    )
                    verifyLoginParams.setData(message)
                    // The channel success event is logged once doGsdkLogin returns, whatever the
                    // gsdk login result turns out to be.
                    doGsdkLogin(e, verifyLoginParams, localResult)
                    /****log channel login success */AppLogEventUtils.loginChannelSuccess(
                        channelCost
                    )
                } else {
                    val sdkServerError = UserInfoResult()
                    // A channel failure carries -103 and the channel's own message, both to the
                    // caller and in the fail event.
                    sdkServerError.gsdkError = GSDKError(-103, message)
                    d!!.onFailed(sdkServerError)
                    //上报渠道登录失败
                    AppLogEventUtils.loginChannelFail(-103, message, channelCost)
                }
            }
        })
    }

    private fun sdkLogout(context: Context, callback: IAccountCallback<UserInfoResult?>?) {
        val loader = AccountLoader()
        val params: HashMap<String, Any?> = HashMap()
        // channel_id is added only when sdkConfig is present; otherwise logout gets an empty map.
        if (ModuleManager.getService(IMainInternalService::class.java)!!
                .sdkConfig != null
        ) {
            params["channel_id"] = if (ModuleManager.getService(
                    IMainInternalService::class.java
                )!!
                    .sdkConfig != null
            ) {
                ModuleManager.getService(
                    IMainInternalService::class.java
                )!!
                    .sdkConfig.channelOp
            } else {
                "bsdk"
            }
        }
        loader.logout(context, params, callback)
    }

    private fun sendCjPayLog(message: String) {
        val data = JSONObject()
        try {
            // A JSONException is ignored, so the log is still sent with whatever the object holds.
            data.put("message", message)
        } catch (e: JSONException) {
        }
        val logService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        logService?.monitorCommonLog("cj_pay_log", data)
    }

    private fun sendPayEvent(eventName: String, params: Map<String, String>) {
        Timber.tag("{PayService}").d("onPayEvent:$eventName,$params")
        sendCjPayLog("onPayEvent:$eventName,$params")
        val data = JSONObject()
        try {
            if (paramMap != null) {
                for ((key, value) in params) {
                    data.put(key, value)
                }
            }
            // Added after the copied params, so a JSONException while copying leaves it out.
            data.put("params_for_special", "xuanwu")
        } catch (e: JSONException) {
        }
        val logService = ModuleManager.getService(IMainInternalService::class.java)
        // The event is dropped when IMainInternalService is not registered.
        logService?.sendLog(false, eventName, data)
    }

    private fun setPayMonitor(
        serviceName: String, status: Int,
        logExtr: JSONObject?
    ) {
        Timber.tag("{PayService}")
            .d("onPayMonitor:" + serviceName + ",status:" + status + ",logExtr:" + logExtr)
        // The status goes to the APM reporter and also to the monitor log service; the second is
        // skipped when that service is not registered.
        ApmEventReporter.monitorStatus(serviceName, status, logExtr)
        val logService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        logService?.monitorStatusAndDuration(serviceName, status, null, logExtr)
    }
}
