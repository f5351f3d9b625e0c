/*
 * Carries the result of an OAuth exchange as a Gson-mapped object: a numeric code, an auth code, a
 * message and an app id, each a public field with a plain getter and setter.
 */
package com.bytedance.cloudplay.bussiness.msg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class OauthResultMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    public int code;
    @SerializedName("authCode")
    public String authCode;
    @SerializedName("msg")
    public String msg;
    /**
     * The JSON key is "app_id" while the field is appId, so Gson matches on the annotation;
     * renaming the Java field leaves parsing unchanged.
     */
    @SerializedName("app_id")
    public String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
