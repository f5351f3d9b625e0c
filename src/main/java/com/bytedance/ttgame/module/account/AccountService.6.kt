package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.util.Pair
import com.bytedance.ttgame.channel.CloudGameManager
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.channel.utils.Md5Util
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService

import org.greenrobot.eventbus.EventBus

/**
 * Each public method brackets its work with onApiEnter and onApiExit, passing the same module,
 * interface, class, method, parameter-type and return-type names. A call into realChannel becomes
 * a no-op or a default value while the channel is null.
 */
class AccountService : IAccountService {
    var accountStatusChangeListener: IAccountStatusChangeListener? = null

    /**
     * Set by init. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var app: Context

    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    private val mCloudGameMgr = CloudGameManager()

    var realChannel: IChannel? = null

    override fun getAuthCode(activity: Activity?, type: Int, callback: IAccountCallback<String>?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getAuthCode",
            arrayOf(Activity::class.java.name, Int::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )

        // With no channel, nothing is called, so the caller's callback never fires.
        realChannel?.getAuthCode(activity, type, AccountCallbackAdapter(callback))
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getAuthCode",
            arrayOf(Activity::class.java.name, Int::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )
    }

    override fun getAwemeSecPlatformUid(): String {
        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getAwemeSecPlatformUid",
            arrayOf(),
            String::class.java.name
        )
        // Starts as an empty string. If the channel is null or returns null, the empty string is
        // kept, so the cast below never meets null.
        var uid: String? =""
        uid = realChannel?.awemeSecPlatformUid ?: uid
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getAwemeSecPlatformUid",
            arrayOf(),
            String::class.java.name
        )
        return uid as String
    }

    @InternalApi
    override fun getChannel(): IChannel? {
        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getChannel",
            arrayOf(),
            IChannel::class.java.name
        )
                // This is null until a channel has been assigned.
                val result = realChannel
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getChannel",
            arrayOf(),
            IChannel::class.java.name
        )
        return result
    }

    override fun getLatestUserInfo(activity: Activity?, callback: ILoginInfoCallback?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getLatestUserInfo",
            arrayOf(Activity::class.java.name,ILoginInfoCallback::class.java.name),
            Void.TYPE.name
        )
        // The activity argument is not used; only the callback is passed on.
        AccountLoader.getLatestUserInfo(callback)
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getLatestUserInfo",
            arrayOf(Activity::class.java.name,ILoginInfoCallback::class.java.name),
            Void.TYPE.name
        )
    }

    override fun getLatestUserInfoSync(): LatestUserInfo {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getLatestUserInfoSync",
            arrayOf(),
            LatestUserInfo::class.java.name
        )
        var latestUserInfo: LatestUserInfo? = null
        // When not logged in, a fresh empty LatestUserInfo is returned even if a stored one
        // exists. The result is never null, because a null from the manager is also replaced.
        if (!LatestLoginInfoManager.getGsdkAccountIsLogin()) {
            latestUserInfo = LatestUserInfo()
        } else {
            latestUserInfo = LatestLoginInfoManager.getLatestUserInfo()
            if (latestUserInfo == null) {
                latestUserInfo = LatestUserInfo()
            }
        }
        // The log reads the login flag a second time, so it can differ from the branch taken above
        // if the flag changes in between.
        LoginLogger.d("account_service",
                "getLatestUserInfoSync -> isLogin:" + LatestLoginInfoManager.getGsdkAccountIsLogin() + " result: " + latestUserInfo)
        val result = latestUserInfo
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getLatestUserInfoSync",
            arrayOf(),
            LatestUserInfo::class.java.name
        )
        return result
    }

    override fun getSdkOpenId(app: Context?): String {
        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getSdkOpenId",
            arrayOf(Context::class.java.name),
            String::class.java.name
        )
        // The context argument is ignored. The `!!` throws if IGameSdkConfigService is not
        // registered.
        val result = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getSdkOpenId",
            arrayOf(Context::class.java.name),
            String::class.java.name
        )
        return result
    }

    override fun hasOpenFriendChainPermission(platFormId: Int, iCallback: ICallback<ChainPermissionResult>?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "hasOpenFriendChainPermission",
            arrayOf(Integer.TYPE.name,ICallback::class.java.name),
            Void.TYPE.name
        )

        // With no channel, this result is never used and iCallback is never invoked.
        var result = ChainPermissionResult()

        realChannel?.hasOpenFriendChainPermission(platFormId,
                ChainPermissionCallback(result, iCallback))

        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "hasOpenFriendChainPermission",
            arrayOf(Integer.TYPE.name,ICallback::class.java.name),
            Void.TYPE.name
        )
    }

    /**
     * Every step runs in a fixed order. The context is stored first, and the channel is set up
     * before the stored accounts are either deleted or refreshed.
     */
    override fun init(app: Context, callback: IAccountCallback<Int>) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "init",
            arrayOf(Context::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )
        this.app = app

        // EventBus throws if the same subscriber registers twice, so this guard lets init run more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initRealChannel(callback)

        // If the environment has changed since the last run, the stored accounts are deleted
        // rather than refreshed. The `!!` throws if the main internal service is not registered.
        if (AccountUtil.isEnvironmentChanged(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig, app)) {
            deleteAccounts()
        } else {
            updateLatestAccountInfo()
        }
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "init",
            arrayOf(Context::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )
    }

    override fun initAfterDidReady(app: Context, did: String) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initAfterDidReady",
            arrayOf(Context::class.java.name,String::class.java.name),
            Void.TYPE.name
        )
        // The manager receives both the MD5 hex digest of the device id and the raw id.
        mCloudGameMgr.init(app, Md5Util.hexDigest(did), did)
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initAfterDidReady",
            arrayOf(Context::class.java.name,String::class.java.name),
            Void.TYPE.name
        )
    }

    override fun initOnHomeActivity(activity: Context?, callback: IAccountCallback<Pair<Int, String>>?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initOnHomeActivity",
            arrayOf(Context::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )
        // A non-null context that is not an Activity throws ClassCastException here. Null passes
        // through unchanged.
        realChannel?.initOnHomeActivity(activity as Activity?, PairAccountCallbackAdapter(callback))
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initOnHomeActivity",
            arrayOf(Context::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )
    }

    override fun initOnHomeDestroyActivity(activity: Context?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initOnHomeDestroyActivity",
            arrayOf(Context::class.java.name),
            Void.TYPE.name
        )
        // A non-null context that is not an Activity throws ClassCastException here. Null passes
        // through unchanged.
        realChannel?.initOnHomeDestroyActivity(activity as Activity?)
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initOnHomeDestroyActivity",
            arrayOf(Context::class.java.name),
            Void.TYPE.name
        )
    }

    override fun isAvailable(apiName: String?): Boolean {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isAvailable",
            arrayOf(String::class.java.name),
            Boolean::class.java.name
        )
        // The verify APIs are always available; everything else is up to the channel
        if (apiName == "gsdk_api_is_verify") {
            moduleApiMonitor.onApiExit(
                "account",
                IAccountService::class.java.name,
                AccountService::class.java.name,
                "isAvailable",
                arrayOf(String::class.java.name),
                Boolean::class.java.name
            )
            return true
        }
        if (apiName == "gsdk_api_real_name_verfiy") {
            moduleApiMonitor.onApiExit(
                "account",
                IAccountService::class.java.name,
                AccountService::class.java.name,
                "isAvailable",
                arrayOf(String::class.java.name),
                Boolean::class.java.name
            )
            return true
        }
        // Any other name is reported unavailable while no channel is set.
        val result = realChannel?.isAvailable(apiName) ?: false
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isAvailable",
            arrayOf(String::class.java.name),
            Boolean::class.java.name
        )
                return result
    }

    override fun isCanAutoLoginNoUI(): Boolean {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCanAutoLoginNoUI",
            arrayOf(),
            Boolean::class.java.name
        )
        // False while no channel is set.
        var result = realChannel?.isCanAutoLoginNoUI() ?: false
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCanAutoLoginNoUI",
            arrayOf(),
            Boolean::class.java.name
        )
        return result
    }

    override fun isCloudRuntime(): Boolean {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCloudRuntime",
            arrayOf(),
            Boolean::class.java.name
        )
        val cloudRuntime = mCloudGameMgr.isCloudRuntime
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCloudRuntime",
            arrayOf(),
            Boolean::class.java.name
        )
                return cloudRuntime
    }

    override fun isCurrentAccountBindDY(): Boolean {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCurrentAccountBindDY",
            arrayOf(),
            Boolean::class.java.name
        )
        // The `!!` throws if IUserCenterService is not registered.
        val result = ModuleManager.getService(IUserCenterService::class.java)!!.hasBound(4)
        moduleApiMonitor.onApiExit(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCurrentAccountBindDY",
            arrayOf(),
            Boolean::class.java.name
        )
        return result
    }
}
