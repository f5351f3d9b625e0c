package com.bytedance.ug.sdk.share.impl.callback;

public interface VideoShareCallback {
    void onShareSuccess(String localPath);

    void onShareFailed();
}
