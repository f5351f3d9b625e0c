package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ISecureEmulatorCallback {
    void OnSuccess(boolean data, String message);

    void OnFailed(GSDKError error);
}
