package com.bytedance.ttgame.channel.pay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 通知服务端的结果；data.need_re_notify 为 true 时订单需要下次再通知
 */
public class NoticeServerResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("need_re_notify")
        public boolean need_re_notify;
    }
}
