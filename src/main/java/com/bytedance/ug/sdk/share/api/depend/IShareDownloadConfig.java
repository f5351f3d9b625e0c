/*
 * Download hooks: fetch a URL to a file path for a channel, reporting through OnDownloadListener,
 * or cancel a download by URL, id and path.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;

import gsdk.library.wrapper_share.ShareContent;

public interface IShareDownloadConfig {

    void onDownloadFile(ShareContent shareContent, String downLoadUrl, String filePath, String channelName, OnDownloadListener listener);

    void onCancelDownload(ShareContent shareContent, String fileUrl, String downloadId, String filePath);

}
