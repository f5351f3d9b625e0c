package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class IndependentAccountResult {
    public GSDKError gsdkError;
    public int type;
}
