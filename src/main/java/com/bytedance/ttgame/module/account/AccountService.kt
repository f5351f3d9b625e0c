package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.CloudGameManager
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.pay.RocketPayCallbackWrapper
import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import kotlin.jvm.JvmStatic

class AccountService : IAccountService {
    companion object {
        const val TAG = "account_service"
        const val PAY_TAG = "{PayService}"
        const val MIN_INTERVAL_MS = 1000L

        const val CODE_PAY_MINOR_LIMIT = -2023
        const val CODE_PAY_NEED_VERIFY = -2022

        @JvmStatic
        fun convertJSONToGSDKError(json: String?, code: Int): GSDKError? {
            return parseError(json, code)
        }

    }

    lateinit var app: Context
    var accountStatusChangeListener: IAccountStatusChangeListener? = null
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * params和paramMap 都是以活动验证码的参数，只是展现的地方不一样而已
     */
    private var params: VerifyLoginParams? = null
    private var paramMap: MutableMap<String, Any>? = null
    private var openActivateCodePanelCallback: ICallback<SdkUserInfo>? = null

    private var mPurchaseId: String = ""
    private var mLastPayMillis: Long = 0
    private var mCallbackWrapper: RocketPayCallbackWrapper? = null
    private var mCreateOrderMonitor: CreateOrderMonitor? = null

    private val mCloudGameMgr = CloudGameManager()

    private  var mCurrentSessionId:String? = null

    private var realChannel: IChannel? = null

    @Volatile
    private var mIsPaying = false


    init {
        try {
            // The channel class is loaded by name, so a build without it still runs. Any failure
            // is only printed, realChannel stays null, and every channel step below is skipped.
            val realChannelClass = Class.forName("com.bytedance.ttgame.channel.RealChannel")
            realChannel = realChannelClass.getConstructor().newInstance() as IChannel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Deletes the user's login history records.
     *
     * 删除拉取已登录账号的接口
     *
     */
    private fun deleteAccounts() {
        // This runs on the shared AsyncTask pool, so the caller returns before history is cleared.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ClearHistoryAccountTask.INSTANCE)
    }

    private fun doGsdkLogin(activity: Activity, params: VerifyLoginParams, callback: IAccountCallback<UserInfoResult?>?) {
        // The poor-network mode is off by default.
        doGsdkLogin(activity, params, callback, false)
    }


    /**
     * Verifies the login with GSDK; when the channel supplies a login callback, the result is
     * also reported to the channel.
     */
    private fun doGsdkLogin(activity: Activity, params: VerifyLoginParams, callback: IAccountCallback<UserInfoResult?>?, isSupportPoorNetwork: Boolean) {
        if (realChannel != null) {
            // The channel's user type and id replace the caller's values only when it supplies
            // secure info methods. Otherwise the params are left as passed.
            if (realChannel!!.provideGsdkSecureInfoMethods()) {
                params.userType = realChannel!!.ttUserType
                params.userId = realChannel!!.ttUserId
            }
        }
        var realChannelCallback:IChannelCallback<String>? = null
        if (realChannel != null) {
            realChannelCallback = realChannel!!.getGsdkLoginSuccCallback()
        }
        val accountLoader = AccountLoader()

        // 打开激活码验证页面
        val view = object : AccountLoader.OpenVerfiyActivationCodeView {
            override fun open(activity: Activity?, resultMap: MutableMap<String, Any>, params: VerifyLoginParams?, extraAccountCallback: IChannelCallback<String?>?): Boolean {
                // True means the channel shows the activation code panel itself. Without a channel
                // or activity, the result map is kept in paramMap and false is returned.
                return if (getRealChannel() != null &&  activity != null) {
                    openActivationCodePanel(activity, resultMap, ChannelUserInfoCallback(extraAccountCallback))
                    true
                } else {
                    paramMap = resultMap
                    false
                }

            }
        }
        val antiAddictionAccountCallback = AntiAddictionAccountCallback(callback)
        // With no channel login callback, the plain verifyLogin is used and the channel is never
        // told the outcome.
        if (realChannelCallback == null) {
            accountLoader.verifyLogin(activity, params, antiAddictionAccountCallback, view)
        } else {
            accountLoader.verifyLogin(activity, params, antiAddictionAccountCallback, object : IExtraAccountCallback<String> {
                override fun onSuccess(data: String?) {
                    notifySuccess(data)
                }

                override fun onFailed(data: String?) {
                    notifyFailed(data)
                }

                fun notifySuccess(data: String?) {
                    // The channel receives 0 for success and 1 for failure. After success, server
                    // order info is also sent if the channel asks for it.
                    realChannelCallback.onResult(0, data)
                    if(getRealChannel() != null){
                        if(getRealChannel()!!.isNeedloginNotifyServerOrderInfo) {
                            loginNotifyServerOrderInfo(
                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
                            )
                        }
                    }
                }

                fun notifyFailed(data: String?) {
                    realChannelCallback.onResult(1, data)
                }
            }, isSupportPoorNetwork, view)
        }
    }


    private fun getPlatformNameByUserType(userType: Int):String {
        // An unknown type yields the text "null", not a null reference. For example, 5 gives
        // "null" and 4 gives "douyin".
        var platformName = "null"
        when(userType) {
            1 -> {
                platformName = "guest"
            }
            2 -> {
                platformName = "phone"
            }
            3 -> {
                platformName = "toutiao"
            }
            4 -> {
                platformName = "douyin"
            }
        }
        return platformName
    }

}
