package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IThanosCheckServerCallback {
    void onCallback(GSDKError gsdkError);
}
