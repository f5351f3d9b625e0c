package com.bytedance.ttgame.rocketapi.account;

/**
 * Told when the user switches account or logs out.
 */
public interface IAccountStatusChangeListener {
    void onSwitchAccount(UserInfoResult userInfoResult);

    void onLogout();
}
