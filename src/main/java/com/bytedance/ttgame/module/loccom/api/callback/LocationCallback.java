package com.bytedance.ttgame.module.loccom.api.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface LocationCallback<T> {
    void onSuccess(T result);

    void onFailed(GSDKError error);
}
