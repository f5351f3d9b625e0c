package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;

import gsdk.library.wrapper_share.ShareConfig2;

public interface IShareDownloadConfig {

    /**
     * Returns nothing; the outcome is reported through listener.
     */
    void onDownloadFile(ShareConfig2 shareConfig, String downLoadUrl, String filePath, String channelName, OnDownloadListener listener);

    void onCancelDownload(ShareConfig2 shareConfig, String fileUrl, String downloadId, String filePath);

}
