package com.bytedance.ttgame.channel.openauth;

import com.google.gson.annotations.SerializedName;

/**
 * passport/auth/update_authorize_info 的返回：message 为 "success" 表示成功，失败时 data.error_code 给出原因
 */
public class PassportResponse {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("error_code")
        public String error_code;
        @SerializedName("description")
        public String description;
    }
}
