package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class PeerNetworkUserInfoResult {
    public GSDKError gsdkError;
    public UserInfo data;
    public String sdkOpenId;
}
