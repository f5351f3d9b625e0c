package com.bytedance.ttgame.module.qrcode.api;

import com.bytedance.ttgame.base.GSDKError;

import org.jetbrains.annotations.Nullable;

public interface IScanResultCallback {
    void onSuccess(@Nullable String result);

    void onFailed(@Nullable GSDKError error);
}
