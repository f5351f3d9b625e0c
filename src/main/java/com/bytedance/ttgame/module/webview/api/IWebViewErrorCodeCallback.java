package com.bytedance.ttgame.module.webview.api;

import com.bytedance.ttgame.base.GSDKError;

import org.jetbrains.annotations.NotNull;

public interface IWebViewErrorCodeCallback {
    void onErrorResponse(@NotNull GSDKError errorMsg);
}
