package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IDownloadAndInstallCallback {
    void onDownloadProgress(int progress);

    void onHotUpdateProgress(float progress);

    void onUnZipProgress(float progress);

    void onFailed(GSDKError gsdkError);

    void onReadyToReplaceInstall(String apkPath);
}
