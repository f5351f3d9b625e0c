package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.channel.pay.ActivityGoodsDataSource
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.realname.IRealNameService
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData
import com.google.gson.Gson
import org.json.JSONObject

// Account service: forwards account calls to the cloud, real-name, pay and channel services,
// with their monitor hooks.
class AccountService : IAccountService {

    var accountStatusChangeListener: IAccountStatusChangeListener? = null
    lateinit var app : Context
    /**
     * When this is null, every channel-backed call (registerChannelGeneralCallback,
     * resetCurrentPhonePassword, roleExit, roleLevelUp, scanQRCodeLogin, sendcode,
     * sendcodeForChangePwd) does nothing, and any callback passed in is never invoked.
     */
    private var realChannel : IChannel? = null

    // monitor
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    /**
     * 协议查询
     */
    override fun protocolAddress(activity: Activity? , callback: ICallback<ProtocolAddressData?>?) {
        // Enter and exit must carry identical module, interface, class, method, parameter-type and
        // return-type strings. Renaming this method or changing its parameters means editing both
        // copies.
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
        // Only a config that has already loaded successfully is read synchronously. Otherwise the
        // whole config is fetched again and parsed here.
        if (cloudService.isRequestSuccess()) {
            // 已经请求配置成功
            val result = ProtocolAddressData()
            // The cached path reads the agreement URL from userProtocolUrl(), while the freshly
            // loaded path reads the "user_protocol_url" key of the JSON. Both must stay in step
            // for the two branches to return the same data.
            result.userAgreementUrl = cloudService.userProtocolUrl() ?: run {
                moduleApiMonitor.onApiExit(
                        "account",
                        "com.bytedance.ttgame.rocketapi.account.IAccountService",
                        "com.bytedance.ttgame.module.account.AccountService",
                        "protocolAddress",
                        arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                        "void"
                )
                // onApiExit is recorded before this throw so the monitor sees an exit paired with
                // the enter above even when the call aborts. The message mirrors Kotlin's own
                // null-cast error, so a missing user protocol URL fails the same way as a failed
                // cast.
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }
            result.privacyPolicy = (cloudService.fetchValue("policy_url") ?: run {
                moduleApiMonitor.onApiExit(
                        "account",
                        "com.bytedance.ttgame.rocketapi.account.IAccountService",
                        "com.bytedance.ttgame.module.account.AccountService",
                        "protocolAddress",
                        arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                        "void"
                )
                // Same pairing as above: the exit is logged first, then a missing "policy_url"
                // value aborts the call with a NullPointerException.
                throw NullPointerException("null cannot be cast to non-null type kotlin.String")
            }) as String
            // On the cached-config path the activity must be non-null; activity!! throws before
            // the callback runs. The result is posted to that activity's UI thread, not returned
            // on the caller's thread.
            activity!!.runOnUiThread(Runnable {
                callback?.onSuccess(result)
            })
        } else {
            // 未请求成功
            cloudService.loadCloudInfo(object : ICloudServiceCallback {
                override fun onSuccess(t: String?) {
                    // JSONObject throws JSONException on a null or malformed payload, and
                    // getString throws when "user_protocol_url" or "policy_url" is missing. Such a
                    // throw escapes this listener instead of reaching callback.onError.
                    val json = JSONObject(t)
                    // 解析json取出对应协议
                    val result = ProtocolAddressData()
                    result.userAgreementUrl = json.getString("user_protocol_url")
                    result.privacyPolicy = json.getString("policy_url")
                    // On the freshly loaded path a null activity is tolerated, but then neither
                    // onSuccess nor any other callback method is invoked.
                    activity?.runOnUiThread(Runnable {
                        callback?.onSuccess(result)
                    })
                }

                override fun onError(apiError: ApiError?) {
                    activity?.runOnUiThread(Runnable {
                        callback?.onError(apiError)
                    })
                }

                override fun onCancel() {
                    activity?.runOnUiThread(Runnable {
                        callback?.onCancel()
                    })
                }
            })
        }
        // This exit marks only the return of this method. On the loadCloudInfo path the callback
        // can fire after it, so monitor timing covers the request start, not the answer.
        moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "protocolAddress",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
    }

    override fun queryGoods(context: Context? , params: QueryGoodsParams? , callback: IPayCallback<RocketGoods?>? ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "queryGoods",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"),
                "void"
        )
        var activityGoodsDataSource = ActivityGoodsDataSource()
        // A new data source is made for each query and the caller's pay callback is wrapped before
        // it is handed over. The third argument is always null here.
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
    override fun realNameVerify(activity: Activity?, realNameType: Int, callback: IAccountCallback<UserInfoResult?>? ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameVerify",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // The !! throws NullPointerException if no IRealNameService is registered with
        // ModuleManager. The throw happens after onApiEnter and before onApiExit.
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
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
    override fun realNameVerifyNoUI(realName: String?, identityNumber: String?, callback: IAccountCallback<UserInfoResult?>? ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "realNameVerifyNoUI",
                arrayOf("java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // Same lookup as realNameVerify: a missing IRealNameService aborts with
        // NullPointerException. The name and ID number are forwarded unchecked, nulls included.
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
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
         callback: ICallback<UserInfoResult?>
     ) {
         moduleApiMonitor.onApiEnter(
                 "account",
                 "com.bytedance.ttgame.rocketapi.account.IAccountService",
                 "com.bytedance.ttgame.module.account.AccountService",
                 "realNameWithDouyin",
                 arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"),
                 "void"
         )
        // Fails with NullPointerException when no IRealNameService is registered. openId and
        // userTicket are passed through as given.
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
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
    override fun registerChannelGeneralCallback(iCallback: ICallback<JSONObject?>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "registerChannelGeneralCallback",
                arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
        // The game's JSON callback is wrapped so the channel can call it. With no channel the
        // wrapper is not registered, so general channel events never reach iCallback.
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

    override fun releaseGuest(callback: ICallback<ReleaseResult?>) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "releaseGuest",
                arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"),
                "void"
        )
        // Fails with NullPointerException when no IUserCenterService is registered. The callback
        // is non-null by signature and is handed over directly, without a wrapper.
        val api: IUserCenterService = ModuleManager.getService(IUserCenterService::class.java )!!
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
    override fun resetCurrentPhonePassword(activity: Activity?, password: String?, code: String?, callback: IAccountCallback<Boolean?>?) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "resetCurrentPhonePassword",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // The wrapper is built even when no channel exists; in that case it is discarded and the
        // caller's callback never hears back.
        val iChannelCallback: IChannelCallback = BooleanAccountChannelCallback(callback)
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
        // Gson serializes a null cpUploadInfo to the string "null", so the channel receives that
        // text rather than a null argument.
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
        // Same serialization as roleExit: a null cpUploadInfo reaches the channel as the string
        // "null". Any field renamed in CpUploadInfo changes the JSON the channel sees.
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
        // context and content are non-null by signature. The QR callback is adapted to the channel
        // callback type before it is passed on.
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
        callback: IAccountCallback<UserInfoResult?>?
    ) {
        moduleApiMonitor.onApiEnter(
                "account",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "secondRealNameVerify",
                arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // Fails with NullPointerException when no IRealNameService is registered. All arguments
        // are passed to secondVerify as given.
        val api: IRealNameService = ModuleManager.getService(IRealNameService::class.java )!!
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
        // Forwarded only when a channel exists; the phone number is passed as given, null
        // included.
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
        // Forwarded only when a channel exists; no callback is taken, so the caller gets no result
        // from this call.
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

}
