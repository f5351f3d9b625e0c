package com.bytedance.ttgame.channelapi;

/** A channel SDK's answer: code 0 is success, data the channel's payload. */
public interface IChannelCallback<T> {
    void onResult(int code, T data);
}
