/*
 * Starts a channel SDK payment from an order string. payOnSuccess parses the string into
 * AligamesOrderInfo, and ucSdkCharge copies its fields into SDKParams before calling the SDK's pay
 * on the stored activity. Failures are reported only through the data logger: code 998 for an
 * empty account id and 999 for an exception thrown by pay.
 */
package com.bytedance.ttgame.channel.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;

import java.util.HashMap;
import java.util.Map;

public class AligamesPayHelper {

    private Activity activity;
    private RealChannel realChannel;

    public AligamesPayHelper(){

    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRealChannel(RealChannel realChannel) {
        this.realChannel = realChannel;
    }

    /**
     * Reads the activity field, so setActivity must be called first; setRealChannel is optional
     * and only enables failure logging.
     */
    public void payOnSuccess(String orderInfo){
        final AligamesOrderInfo aligamesOrderInfo = AligamesOrderInfo.getOrderInfo(orderInfo);
        ucSdkCharge(activity, aligamesOrderInfo);
    }

    void ucSdkCharge(final Activity activity, final AligamesOrderInfo orderInfo) {
        String accountId =orderInfo.getAccountId();
        // A null or empty account id stops the charge before the SDK is called.
        if (TextUtils.isEmpty(accountId)) {
            if (realChannel != null) {
                DataLoggerHelper.dataLog(realChannel.dataLogger, "mgame_purchase_channel_adapter_fail", 998, "accountId is null");
            }
        } else {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("callbackInfo",orderInfo.getCallbackInfo());
            dataMap.put("amount",orderInfo.getAmount());
            dataMap.put("cpOrderId",orderInfo.getCpOrderId());
            dataMap.put("accountId",accountId);
            dataMap.put("signType", orderInfo.getSignType());
            dataMap.put("sign", orderInfo.getSign());
            SDKParams params = new SDKParams();
            Map<String, Object> map = new HashMap<String, Object>();
            map.putAll(dataMap);

            params.putAll(map);
            // An exception from pay is caught and logged here, so the caller gets no error back
            // from this method.
            try {
                UCGameSdk.defaultSdk().pay(activity, params);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("gsdk_aligames","charge failed - Exception: " + e.toString() + "\n");
                if (realChannel != null) {
                    DataLoggerHelper.dataLog(realChannel.dataLogger, "mgame_purchase_channel_adapter_fail", 999, e.toString());
                }
            }
        }
    }
}
