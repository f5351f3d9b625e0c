package com.bytedance.ug.sdk.share.impl.callback;

public interface ImageShareCallback {
    void onShareSuccess(String localPath);

    void onShareFailed();
}
