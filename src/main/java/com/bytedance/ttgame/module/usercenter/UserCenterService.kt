/*
 * Opens the user center, account management and phone binding panels, answers login-type binding
 * checks and releases guest accounts by calling the account service's channel, then turns each
 * channel callback into result objects for the caller's callback. Every public method reports
 * enter and exit to moduleApiMonitor with the same descriptor strings, even on early returns. The
 * three panel methods first drop calls that AntiShakeUtil reports as a fast double click,
 * returning 0. A logout started from the user center goes through IAccountService.logout, and
 * sendLogoutResult then reports the result and clears the switch and exit logout flags held in
 * IGameSdkConfigService.
 */
package com.bytedance.ttgame.module.usercenter

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelAccountBindCallback
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.AccountService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfo
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class UserCenterService : IUserCenterService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * Resolved once on first use and cached; if the account service or its channel is null, null
     * is cached and every later call takes the missing-channel path.
     */
    private val realChannel: IChannel? by lazy {
        val accountService: IAccountService? = ModuleManager.getService(IAccountService::class.java)
        accountService?.channel
    }

    /**
     * True when channelOp is "bsdk" or "bsdkintl"; the !! throws if IMainInternalService is not
     * registered.
     */
    private fun isBsdkChannel(): Boolean {
        //bsdk统一渠道：bsdk 和 bsdkintl
        return "bsdk" == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp ||
                "bsdkintl" == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp
    }

    // 上报登出结果并重置对应的登出标记
    private fun sendLogoutResult(result: UserInfoResult?) {
        // A null result does nothing, so both logout flags stay set.
        if (result != null) {
            // A switch logout is reported with kind 0 and an exit logout with kind 1; the event
            // needs a gsdkError, but the flag is cleared either way so one logout is reported at
            // most once.
            if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.isIsSwitchLogout) {
                if (result.gsdkError != null) {
                    AppLogEventUtils.sendLogoutResult(0, result.gsdkError.extraErrorCode.toString(), result.gsdkError.extraErrorMessage)
                }
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.isIsSwitchLogout = false
            }
            // Checked independently of the switch flag, so when both flags are set both events are
            // sent.
            if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.isIsExitLogout) {
                if (result.gsdkError != null) {
                    AppLogEventUtils.sendLogoutResult(1, result.gsdkError.extraErrorCode.toString(), result.gsdkError.extraErrorMessage)
                }
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.isIsExitLogout = false
            }
        }
    }

    /**
     * Used for non-bsdk channels or when no bind callback is requested; returns the channel's
     * code, or -109800 when there is no channel, in which case the callback never runs.
     */
    private fun showUserCenter(activity: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        val result = realChannel?.openUserCenter(activity, object : IChannelCallback<String> {

            fun handleResult(code: Int, message: String?) {
                var json: JSONObject? = null
                var action: String? = null
                // For code 0 the message is read as JSON and next_action picks the branch:
                // "logout", "realName", or anything else, including unparsable JSON, which calls
                // no callback at all.
                if (code == 0) {
                    try {
                        json = JSONObject(message)
                        // optString yields an empty string when the key is absent, which the
                        // isEmpty checks below then reject.
                        action = json.optString("next_action")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    if (!TextUtils.isEmpty(action) && action == "logout") {
                        val accountService = ModuleManager.getService(IAccountService::class.java)
                        // If IAccountService is not registered, no logout happens and the caller's
                        // callback is never called.
                        accountService?.logout(activity, object : IAccountCallback<UserInfoResult> {
                            override fun onFailed(result: UserInfoResult?) {
                                handleFailure(result)
                            }

                            override fun onSuccess(result: UserInfoResult?) {
                                handleSuccess(result)
                            }

                            private fun handleFailure(result: UserInfoResult?) {
                                // Results are dropped when the activity is null or finishing, so
                                // neither callback runs.
                                if (activity != null && !activity.isFinishing) {
                                    if (result != null) {
                                        sendLogoutResult(result)
                                    }
                                    // bsdk 渠道下该错误码按登出成功处理
                                    if (isBsdkChannel() && result != null && result.gsdkError != null && result.gsdkError.code == -103001) {
                                        callback?.onSuccess(null)
                                        return
                                    }
                                    callback?.onFailed(result)
                                }
                            }

                            private fun handleSuccess(result: UserInfoResult?) {
                                if (activity != null && !activity.isFinishing) {
                                    if (result != null) {
                                        sendLogoutResult(result)
                                    }
                                    // Success passes null, not the logout result, to the caller.
                                    callback?.onSuccess(null)
                                }
                            }

                        })
                    } else if (null != json && !TextUtils.isEmpty(action) && action == "realName") {
                        val result = UserInfoResult()
                        // Error code 0 marks this as a successful real-name result.
                        result.gsdkError = GSDKError(0, "实名认证成功")
                        result.data = UserInfo()
                        val extraData = ExtraData()
                        extraData.isVerified = true
                        // optInt gives 0 for a missing age and optString an empty string for
                        // missing tips.
                        extraData.age = json.optInt("age")
                        extraData.anti_addiction_tips = json.optString("anti_addiction_tips")
                        result.data.extraData = extraData
                        callback?.onSuccess(result)
                    }
                } else {
                    val result = UserInfoResult()
                    // Any non-zero code becomes a failure whose error is built from the message
                    // text and code.
                    result.gsdkError = AccountService.createGsdkError(message, code)
                    result.data = null
                    callback?.onFailed(result)
                }
            }

            override fun onResult(code: Int, message: String?) {
                handleResult(code, message)
            }
        })
        return result ?: -109800
    }

    override fun showUserCenter(activity: Activity?, isNeedBindCallback: Boolean, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showUserCenter", arrayOf(Activity::class.java.name, Boolean::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
        // A fast double click returns 0 without calling the callback; exit is still reported so
        // enter and exit stay paired.
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showUserCenter", arrayOf(Activity::class.java.name, Boolean::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
            return 0
        }
        val service = ModuleManager.getService(IMainInternalService::class.java)
        service?.sendItfStatistics("requestShowUserCenter", mapOf("type" to isNeedBindCallback))
        // Only a bsdk channel with isNeedBindCallback true uses the three-argument openUserCenter;
        // every other case goes to the private overload, which ignores isNeedBindCallback.
        val result = if (isBsdkChannel() && isNeedBindCallback) {
            realChannel?.openUserCenter(activity, isNeedBindCallback, object : IChannelCallback<String> {
                fun handleResult(code: Int, data: String?) {
                    var json: JSONObject? = null
                    // Stays -1 only if data fails to parse; parsed JSON without the key gives 0
                    // from optInt.
                    var operation_type = -1
                    try {
                        json = JSONObject(data)
                        operation_type = json.optInt("operation_type")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    val result = UserInfoResult()
                    result.operationType = operation_type
                    // The error is built from data and code for success and failure alike, so
                    // successful results also carry a gsdkError.
                    result.gsdkError = AccountService.createGsdkError(data, code)
                    if (code == 0) {
                        // With code 0 but unparsable data, json stays null and neither callback
                        // runs.
                        if (null != json) {
                            when (operation_type) {
                                // Example: {"operation_type":7,"age":20} yields isVerified true,
                                // age 20 and empty tips; any other type returns the result with
                                // only operationType and gsdkError set.
                                7 -> {
                                    //实名认证成功
                                    result.data = UserInfo()
                                    val extraData = ExtraData()
                                    extraData.isVerified = true
                                    extraData.age = json.optInt("age")
                                    extraData.anti_addiction_tips = json.optString("anti_addiction_tips")
                                    result.data.extraData = extraData
                                    callback?.onSuccess(result)
                                }
                                else -> {
                                    callback?.onSuccess(result)
                                }
                            }
                        }
                    } else {
                        result.data = null
                        result.operationType = operation_type
                        callback?.onFailed(result)
                    }
                }

                override fun onResult(code: Int, message: String?) {
                    handleResult(code, message)
                }
            }) ?: -109800
        } else {
            showUserCenter(activity, callback)
        }
        moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showUserCenter", arrayOf(Activity::class.java.name, Boolean::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
        return result
    }

    override fun hasBound(type: Int): Boolean {
        moduleApiMonitor.onApiEnter("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "hasBound", arrayOf(java.lang.Integer.TYPE.name), java.lang.Boolean.TYPE.name)
        val service = ModuleManager.getService(IMainInternalService::class.java)
        service?.sendItfStatistics("requestCheckHasBind", mapOf("type" to type))
        when (type) {
            // Only these login types are asked of the channel; any other type returns false
            // without a channel call.
            2, 3, 4, 13, 14, 16 -> {
                // A missing channel counts as not bound.
                val result = realChannel?.checkHasBindLoginType(type) ?: false
                moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "hasBound", arrayOf(java.lang.Integer.TYPE.name), java.lang.Boolean.TYPE.name)
                return result
            }
            else -> {}
        }
        moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "hasBound", arrayOf(java.lang.Integer.TYPE.name), java.lang.Boolean.TYPE.name)
        return false
    }

    /**
     * 游客释放功能
     */
    override fun releaseGuest(callback: ICallback<ReleaseResult>?) {
        moduleApiMonitor.onApiEnter("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "releaseGuest", arrayOf(ICallback::class.java.name), Void.TYPE.name)
        // TAG groups these warnings in Timber output.
        Timber.tag(TAG).w("Release guest")
        val releaseGuestCallback = object : IChannelCallback<String> {
            fun handleResult(code: Int, message: String?) {
                val result = ReleaseResult()
                var isNeedLogout = false
                // An empty message or invalid JSON leaves needLogout false, so no local logout is
                // done.
                if (!TextUtils.isEmpty(message)) {
                    try {
                        val jsonObject = JSONObject(message)
                        isNeedLogout = jsonObject.optBoolean("isNeedLogout", false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The error is built from message and code whether or not the release succeeded.
                result.gsdkError = AccountService.createGsdkError(message, code)
                result.needLogout = isNeedLogout
                val moduleService = ModuleManager.getService(IMainInternalService::class.java)
                // The callback is delivered on executor 3 of IMainInternalService; if the service
                // or that executor is null, the callback never runs.
                moduleService?.getExecutor(3)?.execute(object : Runnable {
                    override fun run() {
                        if (code == 0) {
                            // When the channel asks for it, the local logout and its "logout" log
                            // run before onSuccess in the same task.
                            if (result.needLogout) {
                                val accountLoader = AccountLoader()
                                accountLoader.dealLogout(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                                val internalService = ModuleManager.getService(IMainInternalService::class.java)
                                internalService?.sendLog("logout", null)
                            }
                            callback?.onSuccess(result)
                            Timber.tag(TAG).w("Release guest success,$result")
                        } else {
                            callback?.onFailed(result)
                            Timber.tag(TAG).w("Release guest fail, $result")
                        }
                    }
                })
            }

            override fun onResult(code: Int, message: String?) {
                handleResult(code, message)
            }
        }
        // With no channel, nothing is released and the callback is never called.
        realChannel?.releaseGuest(releaseGuestCallback)
        moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "releaseGuest", arrayOf(ICallback::class.java.name), Void.TYPE.name)
    }

    override fun showAccountManagementView(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showAccountManagementView", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showAccountManagementView", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
            return 0
        }
        val service = ModuleManager.getService(IMainInternalService::class.java)
        service?.sendItfStatistics("requestBindAuth", null)
        // Returns the panel's code at once; the result arrives later through the callbacks.
        val result = realChannel?.openAccountManagementPanel(activity, object : IChannelAccountBindCallback {
            override fun onSuccess(loginType: Int, code: Int, message: String) {
                val result = IndependentAccountResult()
                result.type = loginType
                // Success wraps code and message directly in GSDKError, while failure builds the
                // error through AccountService.createGsdkError.
                result.gsdkError = GSDKError(code, message)
                callback?.onSuccess(result)
            }

            override fun onFailed(loginType: Int, code: Int, message: String) {
                val result = IndependentAccountResult()
                result.type = loginType
                result.gsdkError = AccountService.createGsdkError(message, code)
                callback?.onFailed(result)
            }
        })
        // Exit is reported right after the panel opens, before any callback has fired.
        moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showAccountManagementView", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
        // A missing channel gives -109800 and no callback.
        return result ?: -109800
    }

    override fun showPhoneBindingView(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showPhoneBindingView", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showPhoneBindingView", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
            return 0
        }
        val service = ModuleManager.getService(IMainInternalService::class.java)
        service?.sendItfStatistics("requestIndependentBindPhoneMethod", null)
        // Same flow as showAccountManagementView, but it opens the mobile binding panel and sends
        // a different statistics event.
        val result = realChannel?.openBindMobilePanel(activity, object : IChannelAccountBindCallback {
            override fun onSuccess(loginType: Int, code: Int, message: String) {
                val result = IndependentAccountResult()
                result.type = loginType
                result.gsdkError = GSDKError(code, message)
                callback?.onSuccess(result)
            }

            override fun onFailed(loginType: Int, code: Int, message: String) {
                val result = IndependentAccountResult()
                result.type = loginType
                result.gsdkError = AccountService.createGsdkError(message, code)
                callback?.onFailed(result)
            }
        })
        moduleApiMonitor.onApiExit("account", IUserCenterService::class.java.name, UserCenterService::class.java.name, "showPhoneBindingView", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Integer.TYPE.name)
        // A missing channel gives -109800 and no callback.
        return result ?: -109800
    }

    companion object {
        /**
         * Tag for the Timber messages written while releasing a guest.
         */
        const val TAG = "{gsdk_usercenter}"
    }
}
