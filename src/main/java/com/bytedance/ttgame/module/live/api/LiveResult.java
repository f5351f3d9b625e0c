package com.bytedance.ttgame.module.live.api;

import com.bytedance.ttgame.base.GSDKError;

/** A failed live call. */
public class LiveResult {
    private final GSDKError gsdkError;

    public LiveResult(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public GSDKError getGSDKError() {
        return gsdkError;
    }
}
