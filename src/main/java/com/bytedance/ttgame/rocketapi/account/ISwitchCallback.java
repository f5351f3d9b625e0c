package com.bytedance.ttgame.rocketapi.account;

public interface ISwitchCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);

    /** The old account logged out; the switch goes on. */
    void onLogout(T result);
}
