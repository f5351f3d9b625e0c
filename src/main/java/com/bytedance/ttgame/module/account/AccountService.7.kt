package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.api.ChannelLoginParamResponse
import com.bytedance.ttgame.channel.account.api.IChannelLoginParamApi
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.realname.IRealNameService
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AccountService : IAccountService {

    val moduleApiMonitor = ModuleApiMonitor()
    private var params : VerifyLoginParams ?= null

    /**
     * While this is null, isFirstLogin and isNeedPrivateVerify return false, and login skips the
     * server parameter fetch.
     */
    private var realChannel: IChannel? = null

    override fun isCurrentAccountBindPhone(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isCurrentAccountBindPhone",
            arrayOf(),
            "boolean"
        )
        // apply runs the exit hook after the value is computed and returns that value unchanged;
        // the same pattern is used by the other boolean methods.
        return (ModuleManager.getService(IUserCenterService::class.java) as IUserCenterService).hasBound(2)
            .apply {
                moduleApiMonitor.onApiExit(
                    "account",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "isCurrentAccountBindPhone",
                    arrayOf(),
                    "boolean"
                )
            }
    }

    override fun isCurrentAccountBindTT(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isCurrentAccountBindTT",
            arrayOf(),
            "boolean"
        )
        return (ModuleManager.getService(IUserCenterService::class.java) as IUserCenterService).hasBound(3)
            .apply {
                moduleApiMonitor.onApiExit(
                    "account",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "isCurrentAccountBindTT",
                    arrayOf(),
                    "boolean"
                )
            }
    }


    override fun isFirstLogin(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isFirstLogin",
            arrayOf(),
            "boolean"
        )
        // With no channel, this reports false rather than failing.
        return (realChannel?.isFirstLogin ?: false).apply {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "isFirstLogin",
                arrayOf(),
                "boolean"
            )
        }
    }

    // Blocks unless the order's device id and sdk_open_id match this device and the last logged-in user.
    fun isLocalSharkBlock( orderObject :String ?) : Boolean {
        // A null or empty order string always blocks, so a missing order can never pass the check.
        if( TextUtils.isEmpty(orderObject) ){
            return true
        }
        try {
            // optString yields an empty string when "exts" is absent, and JSONObject("") then
            // throws JSONException, which ends up blocking below.
            val extObject = JSONObject(orderObject!!).optString("exts")
            val extJsonObject = JSONObject(extObject)
            val sdkOpenid = extJsonObject.optString("sdk_open_id");
            val deviceId = extJsonObject.optString("device_id");
            if( TextUtils.isEmpty(sdkOpenid)|| TextUtils.isEmpty(deviceId) ){
                return true
            }
            val deviceIdCheck = TextUtils.equals(
                (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).deviceId,deviceId)
            // The open id is compared only when the device id already matches, so this is true
            // only when both values agree.
            val sdkOpenidCheck = deviceIdCheck && TextUtils.equals(
                (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).sUniqueIdLast,sdkOpenid)
            // Returns false only when both the device id and sdk_open_id match; any mismatch
            // blocks.
            return !sdkOpenidCheck
        }catch (e :JSONException) {
            Timber.tag("TTPayDelegate").e(" parse to json error:${e.localizedMessage}")
        }
        // Reached only after a parse failure, so malformed JSON always blocks.
        return true
    }

    override fun isLogin(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isLogin",
            arrayOf(),
            "boolean"
        )
        // Login state rests only on whether the unique id is non-empty.
        return (!TextUtils.isEmpty(
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).uniqueId
        )).apply {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "isLogin",
                arrayOf(),
                "boolean"
            )
        }
    }

    override fun isNeedPrivateVerify(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isNeedPrivateVerify",
            arrayOf(),
            "boolean"
        )
        // The private flag comes from the SDK config; with no channel the answer is false.
        return (realChannel?.isNeedPrivateVerify(
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sdkConfig.isPrivate
        ) ?: false).apply {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "isNeedPrivateVerify",
                arrayOf(),
                "boolean"
            )
        }
    }

    override fun isVerify(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isVerify",
            arrayOf(),
            "boolean"
        )
        // Always false; real-name status is only available through isVerifyV2.
        return false.apply {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "isVerify",
                arrayOf(),
                "boolean"
            )
        }
    }

    /**
     * The result is delivered through the listener, not a return value, so the exit hook can fire
     * before the listener is called.
     */
    override fun isVerifyV2(activity: Activity?, callback: IRealVerifyListener?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isVerifyV2",
            arrayOf(
                "android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"
            ),
            "void"
        )
        (ModuleManager.getService(IRealNameService::class.java) as IRealNameService).hasVerified(activity,callback)
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isVerifyV2",
            arrayOf(
                "android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"
            ),
            "void"
        )
    }

    override fun login(
        context: Activity,
        callback: IAccountCallback<UserInfoResult>
    ) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "login",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        // A rapid repeat call returns without ever invoking the callback, so callers must not wait
        // for a result in this case.
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "login",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
            )
            return
        }

        (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).setUiFlag(1)

        // The duplicate-login guard applies only when both flags are true; in other setups a
        // second login proceeds even while one is running.
        if (isBsdkChannel && this.isCanAutoLoginNoUI) {
            if ((ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).isLogining) {
                Timber.tag("gsdk").e("login -> duplicate login operation")
                moduleApiMonitor.onApiExit(
                    "account",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "login",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void"
                )
                // This early return also leaves the callback uncalled.
                return
            }
        }
        // The login-call event is sent only after both guards, so rejected calls are not logged.
        AppLogEventUtils.sendLoginCall()

        if (isBsdkChannel) {
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).startSendLoginCallTime =
                System.currentTimeMillis()
            AppLogEventUtils.sendBsdkLoginCall()
        }

        val ttSecurityService = ModuleManager.getService(
            ISecureService::class.java
        ) as ISecureService?
        ttSecurityService?.reportNow("login")

        // Uptime is monotonic, so the cost times below are unaffected by wall-clock changes. The
        // bsdk start time above uses wall-clock milliseconds instead.
        val loginStartTime = SystemClock.uptimeMillis()

        val channelLoginCallback = object : IChannelCallback<String> {
            override fun onResult(errorCode: Int, data: String?) {
                val costTime = SystemClock.uptimeMillis() - loginStartTime
                // Channel code 0 continues to the server login, 2 is reported to the caller as a
                // cancel (-102), and every other code is reported as a failure (-103).
                when (errorCode) {
                    0 -> {
                        AppLogEventUtils.loginChannelSuccess(costTime)
                        doGsdkLogin(context, VerifyLoginParams().apply {
                            setChannelId((ModuleManager.getService(
                                IMainInternalService::class.java
                            ) as IMainInternalService).sdkConfig.channel)
                            // The channel's result string is passed to the server login without
                            // changes.
                            this.data = data
                        }, callback)
                    } 2 -> {
                    AppLogEventUtils.loginChannelFail(-103, data, costTime)
                    callback.onFailed(UserInfoResult().apply {
                        gsdkError = GSDKError(-102, "login cancel")
                        this.data = null
                    })
                } else -> {
                AppLogEventUtils.loginChannelFail(-103, data, costTime)
                callback.onFailed(UserInfoResult().apply {
                    gsdkError = GSDKError(-103, "login fail")
                    this.data = null
                })
            }
                }
            }
        }
        // A local copy is taken so the null check holds for this call even if the field changes
        // during it.
        val realChannel = realChannel
        if (realChannel != null) {
            val gsdkLoginParams = realChannel.provideGsdkServerLoginParams()
            if (gsdkLoginParams != null) {
                val gsdkServerRetrofit = (ModuleManager.getService(IRetrofitService::class.java) as IRetrofitService).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                val loginParams: MutableMap<String, Any> = HashMap()
                // Package name and channel id are written after the channel's map, so they replace
                // any entries the channel supplied under those keys.
                loginParams.putAll(realChannel.provideGsdkServerLoginParams())
                loginParams["package_name"] = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.packageName
                loginParams["channel_id"] = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sdkConfig.channel
                // The request is asynchronous; the channel login starts only from the response
                // callback, after login() has returned.
                gsdkServerRetrofit.create(IChannelLoginParamApi::class.java).loginParmas(true, loginParams)
                    .enqueue(object : Callback<ChannelLoginParamResponse> {
                        override fun onResponse(call: Call<ChannelLoginParamResponse>, response: SsResponse<ChannelLoginParamResponse>) {
                            // A missing body or a non-zero code goes to the common failure path,
                            // so the channel login never starts.
                            if (response.body() != null && response.body().code == 0) {
                                performChannelLogin(context, response.body().data, channelLoginCallback)
                            } else {
                                onLoginCommonFail(callback, "Fetch gsdk login param response fail", SystemClock.uptimeMillis() - loginStartTime)
                            }
                        }

                        override fun onFailure(call: Call<ChannelLoginParamResponse>, t: Throwable) {
                            onLoginCommonFail(callback, "Fetch gsdk login param network fail", SystemClock.uptimeMillis() - loginStartTime)
                        }
                    })
            } else {
                // Without server parameters, the channel login starts at once with an empty
                // parameter string.
                performChannelLogin(context, "", channelLoginCallback)
            }
        } else {
            // With no channel set, the same empty-parameter path is used.
            performChannelLogin(context, "", channelLoginCallback)
        }
        // This records the exit when login has been dispatched, not when it completes; the result
        // reaches the caller later through the callback.
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "login",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    override fun loginDouyin(
        activity: Activity?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "loginDouyin",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        // Delegates to loginNoUI, and the callback may be null as received.
        loginNoUI(activity, 4,callback)
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "loginDouyin",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }


}
