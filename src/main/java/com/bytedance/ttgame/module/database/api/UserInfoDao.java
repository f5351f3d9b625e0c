package com.bytedance.ttgame.module.database.api;

import java.util.List;

/**
 * Accounts that logged in on this device, latest first.
 */
public interface UserInfoDao {
    @Decryption
    List<UserInfoData> getHistoryAccountByThread();

    @Encryption
    void insert(UserInfoData data);

    void deleteAccount(UserInfoData data);
}
