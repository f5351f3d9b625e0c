// Stand-in for the ad-download SDK's handler of one bound ad download URL.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadHandler {
    DownloadHandler setContext(Context context);

    DownloadHandler addStatusChangeListener(int hashCode, DownloadStatusChangeListener listener);

    DownloadHandler setDownloadModel(DownloadModel model);

    DownloadHandler setDownloadEventConfig(DownloadEventConfig config);

    DownloadHandler setDownloadController(DownloadController controller);

    void onBind();

    /** Drops the listener of that key; true when none is left. */
    boolean onUnbind(int hashCode);

    void handleDownload(long modelId, int goalType);

    void cancelDownload(boolean isClearTaskId);

    boolean isDownloadStarted();

    boolean isBind();

    long getLastWorkTime();
}
