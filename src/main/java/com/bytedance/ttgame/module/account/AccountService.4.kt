package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent
import com.bytedance.ttgame.sdk.module.account.api.ChannelUserInfo
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class AccountService : IAccountService {

    private var realChannel: IChannel? = null
    /**
     * Every public API call is bracketed by onApiEnter and onApiExit with the same interface,
     * class, method and signature strings. Both sets of strings must be changed together.
     */
    val moduleApiMonitor = ModuleApiMonitor()
    private var params: VerifyLoginParams? = null

    /**
     * accountCallback must be non-null. Every outcome dereferences it with !!, so a null callback
     * throws at the point a result arrives.
     */
    override fun autoLoginWithPoorNetwork(
        activity: Activity?,
        accountCallback: IAccountCallback<PeerNetworkUserInfoResult>?
    ) {
        // apiEnter
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "autoLoginWithPoorNetwork",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        val gameSdkConfigService =
            ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService
        gameSdkConfigService.setUiFlag(0)

        AppLogEventUtils.sendLoginCall()
        // The send-login-call time is recorded only for the Bsdk channel. Other channels leave it
        // as it was.
        if (isBsdkChannel()) {
            val gameSdkConfigService1 =
                ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService
            gameSdkConfigService1.setStartSendLoginCallTime(System.currentTimeMillis())
        }
        val secureService =
            RocketCn.getInstance().getComponent(ISecureService::class.java)
        // The secure report for "login" is sent before the channel login starts.
        secureService.reportNow("login")

        // Captured before the channel call. duration uses uptimeMillis at both ends, so it is
        // unaffected by wall-clock changes.
        val channelLoginStartTime = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String> {
            // Channel outcomes split three ways: code 0 is channel success and goes on to GSDK
            // verification, code 2 is a user cancel, and any other code is a channel failure that
            // still goes through processCallbackResult.
            fun handleChannelResult(code: Int, result: String?) {
                val channelLoginEndTime = SystemClock.uptimeMillis()
                val duration: Long = channelLoginEndTime - channelLoginStartTime
                if (code == 0) {
                    AppLogEventUtils.loginChannelSuccess(duration)
                    val params = VerifyLoginParams()
                    val mainInternalService =
                        ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
                    params.channelId = mainInternalService.sdkConfig.channel
                    var jsonObject: JSONObject? = null
                    try {
                        jsonObject = JSONObject(result)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    var userInfo: ChannelUserInfo? = null
                    if (jsonObject != null) {
                        val userInfoString = jsonObject.optString("userInfo", "")
                        // userInfo is taken out of the payload only when it is non-empty, so
                        // params.data carries the channel's login fields without the nested user
                        // info.
                        if (!TextUtils.isEmpty(userInfoString)) {
                            jsonObject.remove("userInfo")
                        }
                        // An empty userInfoString makes Gson return null, so channel stays null
                        // when the channel sent no user info.
                        userInfo = Gson().fromJson(userInfoString, ChannelUserInfo::class.java)
                    }
                    // If result was not valid JSON, jsonObject is null and Kotlin's nullable
                    // toString() makes params.data the four-letter string "null", which is still
                    // sent for verification.
                    params.data = jsonObject.toString()
                    val channel = userInfo

                    doGsdkLogin(null, params, object : IAccountCallback<UserInfoResult> {
                        override fun onSuccess(result: UserInfoResult?) {
                            accountCallback!!.onSuccess(AccountUtil.invertToPeerNetworkInfo("",
                                result))
                            val mainInternalService =
                                ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
                            // is_auto_login is set true on every success path and false on both
                            // failure paths. The cancel path leaves it unchanged.
                            SpUtil.setSharedPreferences("is_auto_login",
                                true,
                                mainInternalService.appContext.applicationContext)
                            val gameSdkConfigService =
                                ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService
                            gameSdkConfigService.setLoginId()
                        }

                        // When GSDK verification fails, login falls back to processCallbackResult
                        // with the channel user info. Its success reports uniqueId as the first
                        // argument, while direct success reports an empty string.
                        override fun onFailed(result: UserInfoResult?) {
                            processCallbackResult(activity,
                                result,
                                channel,
                                object : IAccountCallback<UserInfoResult> {
                                    override fun onSuccess(result: UserInfoResult?) {
                                        accountCallback!!.onSuccess(AccountUtil.invertToPeerNetworkInfo(
                                            (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).uniqueId,
                                            result))
                                        // A zero authPassportLoginResDuration is logged as a
                                        // duration of 0. Otherwise the value is treated as a start
                                        // timestamp: if it was stored 2,500 ms before this point,
                                        // 2500 is logged.
                                        if ((ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).authPassportLoginResDuration == 0L) {
                                            AppLogEventUtils.loginSuccess(
                                                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).loginWay,
                                                0)
                                        } else {
                                            AppLogEventUtils.loginSuccess(
                                                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).loginWay,
                                                System.currentTimeMillis() - (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).authPassportLoginResDuration)
                                        }

                                        val mainInternalService =
                                            ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
                                        SpUtil.setSharedPreferences("is_auto_login",
                                            true,
                                            mainInternalService.appContext.applicationContext)
                                        // LoginEvent, relateRedPacket and the login-type resets
                                        // happen only on the fallback success paths, not on direct
                                        // verification success.
                                        EventBus.getDefault().post(LoginEvent())
                                        val redPacketService =
                                            ModuleManager.getService(IRedPacketService::class.java) as IRedPacketService?
                                        redPacketService?.relateRedPacket()
                                        /*重置验证码登录相关标识*/
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginType("")
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setPhoneLoginType("")
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginId()
                                    }

                                    override fun onFailed(result: UserInfoResult?) {
                                        accountCallback!!.onFailed(AccountUtil.invertToPeerNetworkInfo("",
                                            result))
                                        val mainInternalService =
                                            ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
                                        SpUtil.setSharedPreferences("is_auto_login",
                                            false,
                                            mainInternalService.appContext.applicationContext)
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).resetUserInfo()
                                        (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).appLogUpdateCustomHeaders()
                                        /*重置验证码登录相关标识*/
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginType("")
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setPhoneLoginType("")
                                    }
                                })
                        }
                    }, true)
                } else if (code == 2) {
                    AppLogEventUtils.loginChannelFail(2, result, duration)
                    val userInfoResult = UserInfoResult()
                    // Cancel always maps to error -102 with null data, with no fallback through
                    // processCallbackResult.
                    userInfoResult.gsdkError = GSDKError(-102, "login cancel")
                    userInfoResult.data = null
                    accountCallback!!.onFailed(AccountUtil.invertToPeerNetworkInfo("",
                        userInfoResult))
                } else {
                    val result1 = UserInfoResult()

                    var userInfo: ChannelUserInfo? = null
                    // An empty result skips parsing, so gsdkError stays unset and userInfo is null
                    // when processCallbackResult runs.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // If result is not JSON, the exception is swallowed and the fallback
                            // still runs with an unset gsdkError and no user info.
                            val jsonObject = JSONObject(result)
                            val gsdkError = parseError(result, code)
                            result1.gsdkError = gsdkError
                            val userInfoString = jsonObject.optString("userInfo", "")
                            if (!TextUtils.isEmpty(userInfoString)) {
                                userInfo = Gson().fromJson(userInfoString,
                                    ChannelUserInfo::class.java)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    result1.data = null
                    processCallbackResult(activity,
                        result1,
                        userInfo,
                        object : IAccountCallback<UserInfoResult> {
                            override fun onSuccess(result: UserInfoResult?) {
                                accountCallback!!.onSuccess(AccountUtil.invertToPeerNetworkInfo(
                                    (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).uniqueId,
                                    result))
                                // Channel success is logged only after the fallback succeeds.
                                // duration still covers only the channel call, not the fallback.
                                AppLogEventUtils.loginChannelSuccess(duration)
                                if ((ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).authPassportLoginResDuration == 0L) {
                                    AppLogEventUtils.loginSuccess(
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).loginWay,
                                        0)
                                } else {
                                    AppLogEventUtils.loginSuccess(
                                        (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).loginWay,
                                        System.currentTimeMillis() - (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).authPassportLoginResDuration)
                                }

                                val mainInternalService =
                                    ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
                                SpUtil.setSharedPreferences("is_auto_login",
                                    true,
                                    mainInternalService.appContext.applicationContext)
                                EventBus.getDefault().post(LoginEvent())
                                val redPacketService =
                                    ModuleManager.getService(IRedPacketService::class.java) as IRedPacketService?
                                redPacketService?.relateRedPacket()
                                /*重置验证码登录相关标识*/
                                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginType("")
                                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setPhoneLoginType("")

                                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).setLoginId()
                            }

                            override fun onFailed(loginResult: UserInfoResult?) {
                                accountCallback!!.onFailed(AccountUtil.invertToPeerNetworkInfo("",
                                    loginResult))
                                // Failure is logged as -103 whatever code the channel returned.
                                // The channel's raw result and the measured duration are passed
                                // along with it.
                                AppLogEventUtils.loginChannelFail(-103, result, duration)
                                val mainInternalService =
                                    ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService
                                SpUtil.setSharedPreferences("is_auto_login",
                                    false,
                                    mainInternalService.appContext.applicationContext)
                                (ModuleManager.getService(IGameSdkConfigService::class.java)!! as IGameSdkConfigService).resetUserInfo()
                                (ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).appLogUpdateCustomHeaders()
                            }
                        })
                }
            }

            override fun onResult(code: Int, response: String?) {
                handleChannelResult(code, response)
            }
        }
        // The Bsdk login call event is sent after the callback is built and just before the
        // channel is invoked.
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        // If realChannel is null, the channel call is skipped and accountCallback is never invoked
        // from this method, though onApiExit still runs.
        realChannel?.autoLoginWithPoorNetwork(activity, callback)
        // apiExit
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "autoLoginWithPoorNetwork",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }
}
