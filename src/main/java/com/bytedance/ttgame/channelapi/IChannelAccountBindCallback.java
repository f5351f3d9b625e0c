package com.bytedance.ttgame.channelapi;

/** The outcome of a channel's account-management or phone-binding panel. */
public interface IChannelAccountBindCallback {
    void onSuccess(int loginType, int code, String message);

    void onFailed(int loginType, int code, String message);
}
