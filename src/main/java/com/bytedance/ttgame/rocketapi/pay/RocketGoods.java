package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

public class RocketGoods {
    private GSDKError gsdkError;
    private Data rocketGoods;

    public RocketGoods(GSDKError gsdkError, Data rocketGoods) {
        this.gsdkError = gsdkError;
        this.rocketGoods = rocketGoods;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public boolean isSuccess() {
        return gsdkError != null && gsdkError.getCode() == 0;
    }

    public Data getRocketGoods() {
        return rocketGoods;
    }
}
