package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class FriendChainInfoResult {
    public GSDKError gsdkError;
    public String data;
}
