/*
 * Holds a create-order reply, with Gson mapping the code, data, message and gsdk_error keys onto
 * its fields. The chaining setters let a response be built locally.
 */
package com.bytedance.ttgame.channel.pay.entity;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public String data;

    @SerializedName("message")
    public String msg;

    @SerializedName("gsdk_error")
    public GSDKError gsdkError;


    public OrderResponse() {
    }

    public OrderResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public OrderResponse setMessage(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Only code 0 counts as success; any other value, negative ones included, is a failure.
     */
    public boolean isSuccess() {
        return  code == 0;
    }
}
