package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class ReleaseResult {
    public GSDKError gsdkError;
    public boolean needLogout;
}
