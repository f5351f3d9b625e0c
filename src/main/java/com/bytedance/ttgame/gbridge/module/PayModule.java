/*
 * Bridges two payment calls to RocketCn. "requestProduct" queries the goods list and replies once
 * through the caller's GBridgeContext. "requestPay" starts a purchase and reports its outcome as a
 * "requestBuyProductResult" event on this module's tunnel. Both take the current Activity from the
 * application provider at call time and build the request from the caller's JSON with optString or
 * optInt, so absent fields become "" or 0. Successful replies use code 0. Failed replies carry the
 * GSDKError code, or DEFAULT_ERROR when no error object arrives.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.gbridge.data.model.GMPayModelKt;
import com.bytedance.ttgame.gbridge.data.model.GMProductAccumulation;
import com.bytedance.ttgame.gbridge.data.model.GMProductModel;
import com.bytedance.ttgame.gbridge.data.model.GMRequestProductsModel;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 *  pay module
 */
public class PayModule implements BaseModule {

    /**
     * Code reported when a failure callback carries no GSDKError to take a code from.
     */
    private static final int DEFAULT_ERROR = -390001;
    private String mTunnel;

    public PayModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    /**
     * Supplies the Activity that each SDK call is made against.
     */
    private IApplicationProvider mApplication;
    /**
     * Event name shared by the registration in pay and by both sendEvent calls, so all three must
     * use this same value.
     */
    private static final String PAY_RESULT = "requestBuyProductResult";

    /**
     *  fetch product method
     */
    @GBridgeMethod(callName = "requestProduct")
    public void fetchProducts(@GBridgeParam("data") JSONObject data,
            @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "fetchProducts");
        // The Activity is read on every call, so the query runs against whichever one is current
        // at that moment.
        Activity activity = mApplication.getCurrentActivity();
        QueryGoodsParams params = new QueryGoodsParams();
        params.setSdkOpenId(data.optString("sdkOpenId"));
        params.setServerId(data.optString("gameServerId"));
        params.setRoleId(data.optString("roleId"));

        RocketCn.getInstance().queryGoods(activity, params, new IPayCallback<RocketGoods>() {
            @Override
            public void onSuccess(@Nullable RocketGoods rocketGoods) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "fetch products success");
                // When the goods wrapper or its inner object is missing, the success reply has
                // only code and message and no "product" key, so callers must treat "product" as
                // optional.
                if (rocketGoods != null && rocketGoods.getRocketGoods() != null) {
                    // A null goods list is swapped for an empty list before conversion, so the
                    // transform never receives null. The accumulation list below gets the same
                    // treatment.
                    List<GMProductModel> products =
                            GMPayModelKt
                                    .transformGoods(rocketGoods.getRocketGoods().getGoods() == null
                                            ? Collections.emptyList()
                                            : rocketGoods.getRocketGoods().getGoods());
                    List<GMProductAccumulation> accumulations =
                            GMPayModelKt
                                    .transformAccumulAtion(rocketGoods.getRocketGoods()
                                            .getAccumulAtions() == null
                                            ? Collections.emptyList()
                                            : rocketGoods.getRocketGoods()
                                                    .getAccumulAtions());
                    GMRequestProductsModel model = new GMRequestProductsModel(products,
                            accumulations);
                    // The combined model is serialized by JsonMapper before being added under
                    // "product".
                    BaseModule.add(result, "product", JsonMapper.toJson(model));
                }
                context.callBackResult(result);
            }

            @Override
            public void onFailed(@Nullable RocketGoods rocketGoods) {
                // These defaults stand when no GSDKError arrives: the code becomes DEFAULT_ERROR
                // and the message the fixed text.
                int code = DEFAULT_ERROR;
                String message = "fetch products fail";
                JSONObject fail = new JSONObject();
                if (rocketGoods != null && rocketGoods.getGsdkError() != null) {
                    GSDKError error = rocketGoods.getGsdkError();
                    code = error.getCode();
                    message = error.getMessage();
                    // An error with an empty or null message still yields readable text. For
                    // example, code 1002 with message "" is reported as code 1002 and "fetch
                    // products fail".
                    if (TextUtils.isEmpty(message)) {
                        message = "fetch products fail";
                    }
                    // The three extra fields appear only when an error object exists. Without one,
                    // the reply holds just code and message.
                    BaseModule.add(fail, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(fail, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(fail, "additionalInfo", error.getAdditionalInfo());
                }
                BaseModule.add(fail, "code", code);
                BaseModule.add(fail, "message", message);
                context.callBackResult(fail);
            }
        });
    }

    /**
     *  pay method
     */
    @GBridgeMethod(callName = "requestPay")
    public void pay(@GBridgeParam("data") JSONObject jsonObject) {
        SdkLog.i("SdkInteraction", "pay");
        // The event is registered before the SDK call starts, so a result sent from either
        // callback has a registered event to go to. This method has no bridge context and returns
        // nothing, so the event is its only reply.
        GBridgeManager.registerEvent(mTunnel, PAY_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        RocketPayInfo info = new RocketPayInfo();
        info.setSdkOpenId(jsonObject.optString("sdkOpenId"));
        info.setProductId(jsonObject.optString("productId"));
        info.setCurrency(jsonObject.optString("currency"));
        info.setRoleId(jsonObject.optString("roleId"));
        info.setRoleName(jsonObject.optString("roleName"));
        info.setRoleLevel(jsonObject.optString("roleLevel"));
        // optInt gives 0 for a missing or non-numeric roleVipLevel. Every other field is read as
        // text.
        info.setRoleVipLevel(jsonObject.optInt("roleVipLevel"));
        info.setServerId(jsonObject.optString("serverId"));
        info.setExtraInfo(jsonObject.optString("extraInfo"));
        info.setActivity(jsonObject.optString("activity"));
        RocketCn.getInstance().pay(activity, info, new IPayCallback<RocketPayResult>() {
            @Override
            public void onSuccess(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "pay success, result:" + rocketPayResult);
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "pay success");
                if (rocketPayResult != null) {
                    // Order and product ids come from the SDK result, not from the request, and
                    // are left out when the result is null.
                    BaseModule.add(jsonObject, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(jsonObject, "productId", rocketPayResult.getGameProductId());
                }
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable RocketPayResult rocketPayResult) {
                SdkLog.i("SdkInteraction", "pay failed, result:" + rocketPayResult);
                int code;
                String message;
                JSONObject jsonObject = new JSONObject();
                // A null result and a result without an error both fall back to DEFAULT_ERROR with
                // the same fixed message. That message text therefore also appears when a result
                // object did arrive but had no error.
                if (rocketPayResult == null || rocketPayResult.gsdkError == null) {
                    code = DEFAULT_ERROR;
                    message = "RocketPayResult = null";
                } else {
                    code = rocketPayResult.gsdkError.getCode();
                    message = rocketPayResult.gsdkError.getMessage();
                }
                BaseModule.add(jsonObject, "code", code);
                BaseModule.add(jsonObject, "message", message);
                // Order and product ids are still reported on failure whenever a result exists,
                // even when it has no error object.
                if (rocketPayResult != null) {
                    if (rocketPayResult.gsdkError != null) {
                        BaseModule.add(jsonObject, "extraErrorCode",
                                rocketPayResult.gsdkError.getExtraErrorCode());
                        BaseModule.add(jsonObject, "extraErrorMessage",
                                rocketPayResult.gsdkError.getExtraErrorMessage());
                        BaseModule.add(jsonObject, "additionalInfo",
                                rocketPayResult.gsdkError.getAdditionalInfo());
                    }
                    BaseModule.add(jsonObject, "orderId", rocketPayResult.getGameOrderId());
                    BaseModule.add(jsonObject, "productId", rocketPayResult.getGameProductId());
                }
                // Failures go out on the same event as successes. The success path always sends
                // code 0, so the caller distinguishes the two by the code.
                GBridgeManager.sendEvent(mTunnel, PAY_RESULT, jsonObject);
            }
        });
    }


    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
