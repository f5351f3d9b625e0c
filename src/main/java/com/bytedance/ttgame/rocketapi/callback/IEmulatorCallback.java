package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface IEmulatorCallback<T> {
    void onSuccess(T result, String extraData);

    void onFailed(GSDKError gsdkError);
}
