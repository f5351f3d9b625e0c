package com.bytedance.ttgame.rocketapi.account;

/**
 * Told when the user switches account, logs out or exits the game.
 */
public interface IAccountStatusChangeListener {
    void onSwitchAccount(UserInfoResult userInfoResult);

    void onLogout();

    void onExitGame(boolean isExit);
}
