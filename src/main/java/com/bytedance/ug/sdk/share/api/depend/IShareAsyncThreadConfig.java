package com.bytedance.ug.sdk.share.api.depend;

public interface IShareAsyncThreadConfig {
    void execute(Runnable runnable);
}
