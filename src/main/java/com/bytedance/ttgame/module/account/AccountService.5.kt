package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.channel.CloudGameManager
import com.bytedance.ttgame.channel.entity.ChannelUpgrade
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IExitCallback
import com.bytedance.ttgame.rocketapi.account.RealNameResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.realname.IRealNameService
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.google.gson.Gson
import org.json.JSONObject

class AccountService : IAccountService {

    /**
     * Each instance has its own monitor, so enter and exit records pair up per service instance.
     */
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * This stays null until a channel is assigned. Until then, channel-backed calls do nothing.
     */
    var realChannel: IChannel? = null
    private val mCloudGameMgr = CloudGameManager()

    override fun canSupportRealNameWithDouyin(activity: Activity, callback: ICallback<DyRealNameInfo>) {
        // Enter and exit are recorded with the same interface, class, method and parameter-type
        // strings, so they must be kept in step with the signature. If getService returns null,
        // the !! throws and the exit is never recorded.
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "canSupportRealNameWithDouyin", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val realNameService = ModuleManager.getService(IRealNameService::class.java)!!
        realNameService.canVerifyWithDouyin(activity, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "canSupportRealNameWithDouyin", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    /**
     * Every realChannel?. call in this class is silently skipped while no channel is set.
     */
    override fun channelGeneralAction(action: JSONObject?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
        realChannel?.generalAction(action)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
    }

    override fun checkHasBindHuoShan(): Boolean {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindHuoShan", arrayOf(), "boolean")
        // The three bind checks differ only in the code passed to hasBound. A missing user-center
        // service throws at the !! before the monitor exit is recorded.
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)!!
        val result = userCenterService.hasBound(13)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindHuoShan", arrayOf(), "boolean")
        return result
    }

    override fun checkHasBindTapTap(): Boolean {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", arrayOf(), "boolean")
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)!!
        val result = userCenterService.hasBound(16)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", arrayOf(), "boolean")
        return result
    }

    override fun checkHasBindXiGua(): Boolean {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindXiGua", arrayOf(), "boolean")
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)!!
        val result = userCenterService.hasBound(14)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindXiGua", arrayOf(), "boolean")
        return result
    }

    override fun checkIsNeedChannelUpgrade(activity: Activity?, resultCallback: ICallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val iChannelResultCallback = object : IChannelCallback<String> {
            override fun onResult(resultCode: Int, data: String?) {
                handleUpgradeResult(resultCode, data)
            }

            // Routes the channel's upgrade answer. A null or empty JSON string falls back to a
            // default ChannelUpgrade, so the flags below still have values. Malformed JSON makes
            // Gson throw inside this channel callback.
            private fun handleUpgradeResult(resultCode: Int, upgradeJson: String?) {
                var channelUpgrade: ChannelUpgrade = ChannelUpgrade()
                if (!TextUtils.isEmpty(upgradeJson)) {
                    channelUpgrade = Gson().fromJson(upgradeJson, ChannelUpgrade::class.java)
                }
                //success
                if (resultCode == 0) {
                    resultCallback!!.onSuccess(channelUpgrade.useChannleUpgrade)
                    //fail
                } else if (resultCode == 1 && channelUpgrade.needRequestServer) {
                    // Code 1 goes to the server only when the channel asks for it. This branch
                    // needs both activity and resultCallback to be non-null, or the !! throws
                    // instead of reporting a result.
                    queryChannelUpgrade(activity!!, channelUpgrade.extra, resultCallback!!)
                } else {
                    resultCallback!!.onFailed(channelUpgrade.useChannleUpgrade)
                }
            }
        }
        // With no channel set, iChannelResultCallback is never invoked, so resultCallback never
        // hears back.
        realChannel?.checkIsNeedChannelUpgrade(activity, iChannelResultCallback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun checkPhoneHasPassword(activity: Activity?, phoneNumber: String?, callback: IAccountCallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkPhoneHasPassword", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // The adapter wraps the caller's callback. The channel only ever sees this wrapper, never
        // the IAccountCallback itself.
        val iChannelCallback = LoginStatusChannelCallback(callback)
        realChannel?.checkPhoneHasPassword(activity, phoneNumber, iChannelCallback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkPhoneHasPassword", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun checkRealNameResult(activity: Activity?, callback: ICallback<RealNameResult>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkRealNameResult", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val realNameService = ModuleManager.getService(IRealNameService::class.java)!!
        realNameService.checkResult(activity, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkRealNameResult", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun cloudGameLogin(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // Cloud game login goes through mCloudGameMgr, not realChannel, so it runs even when no
        // channel is set.
        mCloudGameMgr.cloudGameLogin(context, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun createNewRole(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createNewRole", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"), "void")
        // Gson serialises a null cpUploadInfo to the text "null", so the channel gets that string
        // rather than a null.
        realChannel?.createNewRole(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createNewRole", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"), "void")
    }

    override fun dispatchPermissionResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
        realChannel?.dispatchPermissionResult(activity, requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "dispatchPermissionResult", arrayOf("android.app.Activity", "int", "java.lang.String[]", "int[]"), "void")
    }

    override fun enterGame(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "enterGame", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"), "void")
        // The role data crosses to the channel as JSON text, the same as in createNewRole.
        realChannel?.enterGame(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "enterGame", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"), "void")
    }

    override fun exit(context: Context?, callback: IExitCallback?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "exit", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"), "void")
        // The exit callback is wrapped before it reaches the channel, so the channel only deals
        // with the adapter.
        realChannel?.exit(context, ExitCallbackAdapter(callback))
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "exit", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"), "void")
    }

    override fun fetchBsdkUserInfoContext(): BsdkUserInfoContext? {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        var bsdkUserInfoContext: BsdkUserInfoContext? = null
        // Only channels that provide the secure info methods get a user info context
        if (realChannel?.provideGsdkSecureInfoMethods() == true) {
            // The getters read realChannel on every call, not when the context is built. If
            // realChannel is cleared later, the !! in them throws.
            bsdkUserInfoContext = object : BsdkUserInfoContext() {
                override fun getUserType(): String {
                    return getPlatformNameByUserType(realChannel!!.ttUserType)
                }

                override fun getUserId(): String {
                    // -1 is treated as no user, and getUserId returns "" for it. For example, -1
                    // gives "" and 42 gives "42". getTTUserId is called twice, so both reads must
                    // agree.
                    return if (realChannel!!.getTTUserId() == -1L) "" else realChannel!!.getTTUserId().toString()
                }
            }
        }
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        return bsdkUserInfoContext
    }

}
