package com.bytedance.ttgame.rocketapi.account;

public class LatestUserInfo {
    public GameUserInfo gameUserInfo;
    public String sdkOpenId;
    public String token;
}
