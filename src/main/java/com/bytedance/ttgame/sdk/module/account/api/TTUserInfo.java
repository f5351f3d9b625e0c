package com.bytedance.ttgame.sdk.module.account.api;

/** A user of the SDK's own account system. */
public class TTUserInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
