package com.bytedance.ttgame.channel.account.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证结果，code 为 0 表示认证通过
 */
public class VerifyResponse {
    @SerializedName("code")
    public int code = -1;
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
