package com.bytedance.ttgame.module.deeplink.api.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface ResultForCheckFission {
    void onResultForCheckFission(GSDKError error, String data);
}
