package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the account API. Each public call is bracketed by monitor enter/exit records. Login,
 * logout and lifecycle calls are forwarded to the channel, and the panels are delegated to the
 * user-center service.
 */
class AccountService : IAccountService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    private var accountStatusChangeListener: IAccountStatusChangeListener? = null
    /**
     * Every method that forwards to the channel is a silent no-op while this is null.
     */
    private var realChannel: IChannel? = null
    private lateinit var params: VerifyLoginParams

    override fun loginWithAuthCode(activity: Activity?, type: Int, authCode: String?, callback: IAccountCallback<UserInfoResult>?) {
        // The enter and exit records must name the same module, interface, implementation, method,
        // parameter types and return type so that they pair up.
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithAuthCode", arrayOf("android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")

        // Check uiFlag before overwriting it. Only a value other than -1 triggers setLoginId, and
        // since uiFlag is then set to 0, every later call triggers it too.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        }
        // This reset must stay after the check above; moving it first would make the check always
        // pass.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        val startTime = SystemClock.uptimeMillis()
        val channelCallback = object : IChannelCallback<String> {
            override fun onResult(code: Int, data: String?) {
                handleChannelResult(code, data)
            }

            private fun handleChannelResult(code: Int, data: String?) {
                // Elapsed time is measured on the uptime clock from just before the channel call.
                // For example, a start at 1000 and a result at 3500 give a cost of 2500 ms.
                val cost = SystemClock.uptimeMillis() - startTime
                // Channel result codes are mapped as follows: 0 goes on to SDK verification, 2 is
                // reported as -102 "login cancel", and any other code is reported as -103 "login
                // fail".
                if (code == 0) {
                    /** 第三方登陆成功埋点 */
                    AppLogEventUtils.loginChannelSuccess(cost)

                    // A fresh params object is built for each channel result. It holds the
                    // configured channel id and the raw channel data string.
                    val params = VerifyLoginParams()
                    params.setChannelId(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel)
                    params.setData(data)
                    // On success the callback is handed on without a null check. Only the two
                    // failure branches dereference it directly.
                    doGsdkLogin(null, params, callback)
                } else if (code == 2) {
                    // 2: the channel login was cancelled
                    /** 第三方登陆取消埋点 */
                    AppLogEventUtils.loginChannelFail(code, data, cost)
                    val result = UserInfoResult()
                    result.gsdkError = GSDKError(-102, "login cancel")
                    result.data = null
                    // A null callback makes this throw, so callers that can get a cancel or
                    // failure must pass one.
                    callback!!.onFailed(result)
                } else {
                    /** 第三方登陆失败埋点 */
                    AppLogEventUtils.loginChannelFail(code, data, cost)
                    val result = UserInfoResult()
                    result.gsdkError = GSDKError(-103, "login fail")
                    result.data = null
                    callback!!.onFailed(result)
                }
            }
        }

        // When realChannel is null, nothing is dispatched and the callback is never invoked. The
        // exit below is recorded as soon as the call is handed off, not when the result arrives.
        realChannel?.loginWithAuthCode(activity, type, authCode, channelCallback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithAuthCode", arrayOf("android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun logout(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")

        // The channel's logout outcome is ignored. SDK logout runs right away whatever the channel
        // reports and without waiting for it.
        realChannel?.logout(context) { _, _ -> }

        sdkLogout(context, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun onAccountStatusChangedListener(activity: Activity?, listener: IAccountStatusChangeListener?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onAccountStatusChangedListener", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"), "void")

        // Only one listener is kept: a new one replaces the previous one, and null clears it.
        this.accountStatusChangeListener = listener
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onAccountStatusChangedListener", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"), "void")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", arrayOf("int", "int", "android.content.Intent"), "void")
        // This is passed through so that a channel which started an activity can receive its
        // result.
        realChannel?.onActivityResult(requestCode, resultCode, data)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", arrayOf("int", "int", "android.content.Intent"), "void")
    }

    override fun onActivityResultForCurrent(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResultForCurrent", arrayOf("android.app.Activity", "int", "int", "android.content.Intent"), "void")

        realChannel?.onActivityResultForCurrent(activity, requestCode, resultCode, data)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResultForCurrent", arrayOf("android.app.Activity", "int", "int", "android.content.Intent"), "void")
    }

    private lateinit var openActivateCodePanelCallback: ICallback<SdkUserInfo>

    @Subscribe
    fun onEvent(sdkUserInfo: SdkUserInfo) {
        // Events that arrive before the panel callback has been assigned are dropped. After that,
        // code 0 is reported as success and any other code as failure.
        if (this::openActivateCodePanelCallback.isInitialized) {
            if (sdkUserInfo.code == 0) {
                openActivateCodePanelCallback.onSuccess(sdkUserInfo)
            } else {
                openActivateCodePanelCallback.onFailed(sdkUserInfo)
            }
        }
    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onNewIntent", arrayOf("android.app.Activity", "android.content.Intent"), "void")
        realChannel?.onNewIntent(activity, intent)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onNewIntent", arrayOf("android.app.Activity", "android.content.Intent"), "void")
    }

    override fun onRestart(activity: Activity?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onRestart", arrayOf("android.app.Activity"), "void")

        realChannel?.onRestart(activity)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onRestart", arrayOf("android.app.Activity"), "void")
    }

    override fun openAccountManagementPanel(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openAccountManagementPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        // The user-center result is returned unchanged. If that service is not registered, the !!
        // throws before the exit is recorded.
        val result = ModuleManager.getService(IUserCenterService::class.java)!!.showAccountManagementView(activity, callback)

        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openAccountManagementPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        return result
    }

    override fun openBindMobilePanel(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        val result = ModuleManager.getService(IUserCenterService::class.java)!!.showPhoneBindingView(activity, callback)

        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        return result
    }

    override fun openProtocolPanel(activity: Activity?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openProtocolPanel", arrayOf("android.app.Activity"), "void")

        realChannel?.openProtocolPanel(activity)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openProtocolPanel", arrayOf("android.app.Activity"), "void")
    }

    override fun openUserCenter(activity: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        // This overload always passes false for isNeedOperationType.
        val result = ModuleManager.getService(IUserCenterService::class.java)!!.showUserCenter(activity, false, callback)

        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        return result
    }

    override fun openUserCenter(activity: Activity?, isNeedOperationType: Boolean, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        // Same as the overload above, but the caller chooses isNeedOperationType.
        val result = ModuleManager.getService(IUserCenterService::class.java)!!.showUserCenter(activity, isNeedOperationType, callback)

        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        return result
    }

}
