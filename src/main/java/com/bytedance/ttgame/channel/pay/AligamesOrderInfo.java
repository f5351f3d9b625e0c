package com.bytedance.ttgame.channel.pay;

import com.google.gson.Gson;

/**
 * 服务端创单返回的渠道支付参数（OrderResponse.data），交给 UC SDK 支付
 */
public class AligamesOrderInfo {
    private String accountId;
    private String callbackInfo;
    private String amount;
    private String cpOrderId;
    private String signType;
    private String sign;

    public static AligamesOrderInfo getOrderInfo(String orderInfo) {
        return new Gson().fromJson(orderInfo, AligamesOrderInfo.class);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }
}
