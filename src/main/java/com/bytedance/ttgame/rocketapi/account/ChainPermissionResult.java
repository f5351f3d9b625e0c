package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class ChainPermissionResult {
    public GSDKError gsdkError;
    public boolean hasPermission;
}
