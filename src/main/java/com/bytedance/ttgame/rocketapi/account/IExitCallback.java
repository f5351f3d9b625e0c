package com.bytedance.ttgame.rocketapi.account;

public interface IExitCallback {
    void onExit();

    void noExitDialog();
}
