package com.bytedance.ttgame.module.cloud.api;

public interface ICloudServiceCallback<T> {
    void onSuccess(T t);

    void onFailed(T t);
}
