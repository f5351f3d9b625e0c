/*
 * Exposes the SDK's real-name verification calls and hands each one to an account channel or to
 * account loaders, then turns the channel's raw answers back into the caller's result types. Each
 * public method records its entry with moduleApiMonitor, sends a statistics event, starts the work
 * and then records its exit, even on early returns. The channel is looked up lazily once from the
 * account service and shared by all calls. The nested callback classes each wrap one caller
 * callback and are built freshly for each request. Each one runs once per channel answer, building
 * an ExtraData or RealVerifyInfo object and then calling either the success or the failure method.
 */
package com.bytedance.ttgame.module.realname

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.RealNameNoticeLoader
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.AccountService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener
import com.bytedance.ttgame.rocketapi.account.RealNameResult
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo
import com.bytedance.ttgame.rocketapi.account.UserInfo
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.realname.IRealNameService
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import com.google.gson.Gson
import org.json.JSONObject
import timber.log.Timber

class RealNameService: IRealNameService {

    /**
     * Every public method calls onApiEnter first and onApiExit before each of its returns, passing
     * the same interface name, class name, method name, parameter type names and return type. Keep
     * both calls in step when adding a new exit path.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {
        // Tag that the nested callbacks use for their Timber log lines.
        const val TAG = "{gsdk_realname}"
    }

    /**
     * Returns null when the account service or its channel is missing. Every caller uses ?. on it,
     * so the request is then silently skipped and the caller's callback is never invoked.
     */
    private fun getRealChannel(): IChannel? {
        return lazyChannel
    }

    /**
     * Kotlin's lazy caches whatever the first access computes, including null. If the account
     * service has no channel at that moment, this stays null for the life of this service object.
     */
    private val lazyChannel: IChannel? by lazy {
        (ModuleManager.getService(IAccountService::class.java))?.channel
    }

    /**
     * Runs the channel's interactive verification. The caller's raw type travels with the request
     * so that IdentityVerifyCallback can report it back.
     */
    override fun verifyWithUI(activity: Activity?, type: Int, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "verifyWithUI",
            arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void")
        // A call judged a fast double click is dropped: no statistics, no channel request and no
        // callback. Only the enter and exit records are written.
        if(!AntiShakeUtil.isFastDoubleClick()) {
            (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("requestRealNameAuth",
                mapOf("type" to type))
            // Types other than 0, 2 and 3 fall back to channel type 0
            var channelType = 0
            // The original type is still passed to IdentityVerifyCallback. For example, type 1
            // sends channel type 0, so the identity type reported back comes from the cloud config
            // and not from the value 1.
            when (type) {
                0 -> {
                    channelType = 0
                }

                2 -> {
                    channelType = 2
                }

                3 -> {
                    channelType = 3
                }
            }
            // The channel answers through IdentityVerifyCallback, which calls onSuccess or
            // onFailed on the caller's callback.
            getRealChannel()?.realNameVerify(activity, channelType, IdentityVerifyCallback(channelType, type, callback))
        }
        moduleApiMonitor.onApiExit("account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "verifyWithUI",
            arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void")
    }

    /**
     * Verifies through the channel using an openId and userTicket pair, such as the pair
     * canVerifyWithDouyin reports. Both values are also sent in the statistics event.
     */
    override fun verifyWithDouyin(
        activity: Activity?,
        openId: String?,
        userTicket: String?,
        callback: ICallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "verifyWithDouyin",
            arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"),
            "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("realNameWithDouyin",
            mapOf("openId" to openId, "userTicket" to userTicket))
        (ModuleManager.getService(IGameSdkConfigService::class.java))?.setUiFlag(0)
        // The config service's UI flag is set to 0 just before this request. UserInfoCallback
        // turns the answer into a UserInfoResult.
        getRealChannel()?.realNameWithDouyin(activity, openId, userTicket, UserInfoCallback(callback))
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "verifyWithDouyin",
            arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"),
            "void"
        )
    }

    /**
     * Asks the channel whether this route is supported. The JSON answer is parsed by
     * DyRealNameInfoCallback into openId and userTicket, which are the inputs verifyWithDouyin
     * takes.
     */
    override fun canVerifyWithDouyin(activity: Activity, callback: ICallback<DyRealNameInfo>?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "canVerifyWithDouyin",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
            "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("canSupportRealNameWithDouyin", null)
        // If the channel is null, the callback is never called.
        getRealChannel()?.canSupportRealNameWithDouyin(activity, DyRealNameInfoCallback(callback))
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "canVerifyWithDouyin",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
            "void"
        )
    }

    /**
     * Fetches the current verification result as a JSON string. RealNameResultCallback maps that
     * string onto RealNameResult with Gson.
     */
    override fun checkResult(activity: Activity?, callback: ICallback<RealNameResult>?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "checkResult",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
            "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("checkRealNameResult", null)
        getRealChannel()?.checkRealNameResult(activity, RealNameResultCallback(callback))
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "checkResult",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"),
            "void"
        )
    }

    /**
     * Unlike the other entry points, this one does not use the channel. It checks the login state
     * and then passes the name and ID number to a new AccountLoader.
     */
    override fun secondVerify(
        activity: Activity?,
        realName: String?,
        identityNumber: String?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "secondVerify",
            arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("requestRealNameAuthWithoutUI",
            mapOf("name" to realName, "idCardNum" to identityNumber))
        // When no app context is available, the login check below is skipped and the request goes
        // ahead.
        val context = (ModuleManager.getService(IMainInternalService::class.java))?.appContext
        if (context != null)
        {
            // The !! throws if the account service is not registered. That exception escapes
            // before onApiExit is recorded.
            if (!(ModuleManager.getService(IAccountService::class.java)!!).isLogin()) {
                // When the user is not logged in, only a short toast is shown. The caller's
                // callback is not called.
                Toast.makeText(context, context.getString(com.bytedance.ttgame.account.R.string.gsdk_account_not_login), Toast.LENGTH_SHORT).show()
                moduleApiMonitor.onApiExit(
                    "account",
                    "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
                    "com.bytedance.ttgame.module.realname.RealNameService",
                    "secondVerify",
                    arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void"
                )
                return
            }
        }
        // The login check above is guarded by the context, so this line also runs when there is no
        // context, whatever the login state.
        AccountLoader().realNameVerify(activity, realName, identityNumber, callback)
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "secondVerify",
            arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    /**
     * Sends a name and ID number straight to the channel without UI. AccountInfoCallback converts
     * the reply.
     */
    override fun verifyWithoutUI(
        realName: String?,
        identityNumber: String?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "verifyWithoutUI",
            arrayOf("java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("requestRealNameVerifyNoUI",
            mapOf("name" to realName, "idCardNum" to identityNumber))
        // A null or empty field ends the call with no callback, after the statistics event has
        // already been sent. This check also smart-casts both values to non-null for the channel
        // call.
        if (realName.isNullOrEmpty() || identityNumber.isNullOrEmpty()) {
            moduleApiMonitor.onApiExit(
                "account",
                "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
                "com.bytedance.ttgame.module.realname.RealNameService",
                "verifyWithoutUI",
                arrayOf("java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
            )
            return
        }
        getRealChannel()?.realNameVerifyNoUI(realName, identityNumber,AccountInfoCallback(callback))
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "verifyWithoutUI",
            arrayOf("java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    /**
     * Asks the channel whether the user is verified. RealVerifyListenerCallback reports the answer
     * through onResponse or onFail on the listener.
     */
    override fun hasVerified(activity: Activity?, callback: IRealVerifyListener?) {
        moduleApiMonitor.onApiEnter(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "hasVerified",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"),
            "void"
        )
        (ModuleManager.getService(IMainInternalService::class.java))?.sendItfStatistics("requestIsVerifyV2", null)
        // A null channel means the listener never hears back.
        getRealChannel()?.isVerifyV2(activity, RealVerifyListenerCallback(callback))
        moduleApiMonitor.onApiExit(
            "account",
            "com.bytedance.ttgame.rocketapi.realname.IRealNameService",
            "com.bytedance.ttgame.module.realname.RealNameService",
            "hasVerified",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"),
            "void"
        )
    }

    /**
     * Converts the interactive verification answer into a UserInfoResult. It keeps the requested
     * channel type and raw type so it can fill in the identity type.
     */
    class IdentityVerifyCallback(private val channelType: Int, private val type: Int, private val callback: IAccountCallback<UserInfoResult>?): IChannelCallback<ChannelRealNameVerifyInfo> {

        override fun onResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            // The cast does not change the type. It only forwards the answer to the handler.
            handleIdentityVerifyResult(code, result as ChannelRealNameVerifyInfo?)
        }

        /**
         * The UserInfoResult, UserInfo and ExtraData chain is linked before branching. The later
         * changes to extraData therefore appear in the object that is delivered, and both outcomes
         * carry the identity type.
         */
        fun handleIdentityVerifyResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            val userInfoResult = UserInfoResult()
            val userInfo = UserInfo()
            val extraData = ExtraData()
            // Channel type 0 takes the identity type from the cloud config
            val identityType = if (channelType != 0) type else
                    (ModuleManager.getService(ICloudService::class.java)!!).fetchValue("identity_type") as Int
            // With channel type 0, the value comes from the cloud config and the cast throws if
            // that value is not an Int. For example, type 2 gives identity type 2, while types 0,
            // 1 or 7 all take the cloud value.
            extraData.identityType = identityType
            userInfo.extraData = extraData
            userInfoResult.data = userInfo
            if (code == 0) {
                Timber.tag(TAG).d("实名认证成功")
                // A non-empty uploadInfo is forwarded through RealNameNoticeLoader before the
                // caller is told of success.
                if (result != null && !TextUtils.isEmpty(result.uploadInfo)) {
                    Timber.tag(TAG).d("上传实名信息")
                    RealNameNoticeLoader().realNameMsgNotice(result.uploadInfo)
                }
                // On success the error code is always 0, whatever code the channel's result holds.
                val gsdkError = GSDKError(0, "成功");
                userInfoResult.gsdkError = gsdkError

                extraData.setVerified(true)
                // A null result still counts as success. Age and tips then keep ExtraData's
                // defaults.
                if (result != null) {
                    extraData.age = result.age
                    extraData.anti_addiction_tips = result.anti_messgae
                }

                callback?.onSuccess(userInfoResult)
            } else {
                Timber.tag(TAG).d("实名认证失败：code: $code")

                // A failure with a null result leaves gsdkError unset, so the caller sees no error
                // code.
                if (result != null) {
                    val gsdkError = GSDKError(
                        result.code,
                        result.message,
                        result.extraErrorCode,
                        result.extraErrorMessage,
                        result.additionalInfo
                    )
                    userInfoResult.gsdkError = gsdkError
                }
                extraData.setVerified(false)

                callback?.onFailed(userInfoResult)
            }
        }
    }

    /**
     * Converts the no-UI verification answer. Success here carries the channel's own verified
     * flag, so a success can still report isVerify false.
     */
    class AccountInfoCallback(private val callback: IAccountCallback<UserInfoResult>?): IChannelCallback<ChannelRealNameVerifyInfo> {

        override fun onResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            handleAccountInfoResult(code, result as ChannelRealNameVerifyInfo?)
        }

        fun handleAccountInfoResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            val userInfoResult = UserInfoResult()
            val userInfo = UserInfo()
            val extraData = ExtraData()
            userInfo.extraData = extraData
            userInfoResult.data = userInfo
            if (code == 0) {
                // The success path needs a non-null result: result!! throws when the channel
                // reports code 0 without one. The error code is the channel's code, which is 0 on
                // this path.
                val gsdkError = GSDKError(code, result!!.message)
                userInfoResult.gsdkError = gsdkError

                extraData.setVerified(result.isVerify)
                extraData.age = result.age
                extraData.anti_addiction_tips = result.anti_messgae

                callback?.onSuccess(userInfoResult)
            } else {
                if (result != null) {
                    val gsdkError = GSDKError(
                        result.code,
                        result.message,
                        result.extraErrorCode,
                        result.extraErrorMessage,
                        result.additionalInfo
                    )
                    userInfoResult.gsdkError = gsdkError
                }
                // The failure branch copies the channel's error fields when present and always
                // marks the user as not verified.
                extraData.setVerified(false)

                callback?.onFailed(userInfoResult)
            }
        }
    }

    /**
     * Converts the answer to verifyWithDouyin. Unlike AccountInfoCallback, code 0 with a null
     * result is treated as a failure instead of throwing.
     */
    class UserInfoCallback(private val callback: ICallback<UserInfoResult>?): IChannelCallback<ChannelRealNameVerifyInfo> {

        override fun onResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            handleUserInfoResult(code, result as ChannelRealNameVerifyInfo?)
        }

        fun handleUserInfoResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            val userInfoResult = UserInfoResult()
            val userInfo = UserInfo()
            val extraData = ExtraData()
            userInfo.extraData = extraData
            userInfoResult.data = userInfo
            if (code == 0 && result != null) {
                // The error code is taken from result.code, not from the outer code, so a success
                // can carry a non-zero inner code.
                val gsdkError = GSDKError(result.code, result.message)
                userInfoResult.gsdkError = gsdkError

                extraData.setVerified(result.isVerify)
                extraData.age = result.age
                extraData.anti_addiction_tips = result.anti_messgae

                callback?.onSuccess(userInfoResult)
            } else {
                if (result != null) {
                    val gsdkError = GSDKError(
                        result.code,
                        result.message,
                        result.extraErrorCode,
                        result.extraErrorMessage,
                        result.additionalInfo
                    )
                    userInfoResult.gsdkError = gsdkError
                }
                // A failed or empty answer always reports not verified, and gsdkError is set only
                // when a result exists.
                extraData.setVerified(false)

                callback?.onFailed(userInfoResult)
            }
        }
    }

    /**
     * Converts the verification status query into a RealVerifyInfo for the listener, and forwards
     * any upload info on success.
     */
    class RealVerifyListenerCallback(private val listener: IRealVerifyListener?): IChannelCallback<ChannelRealNameVerifyInfo> {

        override fun onResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            handleRealVerifyResult(code, result as ChannelRealNameVerifyInfo?)
        }

        fun handleRealVerifyResult(code: Int, result: ChannelRealNameVerifyInfo?) {
            if (code == 0) {
                Timber.tag(TAG).d("查询实名信息成功")
                val realVerifyInfo = RealVerifyInfo()
                // As in AccountInfoCallback, code 0 requires a non-null result, or result!!
                // throws.
                realVerifyInfo.isVerify = result!!.isVerify
                realVerifyInfo.gsdkError = GSDKError(result.code, result.message)
                realVerifyInfo.realName = result.realName
                realVerifyInfo.identityNumber = result.identityNumber

                if (!TextUtils.isEmpty(result.uploadInfo)) {
                    RealNameNoticeLoader().realNameMsgNotice(result.uploadInfo)
                }

                listener?.onResponse(realVerifyInfo)
            } else {
                Timber.tag(TAG).d("查询实名信息失败, code: $code")
                val realVerifyInfo = RealVerifyInfo()
                if (result != null) {
                    // The failure error code is made non-zero: an inner code of 0 becomes 1, while
                    // any other inner code, such as 5, is kept. additionalInfo is not copied on
                    // this path.
                    realVerifyInfo.gsdkError = GSDKError(if (result.code != 0) result.code else 1,
                        result.message,
                        result.extraErrorCode,
                        result.extraErrorMessage
                    )
                    // The verified flag is still copied on failure, so the listener's onFail may
                    // see isVerify true.
                    realVerifyInfo.isVerify = result.isVerify
                }
                listener?.onFail(realVerifyInfo)
            }
        }
    }

    /**
     * Parses the checkResult JSON string into RealNameResult with Gson. The outer code alone
     * decides between success and failure.
     */
    class RealNameResultCallback(private val callback: ICallback<RealNameResult>?): IChannelCallback<String> {

        override fun onResult(code: Int, result: String?) {
            parseRealNameResult(code, result as String?)
        }

        private fun parseRealNameResult(code: Int, jsonStr: String?) {
            // A null or empty string delivers a default RealNameResult. Malformed JSON makes Gson
            // throw before any callback runs.
            var result = RealNameResult()
            if (!jsonStr.isNullOrEmpty()) {
                val gson = Gson()
                result = gson.fromJson(jsonStr, RealNameResult::class.java)
            }

            // The same parsed object goes to onSuccess or onFailed, so failures can still carry
            // fields parsed from the JSON.
            if (code == 0) {
                callback?.onSuccess(result)
            } else {
                callback?.onFailed(result)
            }
        }
    }

    /**
     * Parses the support-check answer into DyRealNameInfo, reading the dyOpenId and userTicket
     * keys.
     */
    class DyRealNameInfoCallback(private val callback: ICallback<DyRealNameInfo>?): IChannelCallback<String> {

        override fun onResult(code: Int, result: String?) {
            parseDyRealNameResult(code, result as String?)
        }

        private fun parseDyRealNameResult(code: Int, jsonStr: String?) {
            val realNameInfo = DyRealNameInfo()
            if (!jsonStr.isNullOrEmpty()) {
                // JSONObject throws on malformed text. Missing keys become empty strings through
                // optString's default.
                val json = JSONObject(jsonStr)
                realNameInfo.openId = json.optString("dyOpenId", "")
                realNameInfo.userTicket = json.optString("userTicket", "")
                // The error is built from the raw JSON and the outer code. A null or empty string
                // leaves gsdkError unset.
                realNameInfo.gsdkError = AccountService.createGsdkError(jsonStr, code)
            }

            // On both outcomes the callback gets the same DyRealNameInfo, which is left at its
            // defaults when the string was empty.
            if (code == 0) {
                callback?.onSuccess(realNameInfo)
            } else {
                callback?.onFailed(realNameInfo)
            }
        }
    }
}
