package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.event.PayLogEventUtils
import com.bytedance.ttgame.channel.pay.OrderDataSource
import com.bytedance.ttgame.channel.pay.PayInnerTools
import com.bytedance.ttgame.channel.pay.RocketPayCallbackWrapper
import com.bytedance.ttgame.channel.pay.entity.OrderParams
import com.bytedance.ttgame.channel.pay.entity.OrderResponse
import com.bytedance.ttgame.channel.pay.monitor.CreateOrderMonitor
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannel
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.HashMap
import java.util.UUID

/**
 * Account-side entry point for payment. pay() checks login and config, then, on the bsdk channel,
 * throttles and blocks overlapping purchases. It creates an order and, on the other channel, hands
 * the order to the real channel.
 */
class AccountService : IAccountService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var realChannel: IChannel? = null
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    private var params: VerifyLoginParams? = null
    /**
     * Set before an order is created and read by later pay() calls on the bsdk channel. It is
     * volatile so a call on another thread sees the latest value.
     */
    @Volatile
    private var mIsPaying = false
    /**
     * Holds the purchase id of the latest bsdk purchase. The same id goes into the pay-call log,
     * the create-order log and the order params.
     */
    private var mPurchaseId = ""
    /**
     * Wall-clock time of the last bsdk pay that passed the throttle. It is only set on that path.
     */
    private var mLastPayMillis: Long = 0
    /**
     * Read by the bsdk CreateOrderCallback. It is regenerated for every bsdk purchase that passes
     * both guards.
     */
    private var mCurrentSessionId:String? = null
    private var mCreateOrderMonitor: CreateOrderMonitor? = null
    private var mCallbackWrapper: RocketPayCallbackWrapper? = null

    override fun pay(activity: Activity?, rocketPayInfo: RocketPayInfo?, payResultICallback: IPayCallback<RocketPayResult>?) {
            // The whole body runs only when PatchProxy.proxy returns null. A non-null result skips
            // everything, including the api monitor enter and exit calls.
            if (PatchProxy.proxy(arrayOf<Any?>(activity, rocketPayInfo, payResultICallback), this, changeQuickRedirect, false, "2d04e3503a028ae2f1b5baa4eef7ee44") == null) {
                // Every return path below calls onApiExit with the same arguments, so each enter
                // is matched by exactly one exit.
                moduleApiMonitor.onApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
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
                    // Calls less than 1000 ms apart are dropped without calling the callback. For
                    // example, a last pay at 10_000 and a new call at 10_600 give 600 < 1000, so
                    // the call is dropped. A call at 11_000 is allowed.
                    if (System.currentTimeMillis() - mLastPayMillis < 1000) {
                        Timber.tag("{PayService}").i("you are pay too frequently.")
                        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                        return
                    } else if (mIsPaying) {
                        Timber.tag("{PayService}").e("The last is paying")
                        PayLogEventUtils.payCall(rocketPayInfo!!, JSONObject().apply {
                            put("exist_unfinished", "1")
                            put("purchase_id", mPurchaseId)
                        })
                        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                        return
                    } else {
                        // A fresh id is made before the pay-call log so that the log, the
                        // create-order log and the order params all carry the same id.
                        mPurchaseId = UUID.randomUUID().toString()
                        PayLogEventUtils.payCall(rocketPayInfo!!, JSONObject().apply {
                            put("exist_unfinished", "0")
                            put("purchase_id", mPurchaseId)
                        })
                        Timber.tag("{PayService}").i("begin to pay, params: %s", Gson().toJson(rocketPayInfo))
                        // The throttle window starts only here, so calls rejected by either guard
                        // do not extend it.
                        mLastPayMillis = System.currentTimeMillis()
                        mCurrentSessionId = UUID.randomUUID().toString()
                        mCallbackWrapper = RocketPayCallbackWrapper(payResultICallback)
                    }
                } else {
                    // The non-bsdk channel has no throttle or in-flight check. mPurchaseId keeps
                    // its previous value and is still written to the create-order log below.
                    PayLogEventUtils.payCall(rocketPayInfo!!)
                }
                // Set on both channels. The bsdk guard above is the only place in this method that
                // reads it.
                mIsPaying = true
                PayLogEventUtils.payStartCreateOrder(rocketPayInfo, JSONObject().apply {
                    put("purchase_id", mPurchaseId)
                })
                val orderDataSource = OrderDataSource()
                val channel = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channel
                val orderParams = OrderParams(channel, rocketPayInfo)

                if (isBsdkChannel()) {
                    // Only bsdk orders carry a purchase id and the "normal" purchase scene.
                    orderParams.setPurchaseId(mPurchaseId)
                    orderParams.setPurchaseScene("normal")
                    // The create-order monitor starts before the emulator check, so its span
                    // includes the check time.
                    mCreateOrderMonitor = CreateOrderMonitor(orderParams.productId, orderParams.sdkOpenId)
                    mCreateOrderMonitor?.beginMonitorCreateOrder()
                    Timber.tag("gsdk").e("start check isEmulator, " + System.currentTimeMillis())
                    PayLogEventUtils.simulatorCall()
                    // Start of the emulator-check timing. Both callbacks report endTime -
                    // startTime as duration_simulator.
                    val startTime = System.currentTimeMillis()
                    val json = JSONObject()
                    // The cloud value "pass_emulator_payment" decides whether the emulator check
                    // runs. When it is true, the order is created directly with no qrcode flag set
                    // here.
                    val passEmulatorValue = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("pass_emulator_payment")
                    if (passEmulatorValue == null) {
                        moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
                    }
                    val entitlementFlag = passEmulatorValue as Boolean
                    Timber.tag("gsdk").w("pass_emulator_payment value: $entitlementFlag")
                    // When the value is not true, the result of the emulator check sets the qrcode
                    // flag on the order before it is created.
                    if (entitlementFlag != true) {
                        //需要检测游戏是否运行在模拟器上
                        RocketCn.getInstance().isEmulator(object : IEmulatorCallback {
                            private var changeQuickRedirect: ChangeQuickRedirect? = null

                            override fun onSuccess(result: Any?, emulatorType: String?) {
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
                                // A failed emulator check does not stop the purchase. The order is
                                // still created with qrcode false, and the failure code and
                                // message are logged with simulator_result 0.
                                orderParams.setQrcode(false)
                                orderDataSource.createOrder(activity, orderParams, CreateOrderCallback(mCurrentSessionId!!, rocketPayInfo, activity))
                                val endTime = System.currentTimeMillis()
                                json.put("simulator_result", 0)
                                json.put("duration_simulator", endTime - startTime)
                                json.put("error_code", gsdkError.code)
                                json.put("error_msg", gsdkError.message)
                                PayLogEventUtils.simulatorResult(json)
                            }

                            fun onEmulatorChecked(isEmulator: Boolean, emulatorType: String) {
                                // The Boolean is passed to the proxy as byte 1 or 0.
                                if (PatchProxy.proxy(arrayOf<Any?>((if (isEmulator) 1 else 0).toByte(), emulatorType), this, changeQuickRedirect, false, "84e22f85ba5d1203ab1b4fcb90a35804") != null) {
                                    return
                                }
                                Timber.tag("gsdk").w("check isEmulator onSuccess: " + isEmulator + ", " + System.currentTimeMillis())
                                // An emulator gets a qrcode order. A real device gets a normal
                                // one. simulator_result mirrors this as 1 or 0.
                                orderParams.setQrcode(isEmulator)
                                orderDataSource.createOrder(activity, orderParams, CreateOrderCallback(mCurrentSessionId!!, rocketPayInfo, activity))
                                // endTime is taken after createOrder returns, so the logged
                                // duration also includes any time createOrder spends before
                                // returning.
                                val endTime = System.currentTimeMillis()
                                if (isEmulator) {
                                    json.put("simulator_result", 1)
                                } else {
                                    json.put("simulator_result", 0)
                                }
                                json.put("error_code", 0)
                                json.put("error_msg", "success")
                                json.put("duration_simulator", endTime - startTime)
                                PayLogEventUtils.simulatorResult(json)
                            }
                        })
                    } else {
                        //不需要检测直接下单
                        orderDataSource.createOrder(activity, orderParams, CreateOrderCallback(mCurrentSessionId!!, rocketPayInfo, activity))
                    }
                } else {
                    orderDataSource.createOrder(activity, orderParams, object : ICallback {
                        private var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun onFailed(msg: Any?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "68b621dfedf855960a69011a56a3fbb4") != null) {
                                return
                            }
                            onCreateOrderFailed(msg as OrderResponse?)
                        }

                        override fun onSuccess(msg: Any?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "c64c362f3d5e50d6657dab7c65fd565f") != null) {
                                return
                            }
                            onCreateOrderSuccess(msg as OrderResponse?)
                        }

                        fun onCreateOrderSuccess(response: OrderResponse?) {
                            if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, "670f7e8c3c27448e7c8daf3b91e6ae0d") != null) {
                                return
                            }
                            // A success with no response body is reported to the game as a failure
                            // with code -397000.
                            if (response == null) {
                                val result = RocketPayResult()
                                result.gsdkError = PayInnerTools.convertOrderError(-397000, "success, but OrderResponse is null")
                                result.gameProductId = rocketPayInfo?.productId ?: ""
                                payResultICallback!!.onFailed(result)
                                return
                            }
                            //支付请求时上报
                            PayLogEventUtils.payCreateOrder(rocketPayInfo!!, JSONObject())
                            Timber.tag("gsdk_pay").d("create order success")
                            // uptimeMillis is not affected by wall-clock changes. It is used to
                            // measure how long the real channel takes. For example, a start of
                            // 5_000 and a result at 7_500 give a duration of 2500.
                            val startRealChannelPay = SystemClock.uptimeMillis()
                            AppLogEventUtils.sendPayStart(rocketPayInfo)
                            val realChannel = getRealChannel()
                            if (realChannel != null) {
                                realChannel.pay(activity, response.data, rocketPayInfo!!.productId, rocketPayInfo!!.extraInfo, object: IChannelCallback {
                                    private var changeQuickRedirect: ChangeQuickRedirect? = null

                                    override fun onResult(code: Int, data: Any?) {
                                        if (PatchProxy.proxy(arrayOf<Any?>(code, data), this, changeQuickRedirect, false, "c04e550913474c460bf567f6a8dee634") != null) {
                                            return
                                        }
                                        handleChannelPayResult(code, data as ChannelPayResult?)
                                    }

                                    fun handleChannelPayResult(code: Int, channelPayResult: ChannelPayResult?) {
                                        if (PatchProxy.proxy(arrayOf<Any?>(code, channelPayResult), this, changeQuickRedirect, false, "2942c4de8cf846e8f79cbb3fecb85ee4") != null) {
                                            return
                                        }
                                        // The duration is written onto rocketPayInfo before the
                                        // success or failure log, so those logs can carry it.
                                        rocketPayInfo!!.duration = (SystemClock.uptimeMillis() - startRealChannelPay).toInt()
                                        Timber.tag("account_service").d("channel pay return, code: $code")
                                        val payLogParams = HashMap<String, Any>()
                                        val productId = rocketPayInfo?.productId ?: ""
                                        if (channelPayResult != null) {
                                            // Only code 0 is a success. Any other code fails with
                                            // the channel's own code and message. A null result
                                            // fails with -1 and "pay failed" and no order id.
                                            if (code == 0) {
                                                payLogParams["real_pay_currency"] = channelPayResult.currency
                                                payLogParams["real_pay_amount"] = channelPayResult.amount
                                                payLogParams["amount"] = channelPayResult.amount
                                                payLogParams["order_id"] = channelPayResult.orderId
                                                AppLogEventUtils.sendPaySuccess(rocketPayInfo, payLogParams)
                                                val result = PayInnerTools.newPayResult(0, channelPayResult.channelMsg, channelPayResult.orderId)
                                                result.gameProductId = productId
                                                payResultICallback!!.onSuccess(result)
                                                // The server is notified only after the game
                                                // callback has received the success.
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
                                            // No AppLog failure event is sent when the result is
                                            // null. Only the game callback is told.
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
                            // If the JSON put fails, the error is ignored and errorJson is still
                            // reported, possibly missing fields.
                            try {
                                errorJson.put("error_code", response.code.toString())
                                errorJson.put("error_msg", response.msg)
                            } catch (e: JSONException) {
                            }
                            PayLogEventUtils.payCreateOrderFail(rocketPayInfo!!, errorJson)
                        }
                    })
                }
                // Runs on both channels right after order creation is started, not when it
                // finishes.
                ModuleManager.getService(ISecureService::class.java)?.reportNow("pay")
                moduleApiMonitor.onApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"), "void")
            }
    }

}
