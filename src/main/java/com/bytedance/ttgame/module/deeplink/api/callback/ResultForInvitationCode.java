package com.bytedance.ttgame.module.deeplink.api.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface ResultForInvitationCode {
    void onResultForInvitationCode(GSDKError error, String data);
}
