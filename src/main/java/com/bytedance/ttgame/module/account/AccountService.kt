/*
 * Connects the game-facing account and pay API to a channel implementation. The channel is loaded
 * by reflection, most calls are forwarded to it, and its string or code results are turned into
 * GSDK results. A login runs through the channel first and then through doGsdkLogin, where
 * AccountLoader verifies the channel data with the SDK server. That step may open an
 * activation-code screen, whose answer comes back through the EventBus subscriber onEvent. A
 * payment checks login and, on bsdk channels, a throttle and a paying flag, then creates an order;
 * CreateOrderCallback matches order results to the current session id before handing the order to
 * the cloud game manager or the channel. init must run first, because it sets app, registers for
 * EventBus and sets up the channel.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import com.bytedance.msgsdk.business.gsdk.IPayMsgListener
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.AccountLifecycleCallback
import com.bytedance.ttgame.channel.CloudGameManager
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.FusionUserInfoDataManager
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.account.QueryChannelUpgrade
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.api.ChannelLoginParamResponse
import com.bytedance.ttgame.channel.account.api.IChannelLoginParamApi
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.activationcode.ui.ActivationCodeActivity
import com.bytedance.ttgame.channel.dao.ChannelDbManager
import com.bytedance.ttgame.channel.dao.NotifyOrderInfoData
import com.bytedance.ttgame.channel.entity.ChannelUpgrade
import com.bytedance.ttgame.channel.entity.QueryChannelUpgradeResponse
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.event.payCall
import com.bytedance.ttgame.channel.event.payCreateOrder
import com.bytedance.ttgame.channel.event.payCreateOrderFail
import com.bytedance.ttgame.channel.event.payFailed
import com.bytedance.ttgame.channel.event.payStart
import com.bytedance.ttgame.channel.event.payStartCreateOrder
import com.bytedance.ttgame.channel.event.paySuccess
import com.bytedance.ttgame.channel.event.simulatorCall
import com.bytedance.ttgame.channel.event.simulatorResult
import com.bytedance.ttgame.channel.pay.ActivityGoodsDataSource
import com.bytedance.ttgame.channel.pay.NoticeServer
import com.bytedance.ttgame.channel.pay.OrderDataSource
import com.bytedance.ttgame.channel.pay.PayInnerTools
import com.bytedance.ttgame.channel.pay.RocketPayCallbackWrapper
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse
import com.bytedance.ttgame.channel.pay.entity.OrderParams
import com.bytedance.ttgame.channel.pay.entity.OrderResponse
import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.channel.utils.Md5Util
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.SmallUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.antiaddiction.AntiAddictionService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.IExitCallback
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.RealNameResult
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.rocketapi.realname.IRealNameService
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.account.api.ChannelUserInfo
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.library.wrapper_apm.ApmEventReporter
import java.util.HashMap
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * One object serves both service interfaces, so all calls share realChannel, the activation-code
 * fields and the pay session fields; of these only mIsPaying is marked volatile.
 */
class AccountService : IAccountService, ITTAccountService {
    companion object {
        const val TAG = "account_service"
        const val PAY_TAG = "{PayService}"
        /**
         * pay's bsdk throttle compares against the literal 1000 ms, which equals this value.
         */
        const val MIN_INTERVAL_MS = 1000L

        /**
         * The two codes below equal the -2023 and -2022 branch in
         * CreateOrderCallback.handleOrderFailure, where the failure can wait behind an
         * anti-addiction dialog before it is reported.
         */
        const val CODE_PAY_MINOR_LIMIT = -2023
        const val CODE_PAY_NEED_VERIFY = -2022

        @JvmStatic
        fun createGsdkError(json: String?, code: Int): GSDKError? {
            return parseError(json, code)
        }


        /**
         * Redirect object passed to PatchProxy.proxy at the top of pay; when that call returns
         * non-null, pay skips its whole body and never answers the callback.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Redirect object for parseError's PatchProxy check; a non-null proxy result is returned
         * in place of the parsed error.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Builds a GSDKError from a channel error string. By default it uses the given code with
         * the raw string as message; if the string parses as a JSON object, the code, message,
         * extraErrorCode, extraErrorMessage and additionalInfo fields are used instead. Example:
         * parseError("{\"code\":5}", 1) gives code 5 with an empty message and extra code 0, while
         * parseError("oops", 1) prints the JSONException and keeps code 1 with message "oops".
         */
        @JvmStatic
        fun parseError(errorInfo: String?, errorCode: Int): GSDKError? {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(errorInfo, errorCode), this, patchRedirect, false, "3fb5e63d7dab957a9ca635f4e4f71462")
            if (proxy != null) {
                return proxy.result as GSDKError?
            }
            // This fallback is the result when errorInfo is null, empty or not valid JSON.
            var gsdkError = GSDKError(errorCode, errorInfo)
            if (!TextUtils.isEmpty(errorInfo)) {
                try {
                    // The JSON's own code wins; errorCode is used only when the key is missing or
                    // cannot be read as a number, and a missing message becomes an empty string
                    // rather than errorInfo.
                    JSONObject(errorInfo).also { json ->
                        gsdkError = GSDKError(
                                json.optInt("code", errorCode),
                                json.optString("message", ""),
                                json.optInt("extraErrorCode"),
                                json.optString("extraErrorMessage", ""),
                                json.optString("additionalInfo", "")
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return gsdkError
        }
    }

    /**
     * Set only by init. initRealChannel and the channel logout callback read it, so it must be set
     * before either runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var app: Context
    /**
     * The only listener, set by onAccountStatusChangedListener. The account-change callbacks
     * registered in initRealChannel report channel logout, switch and exit to it, and skip the
     * report when it is null.
     */
    var accountStatusChangeListener: IAccountStatusChangeListener? = null
    /**
     * Receives onApiEnter and onApiExit for the public API methods, each with the module name,
     * interface name, class name, method name, parameter type names and return type name; methods
     * with early returns call onApiExit on those paths too.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * params和paramMap 都是以活动验证码的参数，只是展现的地方不一样而已
     */
    private var params: VerifyLoginParams? = null
    /**
     * The activation-code view in doGsdkLogin stores its result map here when it cannot open the
     * screen; verifyActivationCodeWithoutUI later adds the activation_code entry to this map and
     * sends it.
     */
    private var paramMap: MutableMap<String, Any>? = null
    /**
     * Set by openActivationCodePanel and answered by onEvent. Each new panel replaces the previous
     * callback, so only the latest caller hears the screen's result.
     */
    private lateinit var openActivateCodePanelCallback: ICallback<SdkUserInfo>

    /**
     * Groups the log events of one bsdk purchase attempt: each accepted bsdk pay gets a new random
     * UUID, and every pay event carries it. It stays empty until the first bsdk pay, and the
     * non-bsdk path never changes it.
     */
    private var mPurchaseId: String = ""
    /**
     * Wall-clock time of the last accepted bsdk pay; pay drops another bsdk pay that starts less
     * than 1000 ms after it.
     */
    private var mLastPayMillis: Long = 0
    /**
     * Wraps the caller's pay callback on the bsdk path, and CreateOrderCallback and its pay
     * handlers report through it. The non-bsdk path answers the caller's callback directly and
     * leaves this field as it was.
     */
    private var mCallbackWrapper: RocketPayCallbackWrapper? = null
    /**
     * Order-creation monitor of the current bsdk pay; pay creates and starts it, and
     * CreateOrderCallback reports order success or failure to it.
     */
    private var mCreateOrderMonitor: CreateOrderMonitor? = null

    /**
     * Cloud game helper. initAfterDidReady passes it the device id and its MD5 hex digest, and
     * CreateOrderCallback pays through it when isCloudPay is true.
     */
    private val mCloudGameMgr = CloudGameManager()

    /**
     * Session token of the pending bsdk order. pay sets a new UUID, and CreateOrderCallback
     * ignores any result whose session id differs. The order handlers then set it back to null, so
     * later results for the same session are ignored as well.
     */
    private  var mCurrentSessionId:String? = null

    /**
     * Null when reflective loading fails. In that case every realChannel?. call in this class does
     * nothing, and the callbacks passed to those calls are never invoked.
     */
    private var realChannel: IChannel? = null

    /**
     * Reads the field at call time, so callbacks that run later see a channel set by
     * setRealChannel in the meantime.
     */
    private fun getRealChannel(): IChannel? = realChannel

    /**
     * pay sets it before an order is created, and the order and pay result handlers clear it. A
     * bsdk pay that starts while it is true is logged and dropped. Volatile, so a write made on a
     * callback thread is seen by the next pay call.
     */
    @Volatile
    private var mIsPaying = false


    /**
     * Tries to build the channel when the service is constructed. A missing class, a missing
     * public no-argument constructor or an object that is not an IChannel is printed and leaves
     * realChannel null; initRealChannel then tries again.
     */
    init {
        try {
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
        // Runs ClearHistoryAccountTask on the shared AsyncTask pool, off the calling thread; init
        // does not wait for it to finish.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ClearHistoryAccountTask)
    }

    /**
     * Overload for callers without poor-network support; it passes false for that flag.
     */
    private fun doGsdkLogin(activity: Activity?, params: VerifyLoginParams, callback: IAccountCallback<UserInfoResult>?) {
        doGsdkLogin(activity, params, callback, false)
    }


    /**
     * Verifies the login with GSDK; when the channel supplies a login callback, the result is
     * also reported to the channel.
     */
    private fun doGsdkLogin(activity: Activity?, params: VerifyLoginParams, callback: IAccountCallback<UserInfoResult>?, isSupportPoorNetwork: Boolean) {
        // For channels that supply secure info methods, the channel's user type and user id
        // replace whatever the caller set in params before verification starts.
        if (realChannel != null) {
            if (realChannel!!.provideGsdkSecureInfoMethods()) {
                params.userType = realChannel!!.ttUserType
                params.userId = realChannel!!.ttUserId
            }
        }
        // When the channel supplies a login-success callback, verification switches to the
        // overload that also reports back to the channel, with result code 0 for success and 1 for
        // failure.
        var realChannelCallback:IChannelCallback<String>? = null
        if (realChannel != null) {
            realChannelCallback = realChannel!!.getGsdkLoginSuccCallback()
        }
        val accountLoader = AccountLoader()

        // 打开激活码验证页面
        val view = object : AccountLoader.OpenVerfiyActivationCodeView {
            // Returns true when this service opened the activation-code screen itself, which needs
            // both a channel and an activity. Otherwise it stores resultMap in paramMap, so that
            // verifyActivationCodeWithoutUI can add a code and resend it, and returns false.
            override fun open(activity: Activity?, resultMap: MutableMap<String, Any>, params: VerifyLoginParams?, extraAccountCallback: IChannelCallback<String>?): Boolean {
                return if (getRealChannel() != null &&  activity != null) {
                    // ChannelUserInfoCallback wraps the channel's extra callback; the screen's
                    // answer reaches it through onEvent.
                    openActivationCodePanel(activity, resultMap, ChannelUserInfoCallback(extraAccountCallback))
                    true
                } else {
                    paramMap = resultMap
                    false
                }

            }
        }
        // Both verifyLogin calls receive this wrapper around the caller's callback, not the raw
        // callback.
        val antiAddictionAccountCallback = AntiAddictionAccountCallback(callback)
        if (realChannelCallback == null) {
            accountLoader.verifyLogin(activity, params, antiAddictionAccountCallback, view)
        } else {
            // isSupportPoorNetwork is forwarded only on this branch; without a channel
            // login-success callback, the plain verifyLogin call above does not receive it.
            accountLoader.verifyLogin(activity, params, antiAddictionAccountCallback, object : IExtraAccountCallback<String> {
                override fun onSuccess(data: String?) {
                    notifySuccess(data)
                }

                override fun onFailed(data: String?) {
                    notifyFailed(data)
                }

                fun notifySuccess(data: String?) {
                    // The channel hears of the success before any stored order notifications are
                    // resent.
                    realChannelCallback.onResult(0, data)
                    if(getRealChannel() != null){
                        // Channels that ask for it get every stored failed order notification
                        // resent, looked up by the unique id of the user who has just logged in.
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


    /**
     * Maps the channel user type to the name that fetchBsdkUserInfoContext reports: 1 guest, 2
     * phone, 3 toutiao, 4 douyin. Any other value gives the four-letter string "null", not a null
     * reference.
     */
    private fun getPlatformNameByUserType(userType: Int):String {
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

    /**
     * Builds the channel if needed, gives it the extended channel config as JSON, sets up
     * lifecycle forwarding and registers the account-change callbacks. Any exception, including a
     * failed class load, a missing service or a context that is not an Application, is rethrown as
     * a RuntimeException. The callback is answered only through InitResultCallback.
     */
    private fun initRealChannel(callback: IAccountCallback<Int>) {
        try {
            if (realChannel == null) {
                val clz = Class.forName("com.bytedance.ttgame.channel.RealChannel").getConstructor().newInstance()
                realChannel = clz as IChannel
            }
            // The keys set below are added to this channel config before it is serialized with
            // Gson for the channel.
            var channelConfig: MutableMap<String, Any> =
                ModuleManager.getService(IMainInternalService::class.java)!!.channelConfig
            val gameSDKConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig

            // A null orientation is sent as an empty string, so the key is always present.
            channelConfig["screen_orientation"] = gameSDKConfig.screenOrientation ?: ""
            // Only bsdk and bsdkintl channels get the debug, private, sandbox and app id entries.
            if (isBsdkChannel()) {
                channelConfig["is_debug"] =
                    ModuleManager.getService(IMainInternalService::class.java)!!.isDebug
                channelConfig["is_private"] = gameSDKConfig.isPrivate
                channelConfig["is_sandbox"] = gameSDKConfig.mIsSandBox
                channelConfig["app_id"] = gameSDKConfig.appId
            }
            // The caller's init callback is answered only through InitResultCallback, never
            // directly by this method.
            realChannel?.init(
                app,
                ProcessUtils.isInMainProcess(app),
                Gson().toJson(channelConfig),
                InitResultCallback(callback)
            )

            val lifecycleCallback = AccountLifecycleCallback()
            // This cast needs app to be an Application; any other context throws
            // ClassCastException, which the catch below turns into a RuntimeException.
            val application = app as Application
            //设置渠道的声明周期回调
            application.registerActivityLifecycleCallbacks(lifecycleCallback)
            // The channel's own lifecycle callback, if it has one, is attached to the forwarder
            // registered above.
            if (realChannel?.lifecycleCallback != null) {
                lifecycleCallback.setLifecycleCallback(realChannel?.lifecycleCallback)
            }
            realChannel?.registerAccountChangeCallback(
                app,
                object : IChannelAccountChangeCallback {
                    /**
                     * 退出登录
                     */
                    override fun onLogout() {
                        // The game hears of the logout before the SDK logout runs, and the result
                        // of that SDK logout is thrown away.
                        if (accountStatusChangeListener != null) {
                            accountStatusChangeListener!!.onLogout()
                        }
                        sdkLogout(app, object : IAccountCallback<UserInfoResult> {
                            override fun onSuccess(result: UserInfoResult?) {}

                            override fun onFailed(result: UserInfoResult?) {}
                        })
                    }

                    /**
                     * 切换账号
                     */
                    override fun onSwitchAccount(extra: String) {
                        // A switch started on the channel side is verified with the SDK server
                        // like a fresh login, using the extra data the channel passed as the login
                        // data.
                        val verifyLoginParams = VerifyLoginParams()
                        verifyLoginParams.channelId = gameSDKConfig.channel
                        verifyLoginParams.data = extra
                        val loginCallback: IAccountCallback<UserInfoResult> =
                            object : IAccountCallback<UserInfoResult> {
                                override fun onSuccess(result: UserInfoResult?) {
                                    if (accountStatusChangeListener != null) {
                                        accountStatusChangeListener!!.onSwitchAccount(result)
                                    }
                                }

                                // Any verification failure reaches the listener as a switch result
                                // with error -1 "fail"; the original error is not passed on.
                                override fun onFailed(result: UserInfoResult?) {
                                    if (accountStatusChangeListener != null) {
                                        val switchFail = UserInfoResult()
                                        switchFail.gsdkError =
                                            GSDKError(-1, "fail")
                                        accountStatusChangeListener!!.onSwitchAccount(switchFail)
                                    }
                                }
                            }

                        // No activity is passed, so the activation-code view cannot open the
                        // screen and stores its parameters in paramMap instead.
                        doGsdkLogin(null, verifyLoginParams, loginCallback)
                    }

                    /**
                     * 退出游戏
                     */
                    override fun onExitGame() {
                        // true is always passed for exits that the channel starts.
                        if (accountStatusChangeListener != null) {
                            accountStatusChangeListener!!.onExitGame(true)
                        }
                    }
                })
        } catch (e: Exception) {
            throw RuntimeException("渠道初始化失败，请检查。", e)
        }
    }

    /**
     * 判断渠道类型是否是BSDK
     */
    private fun isBsdkChannel(): Boolean {
        // Checks channelOp, not channel; only the exact strings bsdk and bsdkintl count as bsdk.
        val gameSDKConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        return ("bsdk" == gameSDKConfig.channelOp
                || "bsdkintl" == gameSDKConfig.channelOp)
    }

    /**
     * 支付失败打点
     */
    private fun logPayFail(payNetResult: ChannelPayResult?, rocketPayInfo: RocketPayInfo) {
        // Builds the failed-pay event. A JSON error is logged, not thrown. The order id, channel
        // code and message come from the channel result, and the purchase id from this service.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("order_id", payNetResult!!.orderId)
            // A missing extraInfo map gives an empty pay_type, and wx is renamed to wechat.
            // Example: {pay_type: "wx"} logs "wechat", and {pay_type: "alipay"} is logged
            // unchanged.
            val payTypeTemp: String? = if (payNetResult.extraInfo == null) "" else payNetResult.extraInfo["pay_type"] as String?
            val payType: String? = if ("wx" == payTypeTemp) "wechat" else payTypeTemp
            jsonObject.put("pay_type", payType ?: "")
            jsonObject.put("error_code", payNetResult.channelCode.toString())
            jsonObject.put("error_msg", payNetResult.channelMsg)
            jsonObject.put("purchase_id",mPurchaseId)
            payFailed(rocketPayInfo, jsonObject)
        } catch (e: JSONException) {
            Timber.tag(PAY_TAG).e(e.getLocalizedMessage())
        }
    }

    /**
     * 支付成功打点
     */
    private fun logPaySuccess(payNetResult: ChannelPayResult, rocketPayInfo: RocketPayInfo) {
        // pay_type is handled as in logPayFail; the event adds the real paid amount and currency
        // from the channel result.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("order_id", payNetResult.orderId)
            val payTypeTemp: String? = if (payNetResult.extraInfo == null) "" else payNetResult.extraInfo["pay_type"] as String?

            val payType: String? = if ("wx" == payTypeTemp) "wechat" else payTypeTemp
            jsonObject.put("pay_type", payType ?: "")
            jsonObject.put("real_pay_amount", payNetResult.realAmount)
            jsonObject.put("real_pay_currency", payNetResult.currency)
            jsonObject.put("purchase_id", mPurchaseId)
            paySuccess(rocketPayInfo, jsonObject)
        } catch (e: JSONException) {
            Timber.tag(PAY_TAG).e(e.getLocalizedMessage())
        }
    }

    /**
     * 唤端前统一打点
     * @param orderId
     */
    private fun logStartPay(rocketPayInfo: RocketPayInfo, orderId: String) {
        // Logged once the order number is known, just before the cloud pay or channel pay starts.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("order_id", orderId)
            jsonObject.put("purchase_id", mPurchaseId)
            payStart(rocketPayInfo, jsonObject)
        } catch (e: JSONException) {
            Timber.tag(PAY_TAG).e(e.getLocalizedMessage())
        }
    }

    /**
     * 去数据库查表，上传服务端
     */
    private fun loginNotifyServerOrderInfo(openId: String) {
        // On a pool thread, reads the failed notifications stored for openId and calls
        // notifyServer for each row, skipping null rows. notifyServer stores each order again
        // before it sends the notice.
        val dbManager = ChannelDbManager.getInstance()
        val notifyServerOrderInfoDao = dbManager.sdkDatabase.requestNotifyOrderDao()
        AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
            // The database read runs inside the pool task, not on the calling thread.
            val notifyOrderInfoDatas: List<NotifyOrderInfoData?>? = notifyServerOrderInfoDao.getAllFailedNotifyData(openId)
            if (!(notifyOrderInfoDatas == null || notifyOrderInfoDatas.isEmpty())) {
                for (notifyOrderInfoData in notifyOrderInfoDatas) {
                    if (notifyOrderInfoData == null) {
                        continue
                    }
                    notifyServer(notifyOrderInfoData.sdkOpenId, notifyOrderInfoData.orderId)
                }
            }
        })
    }

    /**
     * Does nothing when the channel gives no notice URL. Otherwise, on a pool thread, it first
     * stores the order, so that a notice that fails stays stored for loginNotifyServerOrderInfo to
     * resend at a later login. It then posts order_id and the current access token to the
     * channel's URL.
     */
    private fun notifyServer(openId: String, orderId: String) {
        if (!TextUtils.isEmpty(realChannel?.noticeServerUrl())) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable {
                val dbManager = ChannelDbManager.getInstance()
                val notifyServerOrderInfoDao = dbManager.sdkDatabase.requestNotifyOrderDao()
                val notifyOrderInfoData = NotifyOrderInfoData()
                notifyOrderInfoData.sdkOpenId = openId
                notifyOrderInfoData.orderId = orderId
                notifyServerOrderInfoDao.insertNotifyOrder(notifyOrderInfoData)
                val notityParms = HashMap<String, String>()
                notityParms["order_id"] = orderId
                // The token is read when the pool task runs, which can be later than the time of
                // the payment.
                notityParms["access_token"] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.accessToken
                val notifyServer = NoticeServer()
                notifyServer.noticeServer(realChannel?.noticeServerUrl(),
                    notityParms,
                    object : ICallback<NoticeServerResponse> {
                        override fun onSuccess(result: NoticeServerResponse?) {
                            handleNoticeSuccess(result)
                        }

                        override fun onFailed(result: NoticeServerResponse?) {
                            handleNoticeFailure(result)
                        }

                        private fun handleNoticeSuccess(result: NoticeServerResponse?) {
                            // the stored order is dropped only once the server no longer asks for a re-notify
                            if (result == null || result.data == null ||
                                result.data.need_re_notify) {
                                return
                            }

                            // The row is deleted in its own pool task.
                            AsyncTask.THREAD_POOL_EXECUTOR.execute(Runnable { notifyServerOrderInfoDao.deleteOrderInfo(orderId) })
                        }

                        // A failed notice changes nothing, so the stored row stays for the next
                        // resend.
                        private fun handleNoticeFailure(result: NoticeServerResponse?) {
                        }
                    })
            })
        }
    }

    /**
     * Reports a login that failed before the channel login was reached. It logs -103 with errMsg
     * and the elapsed time, then fails the caller with -103 "login fail" and null data; errMsg
     * appears only in the log.
     */
    private fun onLoginCommonFail(callback: IAccountCallback<UserInfoResult>, errMsg: String, mDuration: Long) {

        AppLogEventUtils.loginChannelFail(-103, errMsg, mDuration)

        val loginResult = UserInfoResult()
        val error = GSDKError(
            -103,
            "login fail"
        )
        loginResult.gsdkError = error
        loginResult.data = null
        callback.onFailed(loginResult)
    }

    /**
     * Stores the callback for onEvent, then starts ActivationCodeActivity with the parameters as
     * JSON in the params extra.
     */
    private fun openActivationCodePanel(context: Context, parameter: Map<String, Any>?, callback: ICallback<SdkUserInfo>) {
        this.openActivateCodePanelCallback = callback
        val intent = Intent(context, ActivationCodeActivity::class.java)
        if (context !is Activity) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("params", Gson().toJson(parameter))
        context.startActivity(intent)
    }

    /**
     * With no channel the callback is never called, and the login never completes.
     */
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
        activity: Activity?,
        exception: UserInfoResult?,
        channelUserInfo: ChannelUserInfo?,
        callback: IAccountCallback<UserInfoResult>
    ) {
        // Only a failure whose extra error code is -3000, and that comes with channel user info,
        // takes the recovery path; any other failure is passed to the callback unchanged.
        if (exception?.gsdkError != null && exception.gsdkError.extraErrorCode == -3000 && channelUserInfo != null) {
            val userId = channelUserInfo.userId.toString() + ""

            //channel用户id不空可以正常登陆
            if (!TextUtils.isEmpty(userId)) {
                // Looks up locally stored fusion user info for the channel user.
                // FusionLoginCallback receives the channel user, the activity, the callback and
                // the original failure, and decides the outcome.
                FusionUserInfoDataManager.loadFusionUserInfoFromDb(
                    userId,
                    FusionLoginCallback(channelUserInfo, activity, callback, exception)
                )
                return
            } else {
                // The caller hears of the failure before the -500002 "channel userid is null"
                // event is logged with the current login way.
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
        // Called by init when the environment has not changed; AccountLoader refreshes the stored
        // latest-user data.
        LoginLogger.d("account_service", "updateLatestAccountInfo")
        AccountLoader.updateLatestUserInfo()
    }

    /**
     * Asks the upgrade server whether the channel should upgrade. With no server URL, or an extra
     * string that AccountUtil cannot decode, it returns without calling the callback. When the
     * response has code 0 and the channel's meetUpdateConditions accepts its data, the channel
     * upgrade starts and the callback gets true. Any other response gives onSuccess(false), and a
     * request failure gives onFailed(false).
     */
    private fun queryChannelUpgrade(
        c: Activity,
        extra: String,
        d: ICallback<Boolean>
    ) {
        if (TextUtils.isEmpty(realChannel?.queryChannleUpgradeServerUrl())) {
            return
        }
        val tempParams = AccountUtil.decodeFromJson(extra)
        if (tempParams == null) {
            return
        }

        val queryChannelUpgrade = QueryChannelUpgrade()
        queryChannelUpgrade.queryChannelUpgradeInfo(realChannel?.queryChannleUpgradeServerUrl(),
            tempParams,
            object : ICallback<QueryChannelUpgradeResponse> {
                override fun onFailed(r: QueryChannelUpgradeResponse?) {
                    d.onFailed(false)
                }

                override fun onSuccess(r: QueryChannelUpgradeResponse?) {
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

    /**
     * Switches account: sets UI flag 1, logs the login call and runs the channel's switchLogin. On
     * code 0 the channel data is verified with the SDK server as in a normal login, and the switch
     * callback gets that result. Any non-zero channel code becomes error -103 carrying the
     * channel's message.
     */
    private fun realSwitchAccount(
        e: Activity,
        d: ISwitchCallback<UserInfoResult>?
    ) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        //上报调用登录
        AppLogEventUtils.sendLoginCall()
        //上报渠道调用登录
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        val beginTime = SystemClock.uptimeMillis()
        realChannel?.switchLogin(e, object : IChannelCallback<String> {
            override fun onResult(
                code: Int,
                message: String?
            ) {
                //channel login cost
                val channelCost = SystemClock.uptimeMillis() - beginTime
                if (0 == code) {
                    val localResult: IAccountCallback<UserInfoResult> =
                        object : IAccountCallback<UserInfoResult> {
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
                    verifyLoginParams.setChannelId(
                        ModuleManager.getService(
                            IMainInternalService::class.java
                        )!!.sdkConfig.channel
                    )
                    verifyLoginParams.setData(message)
                    // The channel success event is logged after doGsdkLogin returns, with the
                    // channel time measured before verification started.
                    doGsdkLogin(e, verifyLoginParams, localResult)
                    /****log channel login success */AppLogEventUtils.loginChannelSuccess(
                        channelCost
                    )
                } else {
                    val sdkServerError = UserInfoResult()
                    sdkServerError.gsdkError = GSDKError(-103, message)
                    d!!.onFailed(sdkServerError)
                    //上报渠道登录失败
                    AppLogEventUtils.loginChannelFail(-103, message, channelCost)
                }
            }
        })
    }

    /**
     * Logs out of the SDK server with channel_id set to the config's channelOp. When no config
     * exists, the key is left out of the map.
     */
    private fun sdkLogout(context: Context, callback: IAccountCallback<UserInfoResult>?) {
        val loader = AccountLoader()
        val params: HashMap<String, Any?> = HashMap()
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

    /**
     * Sends message as a cj_pay_log common log. Nothing is sent without the monitor service, and a
     * JSON error sends an empty object.
     */
    private fun sendCjPayLog(message: String) {
        val data = JSONObject()
        try {
            data.put("message", message)
        } catch (e: JSONException) {
        }
        val logService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        logService?.monitorCommonLog("cj_pay_log", data)
    }

    /**
     * Forwards a cloud pay event three ways: a debug log, the cj_pay_log monitor and an app log
     * through the main service.
     */
    private fun sendPayEvent(eventName: String, params: Map<String, String>) {
        Timber.tag("{PayService}").d("onPayEvent:$eventName,$params")
        sendCjPayLog("onPayEvent:$eventName,$params")
        val data = JSONObject()
        try {
            if (params.isNotEmpty()) {
                for ((key, value) in params) {
                    data.put(key, value)
                }
            }
            // Set after the event's own fields, so this value replaces any field named
            // params_for_special.
            data.put("params_for_special", "xuanwu")
        } catch (e: JSONException) {
        }
        val logService = ModuleManager.getService(IMainInternalService::class.java)
        logService?.sendLog(false, eventName, data)
    }

    /**
     * Reports a cloud pay monitor status twice: to the APM reporter, and to the SDK monitor log
     * service with no duration.
     */
    private fun setPayMonitor(
        serviceName: String, status: Int,
        logExtr: JSONObject?
    ) {
        Timber.tag("{PayService}")
            .d("onPayMonitor:" + serviceName + ",status:" + status + ",logExtr:" + logExtr)
        ApmEventReporter.monitorStatus(serviceName, status, logExtr)
        val logService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        logService?.monitorStatusAndDuration(serviceName, status, null, logExtr)
    }
    /**
     * Auto-login for a poor network. The channel logs in, the userInfo entry is split out of the
     * channel JSON, and the rest is verified with poor-network support. If verification fails,
     * processCallbackResult may still recover with the split-out user info. Each outcome is
     * converted to PeerNetworkUserInfoResult and stores the is_auto_login flag. Direct successes
     * and all failures carry an empty unique id; the recovery path carries the current one.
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
            ModuleManager.getService(IGameSdkConfigService::class.java)!!
        // UI flag 0 is the value that loginNoUI and the phone and auth-code logins also set; login
        // and realSwitchAccount set 1.
        gameSdkConfigService.setUiFlag(0)

        AppLogEventUtils.sendLoginCall()
        // For bsdk channels the login-call time is recorded here, and the bsdk login-call event is
        // sent just before the channel call below.
        if (isBsdkChannel()) {
            val configService =
                ModuleManager.getService(IGameSdkConfigService::class.java)!!
            configService.setStartSendLoginCallTime(System.currentTimeMillis())
        }
        val secureService =
            RocketCn.getInstance().getComponent(ISecureService::class.java)
        secureService.reportNow("login")

        val channelLoginStartTime = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String> {
            fun handleChannelResult(code: Int, result: String?) {
                val channelLoginEndTime = SystemClock.uptimeMillis()
                // Uptime does not follow changes to the wall clock, so the measured duration is
                // not thrown off by them.
                val duration: Long = channelLoginEndTime - channelLoginStartTime
                if (code == 0) {
                    AppLogEventUtils.loginChannelSuccess(duration)
                    val params = VerifyLoginParams()
                    val mainInternalService =
                        ModuleManager.getService(IMainInternalService::class.java)!!
                    params.channelId = mainInternalService.sdkConfig.channel
                    var jsonObject: JSONObject? = null
                    try {
                        // A result that is not JSON is printed and leaves jsonObject null, so no
                        // user info is taken from it.
                        jsonObject = JSONObject(result)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    var userInfo: ChannelUserInfo? = null
                    if (jsonObject != null) {
                        val userInfoString = jsonObject.optString("userInfo", "")
                        if (!TextUtils.isEmpty(userInfoString)) {
                            // userInfo is removed, so only the remaining login data is sent for
                            // verification.
                            jsonObject.remove("userInfo")
                        }
                        // If the key is absent, userInfoString is empty and Gson returns null for
                        // empty input, so userInfo stays null.
                        userInfo = Gson().fromJson(userInfoString, ChannelUserInfo::class.java)
                    }
                    params.data = jsonObject.toString()
                    // Kept for the failure path below, which hands it to processCallbackResult.
                    val channel = userInfo

                    // The trailing true turns on poor-network support in doGsdkLogin.
                    doGsdkLogin(null, params, object : IAccountCallback<UserInfoResult> {
                        override fun onSuccess(result: UserInfoResult?) {
                            // A direct verification success passes an empty unique id to the
                            // conversion.
                            accountCallback!!.onSuccess(AccountUtil.invertToPeerNetworkInfo("",
                                result))
                            val mainInternalService =
                                ModuleManager.getService(IMainInternalService::class.java)!!
                            SpUtil.setSharedPreferences("is_auto_login",
                                true,
                                mainInternalService.appContext.applicationContext)
                            val gameSdkConfigService =
                                ModuleManager.getService(IGameSdkConfigService::class.java)!!
                            gameSdkConfigService.setLoginId()
                        }

                        override fun onFailed(result: UserInfoResult?) {
                            // processCallbackResult may still turn the failure into a success
                            // using the channel user info; its outcome drives the logging and
                            // state changes below.
                            processCallbackResult(activity,
                                result,
                                channel,
                                object : IAccountCallback<UserInfoResult> {
                                    override fun onSuccess(result: UserInfoResult?) {
                                        accountCallback!!.onSuccess(AccountUtil.invertToPeerNetworkInfo(
                                            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId,
                                            result))
                                        // A stored start time of 0 logs a duration of 0; otherwise
                                        // the duration runs from that stored time to now.
                                        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.authPassportLoginResDuration == 0L) {
                                            AppLogEventUtils.loginSuccess(
                                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay,
                                                0)
                                        } else {
                                            AppLogEventUtils.loginSuccess(
                                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay,
                                                System.currentTimeMillis() - ModuleManager.getService(IGameSdkConfigService::class.java)!!.authPassportLoginResDuration)
                                        }

                                        val mainInternalService =
                                            ModuleManager.getService(IMainInternalService::class.java)!!
                                        SpUtil.setSharedPreferences("is_auto_login",
                                            true,
                                            mainInternalService.appContext.applicationContext)
                                        // Subscribers on the default EventBus are told that a
                                        // login completed.
                                        EventBus.getDefault().post(LoginEvent())
                                        val redPacketService =
                                            ModuleManager.getService(IRedPacketService::class.java)
                                        redPacketService?.relateRedPacket()
                                        /*重置验证码登录相关标识*/
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("")
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setPhoneLoginType("")
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
                                    }

                                    override fun onFailed(result: UserInfoResult?) {
                                        // On failure, auto-login is turned off, the stored user
                                        // info is reset and the app log headers are refreshed.
                                        accountCallback!!.onFailed(AccountUtil.invertToPeerNetworkInfo("",
                                            result))
                                        val mainInternalService =
                                            ModuleManager.getService(IMainInternalService::class.java)!!
                                        SpUtil.setSharedPreferences("is_auto_login",
                                            false,
                                            mainInternalService.appContext.applicationContext)
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                                        ModuleManager.getService(IMainInternalService::class.java)!!.appLogUpdateCustomHeaders()
                                        /*重置验证码登录相关标识*/
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("")
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setPhoneLoginType("")
                                    }
                                })
                        }
                    }, true)
                } else if (code == 2) {
                    // Code 2 is a cancel. It is logged with the channel's own code 2 and reported
                    // as -102 "login cancel", with no recovery attempt.
                    AppLogEventUtils.loginChannelFail(2, result, duration)
                    val userInfoResult = UserInfoResult()
                    userInfoResult.gsdkError = GSDKError(-102, "login cancel")
                    userInfoResult.data = null
                    accountCallback!!.onFailed(AccountUtil.invertToPeerNetworkInfo("",
                        userInfoResult))
                } else {
                    // Any other code still tries recovery: the error is parsed from the result
                    // JSON, and any userInfo found there is handed to processCallbackResult.
                    val userInfoResult = UserInfoResult()

                    var userInfo: ChannelUserInfo? = null
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            val jsonObject = JSONObject(result)
                            // parseError parses the same string again, taking code and message
                            // from the JSON, with the channel code as fallback.
                            val gsdkError = parseError(result, code)
                            userInfoResult.gsdkError = gsdkError
                            val userInfoString = jsonObject.optString("userInfo", "")
                            if (!TextUtils.isEmpty(userInfoString)) {
                                userInfo = Gson().fromJson(userInfoString,
                                    ChannelUserInfo::class.java)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    userInfoResult.data = null
                    processCallbackResult(activity,
                        userInfoResult,
                        userInfo,
                        object : IAccountCallback<UserInfoResult> {
                            override fun onSuccess(result: UserInfoResult?) {
                                accountCallback!!.onSuccess(AccountUtil.invertToPeerNetworkInfo(
                                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId,
                                    result))
                                // On this path the channel success is logged only after recovery
                                // succeeds, even though the channel returned a non-zero code.
                                AppLogEventUtils.loginChannelSuccess(duration)
                                if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.authPassportLoginResDuration == 0L) {
                                    AppLogEventUtils.loginSuccess(
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay,
                                        0)
                                } else {
                                    AppLogEventUtils.loginSuccess(
                                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay,
                                        System.currentTimeMillis() - ModuleManager.getService(IGameSdkConfigService::class.java)!!.authPassportLoginResDuration)
                                }

                                val mainInternalService =
                                    ModuleManager.getService(IMainInternalService::class.java)!!
                                SpUtil.setSharedPreferences("is_auto_login",
                                    true,
                                    mainInternalService.appContext.applicationContext)
                                EventBus.getDefault().post(LoginEvent())
                                val redPacketService =
                                    ModuleManager.getService(IRedPacketService::class.java)
                                redPacketService?.relateRedPacket()
                                /*重置验证码登录相关标识*/
                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("")
                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.setPhoneLoginType("")

                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
                            }

                            override fun onFailed(loginResult: UserInfoResult?) {
                                accountCallback!!.onFailed(AccountUtil.invertToPeerNetworkInfo("",
                                    loginResult))
                                // The channel failure is logged with -103 and the raw channel
                                // result after the caller has been told.
                                AppLogEventUtils.loginChannelFail(-103, result, duration)
                                val mainInternalService =
                                    ModuleManager.getService(IMainInternalService::class.java)!!
                                SpUtil.setSharedPreferences("is_auto_login",
                                    false,
                                    mainInternalService.appContext.applicationContext)
                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                                ModuleManager.getService(IMainInternalService::class.java)!!.appLogUpdateCustomHeaders()
                            }
                        })
                }
            }

            override fun onResult(code: Int, response: String?) {
                handleChannelResult(code, response)
            }
        }
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        // With no channel, nothing calls back and accountCallback is never answered.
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
    /**
     * Forwards to the real-name service; the !! throws when that service is not registered.
     */
    override fun canSupportRealNameWithDouyin(activity: Activity, callback: ICallback<DyRealNameInfo>) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "canSupportRealNameWithDouyin", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val realNameService = ModuleManager.getService(IRealNameService::class.java)!!
        realNameService.canVerifyWithDouyin(activity, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "canSupportRealNameWithDouyin", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    /**
     * Passes the action object to the channel unchanged; without a channel it does nothing.
     */
    override fun channelGeneralAction(action: JSONObject?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
        realChannel?.generalAction(action)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", arrayOf("org.json.JSONObject"), "void")
    }

    /**
     * Asks the user center whether bind type 13 is bound. Unlike the channel calls, this throws
     * when the user center service is missing.
     */
    override fun checkHasBindHuoShan(): Boolean {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindHuoShan", arrayOf(), "boolean")
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)!!
        val result = userCenterService.hasBound(13)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindHuoShan", arrayOf(), "boolean")
        return result
    }

    /**
     * Same user center check as checkHasBindHuoShan, with bind type 16.
     */
    override fun checkHasBindTapTap(): Boolean {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", arrayOf(), "boolean")
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)!!
        val result = userCenterService.hasBound(16)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", arrayOf(), "boolean")
        return result
    }

    /**
     * Same user center check as checkHasBindHuoShan, with bind type 14.
     */
    override fun checkHasBindXiGua(): Boolean {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindXiGua", arrayOf(), "boolean")
        val userCenterService = ModuleManager.getService(IUserCenterService::class.java)!!
        val result = userCenterService.hasBound(14)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindXiGua", arrayOf(), "boolean")
        return result
    }

    /**
     * The channel decides first. Code 0 answers onSuccess with the channel's useChannleUpgrade
     * flag. Code 1 with needRequestServer hands the check to queryChannelUpgrade. Anything else
     * answers onFailed with the flag.
     */
    override fun checkIsNeedChannelUpgrade(activity: Activity?, resultCallback: ICallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val iChannelResultCallback = object : IChannelCallback<String> {
            override fun onResult(resultCode: Int, data: String?) {
                handleUpgradeResult(resultCode, data)
            }

            private fun handleUpgradeResult(resultCode: Int, upgradeJson: String?) {
                // An empty result keeps a default ChannelUpgrade, so the flags read below are its
                // defaults.
                var channelUpgrade: ChannelUpgrade = ChannelUpgrade()
                if (!TextUtils.isEmpty(upgradeJson)) {
                    channelUpgrade = Gson().fromJson(upgradeJson, ChannelUpgrade::class.java)
                }
                //success
                if (resultCode == 0) {
                    resultCallback!!.onSuccess(channelUpgrade.useChannleUpgrade)
                    //fail
                } else if (resultCode == 1 && channelUpgrade.needRequestServer) {
                    // Needs a non-null activity and callback here; the server check answers the
                    // same callback.
                    queryChannelUpgrade(activity!!, channelUpgrade.extra, resultCallback!!)
                } else {
                    resultCallback!!.onFailed(channelUpgrade.useChannleUpgrade)
                }
            }
        }
        realChannel?.checkIsNeedChannelUpgrade(activity, iChannelResultCallback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    /**
     * LoginStatusChannelCallback adapts the channel's string callback to the caller's Boolean
     * callback.
     */
    override fun checkPhoneHasPassword(activity: Activity?, phoneNumber: String?, callback: IAccountCallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkPhoneHasPassword", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val iChannelCallback = LoginStatusChannelCallback<String>(callback)
        realChannel?.checkPhoneHasPassword(activity, phoneNumber, iChannelCallback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkPhoneHasPassword", arrayOf("android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun checkRealNameResult(activity: Activity?, callback: ICallback<RealNameResult>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkRealNameResult", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val realNameService = ModuleManager.getService(IRealNameService::class.java)!!
        realNameService.checkResult(activity, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkRealNameResult", arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    /**
     * Handled entirely by the cloud game manager, not by the channel.
     */
    override fun cloudGameLogin(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        mCloudGameMgr.cloudGameLogin(context, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Role data goes to the channel as Gson JSON; a null cpUploadInfo becomes the text null.
     */
    override fun createNewRole(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createNewRole", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"), "void")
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
        // Same JSON handling as createNewRole.
        realChannel?.enterGame(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "enterGame", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"), "void")
    }

    /**
     * ExitCallbackAdapter carries the channel's exit result to the IExitCallback.
     */
    override fun exit(context: Context?, callback: IExitCallback?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "exit", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"), "void")
        realChannel?.exit(context, ExitCallbackAdapter(callback))
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "exit", arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"), "void")
    }

    /**
     * Returns null unless the channel provides secure info methods. The returned object reads the
     * channel each time one of its getters is called, not once here.
     */
    override fun fetchBsdkUserInfoContext(): BsdkUserInfoContext? {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        var bsdkUserInfoContext: BsdkUserInfoContext? = null
        // Only channels that provide the secure info methods get a user info context
        if (realChannel?.provideGsdkSecureInfoMethods() == true) {
            bsdkUserInfoContext = object : BsdkUserInfoContext() {
                override fun getUserType(): String {
                    return getPlatformNameByUserType(realChannel!!.ttUserType)
                }

                override fun getUserId(): String {
                    // A channel user id of -1 is reported as an empty string; any other value as
                    // its decimal text, for example 42 as "42".
                    return if (realChannel!!.getTTUserId() == -1L) "" else realChannel!!.getTTUserId().toString()
                }
            }
        }
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", arrayOf(), "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext")
        return bsdkUserInfoContext
    }

    override fun getAuthCode(activity: Activity?, type: Int, callback: IAccountCallback<String>?) {

        // Here the monitor names come from class objects, not string literals:
        // Int::class.java.name is "int" and Void.TYPE.name is "void", the same values as the
        // literals used elsewhere.
        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getAuthCode",
            arrayOf(Activity::class.java.name, Int::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )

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
        var uid: String? =""
        // An empty string is returned when there is no channel or the channel returns null.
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

    /**
     * Returns the same channel instance this service uses; calls made on it directly skip this
     * service's monitor records and result conversion.
     */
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

    /**
     * The activity is not passed on; AccountLoader answers the callback.
     */
    override fun getLatestUserInfo(activity: Activity?, callback: ILoginInfoCallback?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getLatestUserInfo",
            arrayOf(Activity::class.java.name,ILoginInfoCallback::class.java.name),
            Void.TYPE.name
        )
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

    /**
     * Never returns null: logged out, or logged in with no stored info, both give an empty
     * LatestUserInfo.
     */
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
        if (!LatestLoginInfoManager.getGsdkAccountIsLogin()) {
            latestUserInfo = LatestUserInfo()
        } else {
            latestUserInfo = LatestLoginInfoManager.latestUserInfo
            if (latestUserInfo == null) {
                latestUserInfo = LatestUserInfo()
            }
        }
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

    /**
     * The app parameter is ignored. The value is the config service's unique id, the same id that
     * isLogin checks.
     */
    override fun getSdkOpenId(app: Context?): String {
        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "getSdkOpenId",
            arrayOf(Context::class.java.name),
            String::class.java.name
        )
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

    /**
     * A new result object is filled in by ChainPermissionCallback when the channel answers;
     * without a channel the game callback is never called.
     */
    override fun hasOpenFriendChainPermission(platFormId: Int, iCallback: ICallback<ChainPermissionResult>?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "hasOpenFriendChainPermission",
            arrayOf(Integer.TYPE.name,ICallback::class.java.name),
            Void.TYPE.name
        )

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
     * Entry point that must run before the other methods. It stores the context, subscribes to
     * EventBus for activation-code results and sets up the channel. It then either clears the
     * stored account history, when AccountUtil reports a changed environment, or refreshes the
     * latest account info.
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

        // EventBus rejects a second registration of the same subscriber, so the check lets init
        // run again without that error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // A channel setup failure throws a RuntimeException here, which skips the history step and
        // the onApiExit call below.
        initRealChannel(callback)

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
        // The cloud game manager gets the device id twice: as its MD5 hex digest and as is.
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

    /**
     * The cast accepts an Activity or null; any other Context throws ClassCastException.
     * PairAccountCallbackAdapter carries the channel's result to the Pair callback.
     */
    override fun initOnHomeActivity(activity: Context?, callback: IAccountCallback<Pair<Int, String>>?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initOnHomeActivity",
            arrayOf(Context::class.java.name,IAccountCallback::class.java.name),
            Void.TYPE.name
        )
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

    /**
     * Uses the same Activity cast as initOnHomeActivity.
     */
    override fun initOnHomeDestroyActivity(activity: Context?) {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "initOnHomeDestroyActivity",
            arrayOf(Context::class.java.name),
            Void.TYPE.name
        )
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
        // Any other name is answered by the channel, and is false without one.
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

    /**
     * False without a channel. login reads this to block a second bsdk login while one is running.
     */
    override fun isCanAutoLoginNoUI(): Boolean {

        moduleApiMonitor.onApiEnter(
            "account",
            IAccountService::class.java.name,
            AccountService::class.java.name,
            "isCanAutoLoginNoUI",
            arrayOf(),
            Boolean::class.java.name
        )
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
        // Same user center check as the other bind methods, with bind type 4.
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
    override fun isCurrentAccountBindPhone(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isCurrentAccountBindPhone",
            arrayOf(),
            "boolean"
        )
        // apply runs onApiExit after hasBound returns and still hands back hasBound's value
        // unchanged; bind type 2 is checked.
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
        // Same pattern as isCurrentAccountBindPhone, with bind type 3.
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
        // False without a channel; apply records onApiExit and returns the value unchanged.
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
        if( TextUtils.isEmpty(orderObject) ){
            return true
        }
        try {
            // The order JSON holds exts as a nested JSON string, so it is parsed a second time. A
            // missing exts gives an empty string, which throws when parsed and so leads to a
            // block.
            val extObject = JSONObject(orderObject!!).optString("exts")
            val extJsonObject = JSONObject(extObject)
            val sdkOpenid = extJsonObject.optString("sdk_open_id");
            val deviceId = extJsonObject.optString("device_id");
            if( TextUtils.isEmpty(sdkOpenid)|| TextUtils.isEmpty(deviceId) ){
                return true
            }
            val deviceIdCheck = TextUtils.equals(
                (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).deviceId,deviceId)
            // The open id is compared only if the device id matched. Example: the same device with
            // a different last unique id makes sdkOpenidCheck false, so the order is blocked; only
            // when both match does the method return false and the pay go on.
            val sdkOpenidCheck = deviceIdCheck && TextUtils.equals(
                (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getsUniqueIdLast(),sdkOpenid)
            return !sdkOpenidCheck
        }catch (e :JSONException) {
            Timber.tag("TTPayDelegate").e(" parse to json error:${e.localizedMessage}")
        }
        // Reached only after a JSON error, so any parse failure blocks.
        return true
    }

    /**
     * The logged-in SDK user for the cloud game's pay message, or null when nobody is logged in.
     */
    override fun getUserInfo(): TTUserInfo? {
        if (!isLogin()) {
            return null
        }
        // Only the access token is filled in.
        return TTUserInfo().apply {
            token = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).accessToken
        }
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
        // Logged in means the config service holds a non-empty unique id; no server check is made.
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
        // The channel decides from the config's isPrivate flag; false without a channel.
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
        // The real-name state the last login or real-name verify stored in the config service.
        return ModuleManager.getService(IGameSdkConfigService::class.java)!!.getsIsVerify().apply {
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

    /**
     * UI login. It drops fast repeat calls and, for bsdk channels with no-UI auto-login, a second
     * login while one is running. It then logs the call and, if the channel asks, fetches login
     * parameters from the SDK server. Finally it runs the channel login, and a channel success is
     * verified through doGsdkLogin.
     */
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
        // A fast repeat call returns without calling its callback, so only the earlier call's
        // callback is answered.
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

        // The duplicate check applies only to bsdk channels that can log in without UI; the
        // isLogining flag is kept in the config service.
        if (isBsdkChannel() && this.isCanAutoLoginNoUI) {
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
                return
            }
        }
        AppLogEventUtils.sendLoginCall()

        if (isBsdkChannel()) {
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).startSendLoginCallTime =
                System.currentTimeMillis()
            AppLogEventUtils.sendBsdkLoginCall()
        }

        // Unlike loginNoUI and autoLoginWithPoorNetwork, this path goes on when the secure service
        // is missing.
        val ttSecurityService = ModuleManager.getService(
            ISecureService::class.java
        ) as ISecureService?
        ttSecurityService?.reportNow("login")

        val loginStartTime = SystemClock.uptimeMillis()

        val channelLoginCallback = object : IChannelCallback<String> {
            override fun onResult(errorCode: Int, data: String?) {
                val costTime = SystemClock.uptimeMillis() - loginStartTime
                // Code 0 goes on to server verification, 2 is a cancel reported as -102, and any
                // other code is reported as -103. Both non-zero cases log -103 as the channel
                // failure.
                when (errorCode) {
                    0 -> {
                        AppLogEventUtils.loginChannelSuccess(costTime)
                        doGsdkLogin(context, VerifyLoginParams().apply {
                            setChannelId((ModuleManager.getService(
                                IMainInternalService::class.java
                            ) as IMainInternalService).sdkConfig.channel)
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
        // A local copy lets the null check hold for the whole block.
        val realChannel = realChannel
        if (realChannel != null) {
            // Non-null params mean the channel wants login data from the SDK server before its own
            // login.
            val gsdkLoginParams = realChannel.provideGsdkServerLoginParams()
            if (gsdkLoginParams != null) {
                val gsdkServerRetrofit = (ModuleManager.getService(IRetrofitService::class.java) as IRetrofitService).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                val loginParams: MutableMap<String, Any> = HashMap()
                loginParams.putAll(realChannel.provideGsdkServerLoginParams())
                // package_name and channel_id are put after the channel's own parameters, so they
                // replace entries with the same names.
                loginParams["package_name"] = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.packageName
                loginParams["channel_id"] = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sdkConfig.channel
                // The server's data string becomes the extra passed to the channel login. A
                // missing body or a non-zero code fails with -103 before the channel is reached.
                gsdkServerRetrofit.create(IChannelLoginParamApi::class.java).loginParmas(true, loginParams)
                    .enqueue(object : Callback<ChannelLoginParamResponse> {
                        override fun onResponse(call: Call<ChannelLoginParamResponse>, response: SsResponse<ChannelLoginParamResponse>) {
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
                // Without server parameters the channel gets an empty extra string.
                performChannelLogin(context, "", channelLoginCallback)
            }
        } else {
            performChannelLogin(context, "", channelLoginCallback)
        }
        // Recorded when this method returns; the enqueued request and the channel login can answer
        // the callback later.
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
        // Login type 4 through loginNoUI, so the monitor records both this method and loginNoUI.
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


    /**
     * No-UI login of the given type. It sets UI flag 0, logs the call, sends the secure login
     * report at once and runs the channel's loginNoUI. Code 0 goes to doGsdkLogin without an
     * activity. Code 2 and other codes fail the callback and reset the stored user info.
     */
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
        // Unlike the phone and auth-code logins, no new login id is set here.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setStartSendLoginCallTime(System.currentTimeMillis())
        }

        // 上报登录流程开始
        RocketCn.getInstance().getComponent(ISecureService::class.java).reportNow("login")

        val startLoginChannel = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String> {

            override fun onResult(code: Int, arg: String?) {
                val loginChannelDuration = SystemClock.uptimeMillis() - startLoginChannel
                // 0 为成功，2 为用户取消
                if (code == 0) {
                    AppLogEventUtils.loginChannelSuccess(loginChannelDuration)
                    val param = VerifyLoginParams()
                    param.channelId = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                    param.data = arg
                    // With a null activity, the activation-code view stores its parameters for
                    // verifyActivationCodeWithoutUI instead of opening the screen.
                    doGsdkLogin(null, param, d)
                } else if (code == 2) {
                    AppLogEventUtils.loginChannelFail(-103,
                        arg, loginChannelDuration)
                    val result = UserInfoResult()
                    result.data = null
                    result.gsdkError = GSDKError(-102, "login cancel")
                    d!!.onFailed(result)
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                } else {
                    val result = UserInfoResult()
                    // The failure event uses the parsed extra code and message; the raw code and
                    // text are logged only if gsdkError is null.
                    result.gsdkError = parseError(arg, code)
                    result.gsdkError?.let {
                        AppLogEventUtils.loginChannelFail(it.extraErrorCode, it.extraErrorMessage, loginChannelDuration)
                    } ?: AppLogEventUtils.loginChannelFail(code, arg, loginChannelDuration)
                    result.data = null
                    d!!.onFailed(result)
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                }
            }
        }

        realChannel?.loginNoUI(context, loginType, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginNoUI",
                arrayOf("android.app.Activity", "int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    /**
     * Phone and code login through the channel. A new login id is set unless the UI flag is -1,
     * and then the flag becomes 0. Unlike loginNoUI, failures report the fixed errors -102 or -103
     * and do not reset the stored user info.
     */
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
        // This check has to come before setUiFlag(0) below, which overwrites the value being
        // tested.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.getUiFlag() != -1){
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        }
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        }
        val startLoginChannel = SystemClock.uptimeMillis()
        val callback = object : IChannelCallback<String> {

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

    /**
     * Same flow as loginPhoneWithCode, with a password in place of the code.
     */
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
        val callback = object : IChannelCallback<String> {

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

        // Login type 3 through loginNoUI.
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

        // Login type 1 through loginNoUI.
        loginNoUI(activity, 1, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginVistor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    /**
     * Auth-code login through the channel. Unlike the phone logins, both failure events log the
     * channel's own code, not -103, while the caller still gets -102 or -103.
     */
    override fun loginWithAuthCode(activity: Activity?, type: Int, authCode: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithAuthCode", arrayOf("android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")

        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        }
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
                val cost = SystemClock.uptimeMillis() - startTime
                if (code == 0) {
                    /** 第三方登陆成功埋点 */
                    AppLogEventUtils.loginChannelSuccess(cost)

                    val params = VerifyLoginParams()
                    params.setChannelId(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel)
                    params.setData(data)
                    doGsdkLogin(null, params, callback)
                } else if (code == 2) {
                    // 2: the channel login was cancelled
                    /** 第三方登陆取消埋点 */
                    AppLogEventUtils.loginChannelFail(code, data, cost)
                    val result = UserInfoResult()
                    result.gsdkError = GSDKError(-102, "login cancel")
                    result.data = null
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

        realChannel?.loginWithAuthCode(activity, type, authCode, channelCallback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithAuthCode", arrayOf("android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun logout(context: Activity, callback: IAccountCallback<UserInfoResult>) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")

        // The channel logout result is ignored. The SDK logout starts as soon as the channel call
        // returns, and only the SDK logout's result reaches the callback.
        realChannel?.logout(context) { _, _ -> }

        sdkLogout(context, callback)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun onAccountStatusChangedListener(activity: Activity?, listener: IAccountStatusChangeListener?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onAccountStatusChangedListener", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"), "void")

        // Replaces any earlier listener, and null clears it; the activity is not used.
        this.accountStatusChangeListener = listener
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onAccountStatusChangedListener", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"), "void")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", arrayOf("int", "int", "android.content.Intent"), "void")
        realChannel?.onActivityResult(requestCode, resultCode, data)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", arrayOf("int", "int", "android.content.Intent"), "void")
    }

    override fun onActivityResultForCurrent(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResultForCurrent", arrayOf("android.app.Activity", "int", "int", "android.content.Intent"), "void")

        realChannel?.onActivityResultForCurrent(activity, requestCode, resultCode, data)
        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResultForCurrent", arrayOf("android.app.Activity", "int", "int", "android.content.Intent"), "void")
    }


    /**
     * EventBus delivers SdkUserInfo posts here because init registered this object. Code 0 is
     * success and any other code is failure.
     */
    @Subscribe
    fun onEvent(sdkUserInfo: SdkUserInfo) {
        // Events that arrive before any panel was opened are dropped.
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

    /**
     * Returns the user center's int result unchanged.
     */
    override fun openAccountManagementPanel(activity: Activity?, callback: IAccountCallback<IndependentAccountResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openAccountManagementPanel", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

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

    /**
     * Same as the three-argument overload with isNeedOperationType set to false.
     */
    override fun openUserCenter(activity: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        val result = ModuleManager.getService(IUserCenterService::class.java)!!.showUserCenter(activity, false, callback)

        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        return result
    }

    override fun openUserCenter(activity: Activity?, isNeedOperationType: Boolean, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        val result = ModuleManager.getService(IUserCenterService::class.java)!!.showUserCenter(activity, isNeedOperationType, callback)

        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", arrayOf("android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "int")

        return result
    }

    /**
     * Pay entry point. It checks login and config and, for bsdk channels, applies a 1-second
     * throttle and the single-pay flag, then sets the purchase and session ids and wraps the
     * callback. An order is then created. Bsdk orders go through an emulator check, unless cloud
     * config pass_emulator_payment is true, and then through CreateOrderCallback. Other channels
     * use an inline callback that pays through the channel directly.
     */
    override fun pay(activity: Activity?, rocketPayInfo: RocketPayInfo?, payResultICallback: IPayCallback<RocketPayResult>?) {
            // The body runs only when the proxy call returns null; otherwise the callback is never
            // called.
            if (PatchProxy.proxy(arrayOf<Any?>(activity, rocketPayInfo, payResultICallback), this, changeQuickRedirect, false, "2d04e3503a028ae2f1b5baa4eef7ee44") == null) {
                moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                // A caller who is not logged in fails at once with -399800, before any pay event
                // is logged.
                if (!isLogin()) {
                    payResultICallback!!.onFailed(RocketPayResult().apply {
                        gameProductId = rocketPayInfo?.productId ?: ""
                        gsdkError = GSDKError(-399800, "please login.")
                    })
                    moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                    return
                } else if (ModuleManager.getService(IMainInternalService::class.java)!!.getSdkConfig() == null) {
                    payResultICallback!!.onFailed(RocketPayResult().apply {
                        gsdkError = GSDKError(-390002, "config.json exception")
                        gameProductId = rocketPayInfo?.productId ?: ""
                    })
                    moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                    return
                } else if (isBsdkChannel()) {
                    // Example: a call 400 ms after the last accepted bsdk pay returns with only a
                    // log line, and its callback is never called; a call 1000 ms or more later is
                    // accepted.
                    if (System.currentTimeMillis() - mLastPayMillis < 1000) {
                        Timber.tag("{PayService}").i("you are pay too frequently.")
                        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                        return
                    } else if (mIsPaying) {
                        Timber.tag("{PayService}").e("The last is paying")
                        payCall(rocketPayInfo!!, JSONObject().apply {
                            put("exist_unfinished", "1")
                            put("purchase_id", mPurchaseId)
                        })
                        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                        return
                    } else {
                        // Each accepted bsdk pay gets a new purchase id and a new session id;
                        // CreateOrderCallback ignores order results from older sessions.
                        mPurchaseId = UUID.randomUUID().toString()
                        payCall(rocketPayInfo!!, JSONObject().apply {
                            put("exist_unfinished", "0")
                            put("purchase_id", mPurchaseId)
                        })
                        Timber.tag("{PayService}").i("begin to pay, params: %s", Gson().toJson(rocketPayInfo))
                        mLastPayMillis = System.currentTimeMillis()
                        mCurrentSessionId = UUID.randomUUID().toString()
                        mCallbackWrapper = RocketPayCallbackWrapper(payResultICallback)
                    }
                } else {
                    // Non-bsdk pays skip the throttle and the paying-flag check, and mPurchaseId
                    // keeps its earlier value, which is empty if no bsdk pay has run.
                    payCall(rocketPayInfo!!)
                }
                // Set on both paths before the order is created.
                mIsPaying = true
                payStartCreateOrder(rocketPayInfo, JSONObject().apply {
                    put("purchase_id", mPurchaseId)
                })
                val orderDataSource = OrderDataSource()
                val channel = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                val orderParams = OrderParams(channel, rocketPayInfo)

                if (isBsdkChannel()) {
                    // Only bsdk orders carry the purchase id, the normal purchase scene and a
                    // create-order monitor.
                    orderParams.setPurchaseId(mPurchaseId)
                    orderParams.setPurchaseScene("normal")
                    mCreateOrderMonitor = CreateOrderMonitor(orderParams.productId, orderParams.sdkOpenId)
                    mCreateOrderMonitor?.beginMonitorCreateOrder()
                    Timber.tag("gsdk").e("start check isEmulator, " + System.currentTimeMillis())
                    simulatorCall()
                    val startTime = System.currentTimeMillis()
                    val json = JSONObject()
                    // Cloud config decides whether the emulator check runs. A missing value ends
                    // the pay here with mIsPaying cleared and no callback.
                    val passEmulatorValue = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("pass_emulator_payment")
                    if (passEmulatorValue == null) {
                        mIsPaying = false
                        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                        return
                    }
                    // The cast throws if the stored value is not a Boolean.
                    val entitlementFlag = passEmulatorValue as Boolean
                    Timber.tag("gsdk").w("pass_emulator_payment value: $entitlementFlag")
                    // Only false runs the emulator check; true creates the order straight away.
                    if (entitlementFlag != true) {
                        //需要检测游戏是否运行在模拟器上
                        RocketCn.getInstance().isEmulator(object : IEmulatorCallback<Boolean> {
                            private var changeQuickRedirect: ChangeQuickRedirect? = null

                            override fun onSuccess(result: Boolean?, emulatorType: String?) {
                                if (PatchProxy.proxy(arrayOf<Any?>(result, emulatorType), this, changeQuickRedirect, false, "77e64914dbee694435999d6540ba589b") != null) {
                                    return
                                }
                                onEmulatorChecked(result as Boolean, emulatorType!!)
                            }

                            override fun onFailed(gsdkError: GSDKError) {
                                if (PatchProxy.proxy(arrayOf<Any?>(gsdkError), this, changeQuickRedirect, false, "098b51ff7c108d8e10dcdc2db14dd577") != null) {
                                    return
                                }
                                Timber.tag("gsdk").w("check isEmulator onFailed: " + gsdkError + ",  " + System.currentTimeMillis())
                                // A failed emulator check is treated as no emulator: the order is
                                // created without qrcode, and simulator_result 0 is logged with
                                // the error code and message.
                                orderParams.setQrcode(false)
                                // Each CreateOrderCallback is tagged with the session id current
                                // at this point; the !! needs the id that pay set above.
                                orderDataSource.createOrder(activity, orderParams, CreateOrderCallback(mCurrentSessionId!!, rocketPayInfo, activity))
                                val endTime = System.currentTimeMillis()
                                json.put("simulator_result", 0)
                                json.put("duration_simulator", endTime - startTime)
                                json.put("error_code", gsdkError.code)
                                json.put("error_msg", gsdkError.message)
                                simulatorResult(json)
                            }

                            fun onEmulatorChecked(isEmulator: Boolean, emulatorType: String) {
                                if (PatchProxy.proxy(arrayOf<Any?>((if (isEmulator) 1 else 0).toByte(), emulatorType), this, changeQuickRedirect, false, "84e22f85ba5d1203ab1b4fcb90a35804") != null) {
                                    return
                                }
                                Timber.tag("gsdk").w("check isEmulator onSuccess: " + isEmulator + ", " + System.currentTimeMillis())
                                // The emulator result sets qrcode on the order; simulator_result
                                // is logged as 1 for an emulator and 0 otherwise, with the check's
                                // duration.
                                orderParams.setQrcode(isEmulator)
                                orderDataSource.createOrder(activity, orderParams, CreateOrderCallback(mCurrentSessionId!!, rocketPayInfo, activity))
                                val endTime = System.currentTimeMillis()
                                if (isEmulator) {
                                    json.put("simulator_result", 1)
                                } else {
                                    json.put("simulator_result", 0)
                                }
                                json.put("error_code", 0)
                                json.put("error_msg", "success")
                                json.put("duration_simulator", endTime - startTime)
                                simulatorResult(json)
                            }
                        })
                    } else {
                        //不需要检测直接下单
                        orderDataSource.createOrder(activity, orderParams, CreateOrderCallback(mCurrentSessionId!!, rocketPayInfo, activity))
                    }
                } else {
                    // Non-bsdk orders bypass CreateOrderCallback, the session id, the callback
                    // wrapper and the local device check.
                    orderDataSource.createOrder(activity, orderParams, object : ICallback<OrderResponse> {
                        private var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun onFailed(msg: OrderResponse?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "68b621dfedf855960a69011a56a3fbb4") != null) {
                                return
                            }
                            onCreateOrderFailed(msg as OrderResponse?)
                        }

                        override fun onSuccess(msg: OrderResponse?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "c64c362f3d5e50d6657dab7c65fd565f") != null) {
                                return
                            }
                            onCreateOrderSuccess(msg as OrderResponse?)
                        }

                        fun onCreateOrderSuccess(response: OrderResponse?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "670f7e8c3c27448e7c8daf3b91e6ae0d") != null) {
                                return
                            }
                            if (response == null) {
                                val result = RocketPayResult()
                                // A success with a null response is reported as -397000 through
                                // convertOrderError.
                                result.gsdkError = PayInnerTools.convertOrderError(-397000, "success, but OrderResponse is null")
                                result.gameProductId = rocketPayInfo?.productId ?: ""
                                payResultICallback!!.onFailed(result)
                                return
                            }
                            //支付请求时上报
                            payCreateOrder(rocketPayInfo!!, JSONObject())
                            Timber.tag("gsdk_pay").d("create order success")
                            val startRealChannelPay = SystemClock.uptimeMillis()
                            AppLogEventUtils.sendPayStart(rocketPayInfo)
                            val realChannel = getRealChannel()
                            if (realChannel != null) {
                                // The channel pay gets the order data string from the response and
                                // the game's product id and extra info.
                                realChannel.pay(activity, response.data, rocketPayInfo!!.productId, rocketPayInfo!!.extraInfo, object: IChannelCallback<ChannelPayResult> {
                                    private var changeQuickRedirect: ChangeQuickRedirect? = null

                                    override fun onResult(code: Int, data: ChannelPayResult?) {
                                        if (PatchProxy.proxy(arrayOf<Any?>(code, data), this, changeQuickRedirect, false, "c04e550913474c460bf567f6a8dee634") != null) {
                                            return
                                        }
                                        handleChannelPayResult(code, data as ChannelPayResult?)
                                    }

                                    fun handleChannelPayResult(code: Int, channelPayResult: ChannelPayResult?) {
                                        if (PatchProxy.proxy(arrayOf<Any?>(code, channelPayResult), this, changeQuickRedirect, false, "2942c4de8cf846e8f79cbb3fecb85ee4") != null) {
                                            return
                                        }
                                        // duration is the channel pay time in milliseconds, from
                                        // order success to the channel's answer.
                                        rocketPayInfo!!.duration = (SystemClock.uptimeMillis() - startRealChannelPay).toInt()
                                        Timber.tag("account_service").d("channel pay return, code: $code")
                                        val payLogParams = HashMap<String, Any>()
                                        val productId = rocketPayInfo?.productId ?: ""
                                        if (channelPayResult != null) {
                                            // Success needs both a result object and code 0; a
                                            // null result always fails with -1 "pay failed" and an
                                            // empty order id.
                                            if (code == 0) {
                                                payLogParams["real_pay_currency"] = channelPayResult.currency
                                                payLogParams["real_pay_amount"] = channelPayResult.amount
                                                payLogParams["amount"] = channelPayResult.amount
                                                payLogParams["order_id"] = channelPayResult.orderId
                                                AppLogEventUtils.sendPaySuccess(rocketPayInfo, payLogParams)
                                                val result = PayInnerTools.newPayResult(0, channelPayResult.channelMsg, channelPayResult.orderId)
                                                result.gameProductId = productId
                                                payResultICallback!!.onSuccess(result)
                                                // After a success the server is told of the order;
                                                // if that notice fails, the order stays stored to be
                                                // resent at a later login.
                                                notifyServer(rocketPayInfo!!.sdkOpenId, channelPayResult.orderId)
                                            } else {
                                                payLogParams["error_code"] = channelPayResult.channelCode.toString()
                                                payLogParams["error_msg"] = channelPayResult.channelMsg
                                                payLogParams["amount"] = channelPayResult.amount
                                                payLogParams["order_id"] = channelPayResult.orderId
                                                AppLogEventUtils.sendPayFailed(rocketPayInfo, payLogParams)
                                                val result = PayInnerTools.newPayResult(channelPayResult.channelCode, channelPayResult.channelMsg, channelPayResult.orderId)
                                                result.gameProductId = productId
                                                payResultICallback!!.onFailed(result)
                                            }
                                        } else {
                                            val result = PayInnerTools.newPayResult(-1, "pay failed", "")
                                            result.gameProductId = productId
                                            payResultICallback!!.onFailed(result)
                                        }
                                    }
                                })
                            }
                        }

                        fun onCreateOrderFailed(response: OrderResponse?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "56e28a30a934ff302d4f78c8bb9a291f") != null) {
                                return
                            }
                            val tree = Timber.tag("gsdk_pay")
                            tree.e("create order fail, error code = " + response!!.code + " error msg = " + response.msg + "did = " + RocketCn.getInstance().getInstallID(ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()))
                            // -1 from the order request is reported as a generic create-order error
                            val errorCode = if (response.code == -1) -390001 else response.code
                            val result = RocketPayResult()
                            result.gsdkError = PayInnerTools.convertOrderError(errorCode, response.msg)
                            result.gameProductId = rocketPayInfo?.productId ?: ""
                            payResultICallback!!.onFailed(result)
                            val errorJson = JSONObject()
                            try {
                                errorJson.put("error_code", response.code.toString())
                                errorJson.put("error_msg", response.msg)
                            } catch (e: JSONException) {
                            }
                            payCreateOrderFail(rocketPayInfo!!, errorJson)
                        }
                    })
                }
                // The pay secure report is sent after the order request has started, on both
                // paths.
                ModuleManager.getService(ISecureService::class.java)?.reportNow("pay")
                moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
            }
    }

    /**
     * 协议查询
     */
    override fun protocolAddress(activity: Activity? , callback: ICallback<ProtocolAddressData>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "protocolAddress",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
        // 取云端配置
        val cloudService: ICloudService = ModuleManager.getService(ICloudService::class.java)!!
        // If cloud config has already loaded, both URLs are read from it and delivered on the
        // activity's UI thread; otherwise ProtocolAddressCloudCallback handles the load. A missing
        // URL records onApiExit and then throws NullPointerException to the caller.
        if (cloudService.isRequestSuccess()) {
            // 已经请求配置成功
            val result = ProtocolAddressData()
            result.userAgreementUrl = cloudService.userProtocolUrl() ?: run {
                moduleApiMonitor.onApiExit(
                        "account",
                        "com.bytedance.ttgame.rocketapi.account.IAccountService",
                        "com.bytedance.ttgame.module.account.AccountService",
                        "protocolAddress",
                        arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                        "void"
                )
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            // policy_url must hold a String; any other type throws ClassCastException.
            result.privacyPolicy = (cloudService.fetchValue("policy_url") ?: run {
                moduleApiMonitor.onApiExit(
                        "account",
                        "com.bytedance.ttgame.rocketapi.account.IAccountService",
                        "com.bytedance.ttgame.module.account.AccountService",
                        "protocolAddress",
                        arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                        "void"
                )
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }) as String
            // activity must be non-null on this path, because it supplies the UI thread.
            activity!!.runOnUiThread(Runnable {
                callback?.onSuccess(result)
            })
        } else {
            // 未请求成功
            cloudService.loadCloudInfo(ProtocolAddressCloudCallback(activity, callback))
        }
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "protocolAddress",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
    }

    override fun queryGoods(context: Context? , params: QueryGoodsParams? , callback: IPayCallback<RocketGoods>? ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "queryGoods",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"),
                "void"
        )
        var activityGoodsDataSource = ActivityGoodsDataSource()
        // The third argument is null; PayGoodsCallback adapts the goods result to IPayCallback.
        activityGoodsDataSource.queryActivityGoods(context, params, null, PayGoodsCallback(callback))
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "queryGoods",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"),
                "void"
        )
    }

    /**
     * 有界面实名认证接口
     * @param activity activity
     * @param realNameType 实名认证类型
     */
    override fun realNameVerify(activity: Activity?, realNameType: Int, callback: IAccountCallback<UserInfoResult>? ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameVerify",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
        // The real-name service shows the UI and answers the callback; the !! throws if the
        // service is missing.
        api.verifyWithUI(activity, realNameType, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameVerify",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * 无界面实名认证接口
     * @param realName 姓名
     * @param identityNumber 身份证号码
     */
    override fun realNameVerifyNoUI(realName: String?, identityNumber: String?, callback: IAccountCallback<UserInfoResult>? ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameVerifyNoUI",
                arrayOf("java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
        // Name and id number go to the real-name service as given.
        api.verifyWithoutUI(realName, identityNumber, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameVerifyNoUI",
                arrayOf("java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * 抖音授权实名接口
     * @param activity activity
     * @param openId 抖音 openId
     * @param userTicket 抖音 userTicket
     */
     override fun realNameWithDouyin(
         activity: Activity?,
         openId: String?,
         userTicket: String?,
         callback: ICallback<UserInfoResult>
     ) {
         moduleApiMonitor.onApiEnter(
                 "account",
                 "com.bytedance.ttgame.rocketapi.account.IAccountService",
                 "com.bytedance.ttgame.module.account.AccountService",
                 "realNameWithDouyin",
                 arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                 "void"
         )
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
        // openId and userTicket go to the real-name service as given.
        api.verifyWithDouyin(activity, openId, userTicket, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameWithDouyin",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
    }

    /**
     * 注册渠道通用回调接口
     */
    override fun registerChannelGeneralCallback(iCallback: ICallback<JSONObject>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "registerChannelGeneralCallback",
                arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
        // ChannelJsonCallback wraps the game's JSON callback for the channel; without a channel
        // nothing is registered.
        realChannel?.registerGeneralCallback(ChannelJsonCallback(iCallback))
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "registerChannelGeneralCallback",
                arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
    }

    override fun releaseGuest(callback: ICallback<ReleaseResult>) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "releaseGuest",
                arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
        val api: IUserCenterService = ModuleManager.getService(IUserCenterService::class.java )!!
        // The user center answers the callback; the !! throws if that service is missing.
        api.releaseGuest(callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "releaseGuest",
                arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
    }

    // 修改手机密码接口
    override fun resetCurrentPhonePassword(activity: Activity?, password: String?, code: String?, callback: IAccountCallback<Boolean>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "resetCurrentPhonePassword",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // BooleanAccountChannelCallback adapts the channel's string result to the caller's Boolean
        // callback.
        val iChannelCallback: IChannelCallback<String> = BooleanAccountChannelCallback(callback)
        realChannel?.resetCurrentPhonePassword(activity, password, code, iChannelCallback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "resetCurrentPhonePassword",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    // 角色退出接口
    override fun roleExit(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleExit",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
        // Role data goes to the channel as Gson JSON, as in createNewRole.
        realChannel?.roleExit(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleExit",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
    }

    // 角色升级接口
    override fun roleLevelUp(activity: Activity?, cpUploadInfo: CpUploadInfo?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleLevelUp",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
        // Same JSON handling as roleExit.
        realChannel?.roleLevelUp(activity, Gson().toJson(cpUploadInfo))
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "roleLevelUp",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"),
                "void"
        )
    }

    // 扫码登录接口
    override fun scanQRCodeLogin(context: Context, content: String, callback: IQRCodeLoginCallback?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "scanQRCodeLogin",
                arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"),
                "void"
        )
        // QRCodeLoginChannelCallback carries the channel's result to the QR code callback.
        realChannel?.scanQRCodeLogin(context, content, QRCodeLoginChannelCallback(callback))
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "scanQRCodeLogin",
                arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"),
                "void"
        )
    }

    /**
     * 二次实名接口
     * @param activity activity
     * @param realName 姓名
     * @param identityNumber 身份证号码
     */
    override fun secondRealNameVerify(
        activity: Activity?,
        realName: String?,
        identityNumber: String?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "secondRealNameVerify",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
        // The second verification is handled by the real-name service, which answers the callback.
        api.secondVerify(activity, realName, identityNumber, callback)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "secondRealNameVerify",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    // 发送验证码
    override fun sendcode(activity: Activity?, phoneNumber: String?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "sendcode",
                arrayOf("android.app.Activity", "java.lang.String"),
                "void"
        )
        // There is no callback, so this method does not report whether the code was sent.
        realChannel?.sendcode(activity, phoneNumber)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "sendcode",
                arrayOf("android.app.Activity", "java.lang.String"),
                "void"
        )
    }

    // 发送验证码（修改密码）
    override fun sendcodeForChangePwd(activity: Activity?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "sendcodeForChangePwd",
                arrayOf("android.app.Activity"),
                "void"
        )
        // As with sendcode, no result is reported through this method.
        realChannel?.sendcodeForChangePwd(activity)
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "sendcodeForChangePwd",
                arrayOf("android.app.Activity"),
                "void"
        )
    }

    override fun setCurrentPhonePassword(
            activity: Activity?,
            password: String?,
            callback: IAccountCallback<Boolean>?
    ) {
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
        // LogoutStatusChannelCallback adapts the channel's string result to the caller's Boolean
        // callback.
        var iChannelCallback = LogoutStatusChannelCallback<String>(callback)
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

    /**
     * Exchanges a login code for an access token through AccountLoader; the channel is not
     * involved.
     */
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

    /**
     * Replaces the channel for every later call, including callbacks that read it through
     * getRealChannel; the setup in initRealChannel is not run for the new channel.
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

        // The result object is filled in by FriendChainInfoChannelCallback when the channel
        // answers.
        val callback = FriendChainInfoChannelCallback<String>(friendChainInfoResult, iCallback)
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

    /**
     * For channels with a logout-success callback, the SDK and channel log out first, and the
     * switch starts only after that logout succeeds; a failed logout is reported through onLogout
     * and ends the switch. Other channels switch at once.
     */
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
        if (isBsdkChannel()) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setStartSendLoginCallTime(
                    System.currentTimeMillis()
            )
        }
        val channel = realChannel
        if (channel != null) {
            if (channel.gsdkLogoutSuccCallback != null) {
                //聚合渠道需要account去logout，调用gsdkLogoutSuccCallback
                logout(context, object : IAccountCallback<UserInfoResult> {
                    override fun onSuccess(result: UserInfoResult?) {
                        // Order on success: the game is told of the logout, the channel gets code
                        // 0, then the switch login starts.
                        callback!!.onLogout(result)
                        getRealChannel()!!.gsdkLogoutSuccCallback.onResult(0, "聚合登出成功")
                        realSwitchAccount(context, callback)
                    }

                    override fun onFailed(result: UserInfoResult?) {
                        callback!!.onLogout(result)
                        // On a failed logout the channel gets code 1 and no switch is attempted.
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
        if (params == null) {
            params = VerifyLoginParams()
            paramMap = mutableMapOf()
        }
        if (paramMap == null) {
            paramMap = mutableMapOf()
        }
        val accountLoader = AccountLoader()
        // A null code is stored as an empty string.
        paramMap?.put("activation_code", code.orEmpty())
        val loginCallback = realChannel?.gsdkLoginSuccCallback
        accountLoader.verifyActivationCode(paramMap, params, callback, object : IExtraAccountCallback<String> {
            override fun onSuccess(result: String?) {
                loginCallback?.onResult(0, result)
                // A successful activation starts anti-addiction with 0 and, if the channel asks,
                // resends the stored order notifications for the current unique id.
                ModuleManager.getService(IAntiAddictionService::class.java)?.start(0)
                if (realChannel != null && realChannel!!.isNeedloginNotifyServerOrderInfo) {
                    loginNotifyServerOrderInfo(ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId)
                }
            }

            override fun onFailed(result: String?) {
                // The channel is told of the failure with code 1, if it has a login-success
                // callback.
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
    /**
     * Handles the bsdk order result for one pay session. It ignores stale sessions, runs the local
     * device check, logs, and hands the order to the cloud pay or the channel pay, reporting
     * through mCallbackWrapper. The hand-off path and handleOrderFailure end by clearing
     * mCurrentSessionId and this callback's activity.
     */
    inner class CreateOrderCallback(private val sessionId: String, private val payInfo: RocketPayInfo, private var activity: Activity?) : ICallback<OrderResponse> {
        override fun onSuccess(result: OrderResponse?) {
            handleOrderSuccess(result)
        }

        override fun onFailed(result: OrderResponse?) {
            handleOrderFailure(result)
        }


        /**
         * Redirect object for this callback's PatchProxy checks; a non-null proxy result makes the
         * handler return at once.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun handleOrderSuccess(response: OrderResponse?) {
            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "7ca8b69f0e2831b49b4e5fe23b450319") != null) {
                return
            }

            // Ignore results that belong to an outdated order session.
            if (!TextUtils.equals(mCurrentSessionId, sessionId)) {
                return
            }
            if (response == null) {
                // A null success becomes a -397000 failure in handleOrderFailure, which also
                // clears the session.
                handleOrderFailure(OrderResponse().setCode(-397000).setMessage("success, but OrderResponse is null"))
                return
            }

            if (null != mCreateOrderMonitor) {
                mCreateOrderMonitor?.monitorCreateOrderSuccess()
            }

            // response.data is base64-encoded JSON holding total_amount and out_order_no. A parse
            // failure leaves the amount at -1 and the order number null.
            val orderObject = SmallUtils.decodeBase64(response.data)
            var outOrderNo: String? = null
            var realAmount = -1L
            try {
                val obj = JSONObject(orderObject)
                realAmount = obj.getLong("total_amount")
                outOrderNo = obj.getString("out_order_no")
            } catch (ignored: JSONException) {
            }

            // payInfo.amount is overwritten with the server's total, or -1 when it could not be
            // read.
            payInfo.amount = realAmount

            // The blocked path logs and reports -40001 and clears mIsPaying, but returns before
            // the session and activity are cleared below.
            if (isLocalSharkBlock(orderObject)) {
                val logExtra = JSONObject()
                try {
                    logExtra.put("error_code", (-40001).toString())
                    logExtra.put("error_msg", "local shark block")
                    logExtra.put("purchase_id", mPurchaseId)
                } catch (ignored: JSONException) {
                }
                payCreateOrderFail(payInfo, logExtra)
                val gsdkError = PayInnerTools.convertOrderError(-40001, "local shark block")
                val gsPayResult = RocketPayResult()
                gsPayResult.gsdkError = gsdkError
                gsPayResult.gameOrderId = outOrderNo
                mIsPaying = false
                mCallbackWrapper?.notifyFailed(gsPayResult)
                Timber.tag("GSDK_pay").e("local shark block")
                return
            }

            try {
                val logExtra = JSONObject()
                logExtra.put("order_id", outOrderNo)
                logExtra.put("purchase_id", mPurchaseId)
                payCreateOrder(payInfo, logExtra)
            } catch (e: JSONException) {
                Timber.tag("{PayService}").e(e.localizedMessage)
            }

            // The start-pay event is skipped when no order number was read.
            outOrderNo?.let {
                logStartPay(payInfo, it)
            }

            val startTime = SystemClock.uptimeMillis()
            // Cloud pay goes through the cloud game manager with a message listener; otherwise the
            // channel pays with the raw order data.
            if (mCloudGameMgr.isCloudPay()) {
                mCloudGameMgr.pay(activity, response, payInfo, object : IPayMsgListener {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onPayResult(payCode: Int, msg: String, payInfoJson: String) {
                        if (PatchProxy.proxy(arrayOf<Any?>(payCode, msg, payInfoJson), this, changeQuickRedirect, false, "2be28240a90948d1d958efb43c9fe432") != null) {
                            return
                        }
                        payInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                        val isSuccess = payCode == 0
                        Timber.tag("{PayService}").d("channel pay return, code: " + if (isSuccess) 0 else 1)
                        var outOrderNo = ""
                        var totalAmount = ""
                        var currency = ""
                        val productId = payInfo.productId ?: ""
                        try {
                            // The order data is decoded again here; if currency or any other key
                            // is missing, the result becomes a -398000 JSONException failure even
                            // when the payment itself succeeded.
                            JSONObject(String(Base64.decode(response.data, Base64.DEFAULT), Charsets.UTF_8)).apply {
                                outOrderNo = getString("out_order_no")
                                totalAmount = getString("total_amount")
                                currency = getString("currency")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            val gsPayResult = RocketPayResult()
                            gsPayResult.gsdkError = GSDKError(-398000, "JSONException.", payCode, e.toString())
                            gsPayResult.gameOrderId = ""
                            gsPayResult.gameProductId = productId
                            mIsPaying = false
                            mCallbackWrapper?.notifyFailed(gsPayResult)
                            return
                        }
                        try {
                            val json = JSONObject(payInfoJson)
                            // Only wx is logged, renamed to wechat; any other pay type is logged
                            // as an empty string.
                            val payType = if ("wx" == json.optString("pay_type")) "wechat" else ""
                            if (isSuccess) {
                                val logExtra = JSONObject()
                                logExtra.put("pay_type", payType)
                                logExtra.put("order_id", outOrderNo)
                                logExtra.put("real_pay_amount", totalAmount)
                                logExtra.put("real_pay_currency", currency)
                                paySuccess(payInfo, logExtra)
                                val gsPayResult = PayInnerTools.newPayResult(0, "pay success.", outOrderNo)
                                gsPayResult.gameProductId = productId
                                mIsPaying = false
                                mCallbackWrapper?.notifySuccess(gsPayResult)
                            } else {
                                val logExtra = JSONObject()
                                logExtra.put("pay_type", payType)
                                logExtra.put("order_id", outOrderNo)
                                logExtra.put("error_code", payCode)
                                logExtra.put("error_msg", msg)
                                payFailed(payInfo, logExtra)
                                val gsPayResult = RocketPayResult()
                                // The cloud pay code goes in as the extra error code under
                                // -398000, with its message as the extra message.
                                gsPayResult.gsdkError = GSDKError(-398000, "pay failed.", payCode, msg)
                                gsPayResult.gameOrderId = outOrderNo
                                gsPayResult.gameProductId = productId
                                mIsPaying = false
                                mCallbackWrapper?.notifyFailed(gsPayResult)
                            }
                        } catch (e: JSONException) {
                            Timber.tag("{PayService}").e(e.localizedMessage)
                        }
                    }

                    // Cloud pay events and monitor reports are passed on through sendPayEvent and
                    // setPayMonitor.
                    override fun onPayEvent(event: String, logExtra: Map<String, String>) {
                        if (PatchProxy.proxy(arrayOf<Any?>(event, logExtra), this, changeQuickRedirect, false, "e01ebcc2bf78002c1d1dd170f6bd8f7a") != null) {
                            return
                        }
                        sendPayEvent(event, logExtra)
                    }

                    override fun onPayMonitor(serviceName: String, status: Int, logExtr: JSONObject) {
                        if (PatchProxy.proxy(arrayOf<Any?>(serviceName, status, logExtr), this, changeQuickRedirect, false, "52fb7de577e985be188f1cdca32788ff") != null) {
                            return
                        }
                        setPayMonitor(serviceName, status, logExtr)
                    }
                })
            } else {
                // Without a channel this sends nothing, and the wrapped callback is not answered.
                realChannel?.pay(activity, response.data, payInfo.productId, payInfo.extraInfo, object : IChannelCallback<ChannelPayResult> {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onResult(code: Int, data: ChannelPayResult?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(code, data), this, changeQuickRedirect, false, "15dd3afcd1c9f5de005ba813d96ecbdb") != null) {
                            return
                        }
                        handlePayResult(code, data as ChannelPayResult?)
                    }

                    fun handlePayResult(payCode: Int, payResult: ChannelPayResult?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(payCode, payResult), this, changeQuickRedirect, false, "93bb800768360ed06b86b8ddaa50aa51") != null) {
                            return
                        }
                        payInfo.duration = (SystemClock.uptimeMillis() - startTime).toInt()
                        Timber.tag("account_service").d("channel pay return, code: $payCode")
                        val map = HashMap<String, String?>()
                        val productId = payInfo.productId ?: ""
                        if (payResult != null) {
                            // A success carries the fixed message "pay success" rather than the
                            // channel's message; a failure keeps the channel's code, message and
                            // order id.
                            if (payCode == 0) {
                                logPaySuccess(payResult, payInfo)
                                mIsPaying = false
                                val gsPayResult = PayInnerTools.newPayResult(0, "pay success", payResult.orderId)
                                gsPayResult.gameProductId = productId
                                mCallbackWrapper?.notifySuccess(gsPayResult)
                            } else {
                                logPayFail(payResult, payInfo)
                                mIsPaying = false
                                val gsPayResult = PayInnerTools.newPayResult(payResult.channelCode, payResult.channelMsg, payResult.orderId)
                                gsPayResult.gameProductId = productId
                                mCallbackWrapper?.notifyFailed(gsPayResult)
                            }
                        } else {
                            // With no result the caller gets -1 "pay failed", and mIsPaying is
                            // cleared only when a wrapper exists.
                            val gsPayResult = PayInnerTools.newPayResult(-1, "pay failed", "")
                            gsPayResult.gameProductId = productId
                            if (null != mCallbackWrapper) {
                                mIsPaying = false
                                mCallbackWrapper?.notifyFailed(gsPayResult)
                            }
                        }
                    }
                })
            }

            // Cleared once the pay has been handed off; the pay handlers above report through
            // mCallbackWrapper and do not check the session.
            mCurrentSessionId = null
            activity = null
        }

        /**
         * For the current session it reports the failure to the order monitor, clears mIsPaying
         * and reports the converted error, showing a dialog first for the anti-addiction codes.
         * mCurrentSessionId and the activity are cleared afterwards whether or not the session
         * matched.
         */
        fun handleOrderFailure(response: OrderResponse?) {
            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "375c3ca11faab18bed530b5a967022d9") != null) {
                return
            }

            if (TextUtils.equals(mCurrentSessionId, sessionId)) {
                // A null response becomes -390001 with the message "failed, OrderResponse is
                // null".
                val errorCode = response?.code ?: -390001
                val msg = if (response == null) "failed, OrderResponse is null" else response.msg

                if (null != mCreateOrderMonitor) {
                    mCreateOrderMonitor?.monitorCreateOrderFail(errorCode, msg)
                }

                val gsPayResult = RocketPayResult()
                gsPayResult.gsdkError = PayInnerTools.convertOrderError(errorCode, msg)

                mIsPaying = false

                when (errorCode) {
                    // Anti-addiction errors may show a dialog before the failure is reported.
                    -2022, -2023 -> {
                        val isTip = AntiAddictionService.isEnableAlert()
                        AppLogEventUtils.sendAntiAddictionAlert(errorCode, isTip, msg)
                        // The failure is reported at once unless there is an activity, alerts are
                        // enabled and the raw config has is_need_anti_addiction set to true; in
                        // that case it is reported only when the dialog's button is clicked.
                        if (activity == null || !isTip || !ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.rawConfig.optBoolean("is_need_anti_addiction")) {
                            mCallbackWrapper?.notifyFailed(gsPayResult)
                        } else {
                            // The dialog must be built on the UI thread. The activity is captured
                            // here, because the surrounding handler nulls it before run() executes.
                            val dialogActivity = activity!!
                            dialogActivity.runOnUiThread(object : Runnable {
                                var changeQuickRedirect: ChangeQuickRedirect? = null

                                override fun run() {
                                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f7a81f6a2cc6cc50b9275d5e37112002") != null) {
                                        return
                                    }
                                    val dialog = BaseDialog(dialogActivity)
                                    dialog.show(msg, object : OnClickListener {
                                        var changeQuickRedirect: ChangeQuickRedirect? = null

                                        override fun onClicked() {
                                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "721b10e79f804425b08387c755d99cc7") != null) {
                                                return
                                            }
                                            // The click is logged with the error code before the
                                            // failure is reported.
                                            AppLogEventUtils.sendAntiAddictionKnownClick(errorCode)
                                            mCallbackWrapper?.notifyFailed(gsPayResult)
                                        }
                                    })
                                }
                            })
                        }
                    }
                    else -> {
                        mCallbackWrapper?.notifyFailed(gsPayResult)
                    }
                }

                // The create-order failure event is logged after the callback has been answered or
                // the dialog has been queued.
                val logExtra = JSONObject()
                try {
                    logExtra.put("error_code", errorCode.toString())
                    logExtra.put("error_msg", msg)
                    logExtra.put("purchase_id", mPurchaseId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                payCreateOrderFail(payInfo, logExtra)
            }
            mCurrentSessionId = null
            activity = null
        }
    }
}
