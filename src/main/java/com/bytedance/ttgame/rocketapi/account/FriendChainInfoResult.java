package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

import org.json.JSONObject;

public class FriendChainInfoResult {
    public GSDKError gsdkError;
    public JSONObject data;
}
