package com.bytedance.ttgame.rocketapi.account;

public interface ILoginInfoCallback {
    void onResult(LatestUserInfo latestUserInfo);
}
