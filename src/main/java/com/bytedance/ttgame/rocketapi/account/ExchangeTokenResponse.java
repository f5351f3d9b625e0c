package com.bytedance.ttgame.rocketapi.account;

public class ExchangeTokenResponse {
    public int code;
    public String message;
    public ExchangeData data;

    public boolean isSuccess() {
        return code == 0;
    }
}
