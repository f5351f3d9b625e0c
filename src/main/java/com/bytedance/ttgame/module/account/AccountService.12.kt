package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.pay.entity.OrderResponse
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo

class AccountService : IAccountService {
    private var paramMap: MutableMap<String, Any?>? = null
    private var params: VerifyLoginParams? = null

    private var realChannel: IChannel? = null

    override fun setCurrentPhonePassword(
            activity: Activity?,
            password: String?,
            callback: IAccountCallback<Boolean>?
    ) {
        // Every public method brackets its work with onApiEnter and onApiExit using identical
        // identifiers and signature arrays. Exit fires once the call is dispatched, so
        // asynchronous callbacks may arrive after it.
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "setCurrentPhonePassword",
                arrayOf(
                        "android.app.Activity",
                        "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"
                ),
                "void"
        )
        // With no channel set, nothing is dispatched and the caller's callback is never invoked.
        var iChannelCallback = LogoutStatusChannelCallback(callback)
        realChannel?.setCurrentPhonePassword(activity, password, iChannelCallback)

        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "setCurrentPhonePassword",
                arrayOf(
                        "android.app.Activity",
                        "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"
                ),
                "void"
        )
    }

    override fun setLoginCode(code: String?, callback: IAccountCallback<ExchangeTokenResponse>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "setLoginCode",
                arrayOf(
                        "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"
                ),
                "void"
        )
        // A new loader is made per call, so no exchange state is kept on this service.
        val accountLoader = AccountLoader()
        accountLoader.exchangeAccessToken(code, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "setLoginCode",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Null is accepted. Channel-dependent methods then skip the channel step instead of failing.
     */
    fun setRealChannel(realChannel: IChannel?) {
        this.realChannel = realChannel
    }

    override fun showFriendChainInfo(
            platFormId: Int,
            needRoleInfo: Boolean,
            iCallback: ICallback<FriendChainInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "showFriendChainInfo",
                arrayOf("int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
        val friendChainInfoResult = FriendChainInfoResult()

        val callback = FriendChainInfoChannelCallback(friendChainInfoResult, iCallback)
        // With no channel set, the callback is never invoked. A fresh result object is built for
        // every call so results from separate calls never share state.
        realChannel?.showFriendChainInfo(platFormId, needRoleInfo, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "showFriendChainInfo",
                arrayOf("int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
    }

    override fun switchLogin(
            context: Activity,
            callback: ISwitchCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"),
                "void"
        )
        // The login-call start time is stamped before any logout or switch begins.
        // IGameSdkConfigService must be registered, because the lookup is force-unwrapped.
        if (isBsdkChannel()) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setStartSendLoginCallTime(
                    System.currentTimeMillis()
            )
        }
        // A missing channel or one without a logout hook skips logout entirely and switches
        // directly.
        val channel = realChannel
        if (channel != null) {
            // Aggregated channels must be logged out through this account service first. Only a
            // successful logout goes on to the switch; a failed one reports code 1 and stops
            // there.
            if (channel.gsdkLogoutSuccCallback != null) {
                //聚合渠道需要account去logout，调用gsdkLogoutSuccCallback
                logout(context, object : IAccountCallback<UserInfoResult> {
                    // The order is fixed: the game hears onLogout, then the channel gets code 0,
                    // and only then does the new login start.
                    override fun onSuccess(result: UserInfoResult?) {
                        callback!!.onLogout(result)
                        getRealChannel()!!.gsdkLogoutSuccCallback.onResult(0, "聚合登出成功")
                        realSwitchAccount(context, callback)
                    }

                    override fun onFailed(result: UserInfoResult?) {
                        callback!!.onLogout(result)
                        getRealChannel()!!.gsdkLogoutSuccCallback.onResult(1, "聚合登出失败")
                    }
                })
            } else {
                realSwitchAccount(context, callback)
            }
        } else {
            realSwitchAccount(context, callback)
        }

        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"),
                "void"
        )
    }

    override fun verifyActivationCodeWithoutUI(
            code: String?,
            callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "verifyActivationCodeWithoutUI",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // A missing params object also resets paramMap, so the two start over together. paramMap
        // alone is recreated if it was cleared on its own.
        if (params == null) {
            params = VerifyLoginParams()
            paramMap = mutableMapOf()
        }
        if (paramMap == null) {
            paramMap = mutableMapOf()
        }
        val accountLoader = AccountLoader()
        // paramMap lives across calls, so each call overwrites activation_code and keeps any other
        // entries already present.
        paramMap?.put("activation_code", code)
        // The login hook is captured now. Swapping the channel before the result arrives does not
        // redirect this notification, but the realChannel check in onSuccess reads the channel
        // current at callback time.
        val loginCallback = realChannel?.gsdkLoginSuccCallback
        accountLoader.verifyActivationCode(paramMap, params, callback, object : IExtraAccountCallback<String?, String?> {
            // On success the channel is told first with code 0, then anti-addiction starts. Server
            // order info is sent only when the channel asks for it.
            override fun onSuccess(result: String?) {
                loginCallback?.onResult(0, result)
                ModuleManager.getService(IAntiAddictionService::class.java)?.start(0)
                if (realChannel != null && realChannel!!.isNeedloginNotifyServerOrderInfo) {
                    loginNotifyServerOrderInfo(ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId)
                }
            }

            override fun onFailed(result: String?) {
                loginCallback?.onResult(1, result)
            }
        })
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "verifyActivationCodeWithoutUI",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    inner class CreateOrderCallback(
            private val mSeesionId: String,
            private val mRocketPayInfo: RocketPayInfo,
            private var mActivity: Activity?
    ) : ICallback<OrderResponse?> {
        override fun onSuccess(result: OrderResponse?) {
        }

        override fun onFailed(result: OrderResponse?) {}
    }
}
