package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public interface IQRCodeLoginCallback {
    void authorizeSuccess(int status);

    void authorizeFailed(GSDKError error);
}
