package com.bytedance.ttgame.module.deeplink.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.module.deeplink.api.callback.ResultForCheckFission;
import com.bytedance.ttgame.module.deeplink.api.callback.ResultForInvitationCode;

/** Deep links and invitations: attribution, invitation codes, share links and the clipboard. */
public interface IDeeplinkService extends IModuleApi {
    void initDeeplinkCallback(DeeplinkCallback callback);

    void doAttribution();

    void obtainInvitationCode(ResultForInvitationCode callback);

    String processUrl(String url, String invitationCode, Object extra);

    void checkFission(ResultForCheckFission callback);

    void checkFission(String invitationCode, ResultForCheckFission callback);

    void checkScheme();
}
