package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/** The logged-in user of the SDK's own account system. */
public interface ITTAccountService extends IModuleApi {
    TTUserInfo getUserInfo();
}
