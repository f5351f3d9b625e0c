package com.bytedance.ttgame.module.cdkey.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Exchanges a redeem code (CD key) or a GM gift for the given role.
 */
public interface ICDKeyService extends IModuleApi {
    void cdkeyExchange(CDKeyInfo cdKeyInfo, CDKeyExchangeCallback callback);

    void gmGiftExchange(GMUserInfo info, ExchangeCallback callback);

    interface CDKeyExchangeCallback {
        void onSuccess(String rewards);

        void onFailed(GSDKError error);
    }

    interface ExchangeCallback {
        void onSuccess(String rewards);

        void onFailed(GSDKError error);
    }
}
