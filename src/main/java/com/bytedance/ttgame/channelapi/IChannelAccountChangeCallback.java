package com.bytedance.ttgame.channelapi;

/** Told when the user logs out or switches account inside the channel's own UI. */
public interface IChannelAccountChangeCallback {
    void onLogout();

    void onSwitchAccount(String extra);

    void onExitGame();
}
