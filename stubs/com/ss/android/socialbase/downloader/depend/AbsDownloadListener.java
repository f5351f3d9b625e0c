// Stand-in for the socialbase downloader's listener base class: every step does nothing unless overridden.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsDownloadListener implements IDownloadListener {
    public void onPrepare(DownloadInfo info) {
    }

    public void onStart(DownloadInfo info) {
    }

    public void onFirstStart(DownloadInfo info) {
    }

    public void onFirstSuccess(DownloadInfo info) {
    }

    public void onProgress(DownloadInfo info) {
    }

    public void onPause(DownloadInfo info) {
    }

    public void onRetry(DownloadInfo info, BaseException e) {
    }

    public void onRetryDelay(DownloadInfo info, BaseException e) {
    }

    public void onSuccessed(DownloadInfo info) {
    }

    public void onFailed(DownloadInfo info, BaseException e) {
    }

    public void onCanceled(DownloadInfo info) {
    }
}
