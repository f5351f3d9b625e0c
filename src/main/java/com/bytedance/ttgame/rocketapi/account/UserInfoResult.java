package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class UserInfoResult {
    public GSDKError gsdkError;
    public UserInfo data;
    public int operationType;
}
