package com.bytedance.ug.sdk.share.api.callback;

public interface OnDownloadListener {
    void onStart();

    void onProgress(int percent);

    void onSuccessed();

    void onFailed(Throwable throwable);

    void onCanceled();
}
