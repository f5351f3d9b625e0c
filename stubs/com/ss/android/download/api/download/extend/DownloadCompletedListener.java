// Stand-in for the ad-download SDK's listener of every ad download's start, end, install and cancel.
package com.ss.android.download.api.download.extend;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompletedListener {
    void onDownloadStart(DownloadModel model, DownloadController controller, DownloadEventConfig config);

    void onDownloadFailed(DownloadInfo info, BaseException e, String source);

    void onDownloadFinished(DownloadInfo info, String source);

    void onInstalled(DownloadInfo info, String source);

    void onCanceled(DownloadInfo info);
}
