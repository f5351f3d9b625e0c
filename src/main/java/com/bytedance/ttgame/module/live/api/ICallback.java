package com.bytedance.ttgame.module.live.api;

public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(LiveResult result);
}
