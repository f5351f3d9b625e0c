package com.bytedance.ttgame.module.database.api;

import java.util.List;

/**
 * The SDK account stored for each channel user id.
 */
public interface FusionUserInfoDao {
    @Decryption
    List<FusionUserInfoData> getFusionUserInfo(String channelUserId);

    @Encryption
    void insert(FusionUserInfoData data);
}
