package com.bytedance.ug.sdk.share.impl.callback;

public interface FileShareCallback {
    void onShareSuccess(String localPath);

    void onShareFailed();
}
