package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端登录/登出/激活码验证的返回：code 为 0 表示成功，data 为融合账号信息
 */
public class SdkUserInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserSdkData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserSdkData getData() {
        return data;
    }

    public void setData(UserSdkData data) {
        this.data = data;
    }
}
