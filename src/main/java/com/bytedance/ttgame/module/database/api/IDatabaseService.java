package com.bytedance.ttgame.module.database.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The SDK's local database: login history, fusion (channel) accounts and the cloud config cache.
 */
public interface IDatabaseService extends IModuleApi {
    FusionUserInfoDao getFusionUserInfoDao();

    UserInfoDao getUserInfoDao();

    void init();

    FusionUserInfoDao loadFusionUserInfoDao();

    RequestCloudDao requestCloudDao();
}
