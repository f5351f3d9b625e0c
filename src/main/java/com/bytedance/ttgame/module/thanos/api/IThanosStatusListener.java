package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IThanosStatusListener {
    void onReceive(GSDKError gsdkError);
}
