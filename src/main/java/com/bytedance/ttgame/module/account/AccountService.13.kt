package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import com.bytedance.msgsdk.business.gsdk.IPayMsgListener
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.CloudGameManager
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.event.PayLogEventUtils
import com.bytedance.ttgame.channel.pay.PayInnerTools
import com.bytedance.ttgame.channel.pay.RocketPayCallbackWrapper
import com.bytedance.ttgame.channel.pay.entity.OrderResponse
import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.SmallUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.antiaddiction.AntiAddictionService
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AccountService : IAccountService {

    private var realChannel: IChannel? = null

    private val mCloudGameMgr = CloudGameManager()

    private var mCurrentSessionId: String? = null

    /**
     * Read and written from order and pay callbacks that may run on different threads, so writes
     * must be visible to other threads.
     */
    @Volatile
    private var mIsPaying = false

    private var mPurchaseId = ""

    private var mCallbackWrapper: RocketPayCallbackWrapper? = null
    private var mCreateOrderMonitor: CreateOrderMonitor? = null

    /**
     * Bound to one order session. Results are applied only while mCurrentSessionId still equals
     * sessionId, and each handler clears both the session and the activity once it finishes.
     */
    inner class CreateOrderCallback(private val sessionId: String, private val payInfo: RocketPayInfo, private var activity: Activity?) : ICallback {

        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun handleOrderSuccess(response: OrderResponse?) {
            // A non-null PatchProxy result means the call was handled there, so this body is
            // skipped.
            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "7ca8b69f0e2831b49b4e5fe23b450319") != null) {
                return
            }

            // Ignore results that belong to an outdated order session.
            if (!TextUtils.equals(mCurrentSessionId, sessionId)) {
                return
            }
            if (response == null) {
                // A null response is reported as failure -397000. The session still matches at
                // this point, so handleOrderFailure reports it.
                handleOrderFailure(OrderResponse().setCode(-397000).setMessage("success, but OrderResponse is null"))
                return
            }

            if (null != mCreateOrderMonitor) {
                mCreateOrderMonitor?.monitorCreateOrderSuccess()
            }

            // Order fields come from the Base64-encoded response data. If they cannot be parsed,
            // realAmount stays -1 and outOrderNo stays null. If total_amount parses but
            // out_order_no does not, only the amount is kept.
            val orderObject = SmallUtils.decodeBase64(response.data)
            var outOrderNo: String? = null
            var realAmount = -1L
            try {
                val obj = JSONObject(orderObject)
                realAmount = obj.getLong("total_amount")
                outOrderNo = obj.getString("out_order_no")
            } catch (ignored: JSONException) {
            }

            // Overwrites the caller's amount with the server value, which is -1 when parsing
            // failed.
            payInfo.amount = realAmount

            // Reported as failure -40001 before any channel pay starts. mIsPaying is cleared, and
            // gameOrderId may be null.
            if (isLocalSharkBlock(orderObject)) {
                val logExtra = JSONObject()
                try {
                    logExtra.put("error_code", (-40001).toString())
                    logExtra.put("error_msg", "local shark block")
                    logExtra.put("purchase_id", mPurchaseId)
                } catch (ignored: JSONException) {
                }
                PayLogEventUtils.payCreateOrderFail(payInfo, logExtra)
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
                PayLogEventUtils.payCreateOrder(payInfo, logExtra)
            } catch (e: JSONException) {
                Timber.tag("{PayService}").e(e.localizedMessage)
            }

            // The start-pay log is written only when an order number was parsed.
            outOrderNo?.let {
                logStartPay(payInfo, it)
            }

            // Taken just before dispatch. Each result handler stores the elapsed uptime in
            // milliseconds, truncated to Int, as payInfo.duration.
            val startTime = SystemClock.uptimeMillis()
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
                            // The order data is decoded again here, independently of the parse
                            // above. Any missing field fails the whole result with -398000 and an
                            // empty order id.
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
                            // Only "wx" is mapped, to "wechat". Every other pay type is logged as
                            // an empty string.
                            val payType = if ("wx" == json.getString("pay_type")) "wechat" else ""
                            if (isSuccess) {
                                val logExtra = JSONObject()
                                logExtra.put("pay_type", payType)
                                logExtra.put("order_id", outOrderNo)
                                logExtra.put("real_pay_amount", totalAmount)
                                logExtra.put("real_pay_currency", currency)
                                PayLogEventUtils.paySuccess(payInfo, logExtra)
                                // Success reports the order number from the decoded order data,
                                // not from payInfoJson.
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
                                PayLogEventUtils.payFailed(payInfo, logExtra)
                                val gsPayResult = RocketPayResult()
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
                realChannel?.pay(activity, response.data, payInfo.productId, payInfo.extraInfo, object : IChannelCallback {
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onResult(code: Int, data: Any?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(code, data), this, changeQuickRedirect, false, "15dd3afcd1c9f5de005ba813d96ecbdb") != null) {
                            return
                        }
                        // A null data value passes the cast. Data of any other type throws
                        // ClassCastException.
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
                        // A non-null result is reported with the channel's own code and message. A
                        // null result is reported as the generic code -1 with an empty order id.
                        if (payResult != null) {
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

            // The session is cleared once pay is dispatched, so a late order callback for this
            // session is ignored. The pay listeners above do not check the session.
            mCurrentSessionId = null
            // Releases the activity so this callback does not keep it alive after dispatch.
            activity = null
        }

        fun handleOrderFailure(response: OrderResponse?) {
            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "375c3ca11faab18bed530b5a967022d9") != null) {
                return
            }

            // A stale session is not reported or logged, but the session and activity are still
            // cleared below.
            if (TextUtils.equals(mCurrentSessionId, sessionId)) {
                // Example: a null response gives code -390001 and the message "failed,
                // OrderResponse is null".
                val errorCode = response?.code ?: -390001
                val msg = if (response == null) "failed, OrderResponse is null" else response.msg

                if (null != mCreateOrderMonitor) {
                    mCreateOrderMonitor?.monitorCreateOrderFail(errorCode, msg)
                }

                val gsPayResult = RocketPayResult()
                gsPayResult.gsdkError = PayInnerTools.convertOrderError(errorCode, msg)

                // Cleared before any notification, so it is already false while the anti-addiction
                // dialog is open.
                mIsPaying = false

                when (errorCode) {
                    // Anti-addiction errors may show a dialog before the failure is reported.
                    -2022, -2023 -> {
                        val isTip = AntiAddictionService.isTip()
                        AppLogEventUtils.sendAntiAddictionAlert(errorCode, isTip, msg)
                        // Failure is reported at once when there is no activity, no tip is due, or
                        // the SDK config flag "is_need_anti_addiction" is false. Otherwise it is
                        // reported only after the dialog is acknowledged.
                        if (activity == null || !isTip || !(ModuleManager.getService(IMainInternalService::class.java)!! as IMainInternalService).sdkConfig.rawConfig.optBoolean("is_need_anti_addiction")) {
                            mCallbackWrapper?.notifyFailed(gsPayResult)
                        } else {
                            // The dialog must be built on the UI thread. The activity is read
                            // again inside run(), after the surrounding handler has already nulled
                            // it, so the dialog relies on that later read.
                            activity!!.runOnUiThread(object : Runnable {
                                var changeQuickRedirect: ChangeQuickRedirect? = null

                                override fun run() {
                                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "f7a81f6a2cc6cc50b9275d5e37112002") != null) {
                                        return
                                    }
                                    val dialog = BaseDialog(activity!!)
                                    dialog.show(msg, object : OnClickListener {
                                        var changeQuickRedirect: ChangeQuickRedirect? = null

                                        override fun onClicked() {
                                            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "721b10e79f804425b08387c755d99cc7") != null) {
                                                return
                                            }
                                            AppLogEventUtils.sendAntiAddictionKnownClick(errorCode)
                                            // Never reached if the dialog is dismissed without a
                                            // click.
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

                // The create-order-fail log is written right after the path is chosen. On the
                // dialog path, that happens before the user taps it.
                val logExtra = JSONObject()
                try {
                    logExtra.put("error_code", errorCode.toString())
                    logExtra.put("error_msg", msg)
                    logExtra.put("purchase_id", mPurchaseId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                PayLogEventUtils.payCreateOrderFail(payInfo, logExtra)
            }
            mCurrentSessionId = null
            activity = null
        }
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        /**
         * Builds an error from the raw info. When the info is empty or not JSON, the result is
         * GSDKError(errorCode, errorInfo).
         */
        @JvmStatic
        fun parseError(errorInfo: String?, errorCode: Int): GSDKError? {
            // A non-null proxy result replaces this method's own result.
            val proxy = PatchProxy.proxy(arrayOf<Any?>(errorInfo, errorCode), this, patchRedirect, false, "3fb5e63d7dab957a9ca635f4e4f71462")
            if (proxy != null) {
                return proxy.result as GSDKError?
            }
            var gsdkError = GSDKError(errorCode, errorInfo)
            if (!TextUtils.isEmpty(errorInfo)) {
                try {
                    // Missing keys fall back. code falls back to errorCode, the strings to "", and
                    // extraErrorCode to optInt's default of 0. Example: errorInfo {"code":5} with
                    // errorCode 9 gives code 5 and message "".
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
                    // On a parse failure the plain error built above is returned unchanged.
                    e.printStackTrace()
                }
            }
            return gsdkError
        }
    }
}
