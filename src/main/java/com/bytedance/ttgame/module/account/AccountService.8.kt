package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

/**
 * Account entry points that forward each login to realChannel and turn its integer result into an
 * IAccountCallback outcome. Every public method is bracketed by moduleApiMonitor enter/exit calls
 * with the same descriptor strings.
 */
class AccountService : IAccountService {
    private var realChannel: IChannel? = null
    private lateinit var params: VerifyLoginParams

    /**
     * Exposed as a plain field so Java callers reach it without a getter.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun loginNoUI(context: Activity?,
                           loginType: Int,
                           d: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginNoUI",
                arrayOf("android.app.Activity", "int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
            // The start time is recorded only for bsdk channels. It uses wall-clock time, unlike
            // the uptime-based durations.
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setStartSendLoginCallTime(System.currentTimeMillis())
        }

        // 上报登录流程开始
        RocketCn.getInstance().getComponent(ISecureService::class.java).reportNow("login")

        val startLoginChannel = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String?> {

            override fun onResult(code: Int, arg: String?) {
                // The uptime clock is monotonic, so wall-clock changes cannot skew the duration.
                // For example, a start at 1000 and a result at 3500 give 2500 ms.
                val loginChannelDuration = SystemClock.uptimeMillis() - startLoginChannel
                // 0 为成功，2 为用户取消
                if (code == 0) {
                    AppLogEventUtils.loginChannelSuccess(loginChannelDuration)
                    val param = VerifyLoginParams()
                    // Throws if IMainInternalService is not registered. The channel id is read
                    // when the result arrives, not when login starts.
                    param.channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                    param.data = arg
                    // The raw channel payload in arg becomes the verify data for the second login
                    // step.
                    doGsdkLogin(null, param, d)
                } else if (code == 2) {
                    // A cancel is logged to the channel event as -103, but the caller receives
                    // -102 "login cancel".
                    AppLogEventUtils.loginChannelFail(-103,
                        arg, loginChannelDuration)
                    val result = UserInfoResult()
                    result.data = null
                    result.gsdkError = GSDKError(-102, "login cancel")
                    // On every failure branch d must be non-null or this throws; the success path
                    // hands d on unchecked.
                    d!!.onFailed(result)
                    // Only this no-UI path clears stored user info on cancel or failure; the phone
                    // logins below leave it untouched.
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                } else {
                    val result = UserInfoResult()
                    result.gsdkError = parseError(arg, code)
                    // If parseError yields no error, the raw channel code and arg are logged
                    // instead of the parsed extra code and message.
                    result.gsdkError?.let {
                        AppLogEventUtils.loginChannelFail(it.extraErrorCode, it.extraErrorMessage, loginChannelDuration)
                    } ?: AppLogEventUtils.loginChannelFail(code, arg, loginChannelDuration)
                    result.data = null
                    d!!.onFailed(result)
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                }
            }
        }

        // When realChannel is null nothing is dispatched and d is never called, yet the exit below
        // is still recorded. The exit is logged once this call returns, which need not be after
        // onResult has run.
        realChannel?.loginNoUI(context, loginType, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginNoUI",
                arrayOf("android.app.Activity", "int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    override fun loginPhoneWithCode(activity: Activity?,
                                    phoneNumber: String?,
                                    code: String?,
                                    d: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginPhoneWithCode",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        // The check must come before setUiFlag(0) below, because it reads the flag left by the
        // previous call. A new login id is taken only when that flag is not -1.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.getUiFlag() != -1){
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        }
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        val startLoginChannel = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String?> {

            override fun onResult(code: Int, arg: String?) {
                val loginChannelDuration = SystemClock.uptimeMillis() - startLoginChannel
                if (code == 0) {
                    AppLogEventUtils.loginChannelSuccess(loginChannelDuration)
                    val param = VerifyLoginParams()
                    param.channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                    param.data = arg
                    doGsdkLogin(null, param, d)
                } else if (code == 2) {
                    AppLogEventUtils.loginChannelFail(-103,
                        arg, loginChannelDuration)
                    val result = UserInfoResult()
                    result.data = null
                    result.gsdkError = GSDKError(-102, "login cancel")
                    d!!.onFailed(result)
                } else {
                    // Every non-zero, non-cancel code collapses to -103 "login fail"; the
                    // channel's own code is not passed on.
                    AppLogEventUtils.loginChannelFail(-103,
                        arg, loginChannelDuration)
                    val result = UserInfoResult()
                    result.gsdkError = GSDKError(-103, "login fail")
                    result.data = null
                    d!!.onFailed(result)
                }
            }
        }

        realChannel?.loginPhoneWithCode(activity, phoneNumber, code, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginPhoneWithCode",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    override fun loginPhoneWithPassword(activity: Activity?,
                                        phoneNumber: String?,
                                        password: String?,
                                        d: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginPhoneWithPassword",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.getUiFlag() != -1){
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        }
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }

        val startLoginChannel = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String?> {

            override fun onResult(code: Int, arg: String?) {
                val loginChannelDuration = SystemClock.uptimeMillis() - startLoginChannel
                if (code == 0) {
                    AppLogEventUtils.loginChannelSuccess(loginChannelDuration)
                    val param = VerifyLoginParams()
                    param.channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                    param.data = arg
                    doGsdkLogin(null, param, d)
                } else if (code == 2) {
                    AppLogEventUtils.loginChannelFail(-103,
                        arg, loginChannelDuration)
                    val result = UserInfoResult()
                    result.gsdkError = GSDKError(-102, "login cancel")
                    result.data = null
                    d!!.onFailed(result)
                } else {
                    AppLogEventUtils.loginChannelFail(-103,
                        arg, loginChannelDuration)
                    val result = UserInfoResult()
                    result.gsdkError = GSDKError(-103, "login fail")
                    result.data = null
                    d!!.onFailed(result)
                }
            }
        }
        realChannel?.loginPhoneWithPassword(activity, phoneNumber, password, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginPhoneWithPassword",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    override fun loginToutiao(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginToutiao",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")

        // The monitor records a nested loginNoUI enter/exit inside this method's own pair. This is
        // the same no-UI path with loginType 3.
        loginNoUI(activity, 3, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginToutiao",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    override fun loginVistor(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginVistor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")

        // This uses the no-UI path with loginType 1, with the same nested monitor records as
        // loginToutiao.
        loginNoUI(activity, 1, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginVistor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

}
