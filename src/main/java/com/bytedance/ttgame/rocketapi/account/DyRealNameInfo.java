package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class DyRealNameInfo {
    public GSDKError gsdkError;
    public String openId;
    public String userTicket;
}
