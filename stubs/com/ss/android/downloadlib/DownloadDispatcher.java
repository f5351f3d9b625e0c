// Stand-in for the ad-download SDK's dispatcher of ad downloads: binds download handlers to URLs and runs their actions.
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;

public interface DownloadDispatcher {
    void bind(Context context, DownloadStatusChangeListener listener, DownloadModel downloadModel);

    void bind(Context context, int hashCode, DownloadStatusChangeListener listener, DownloadModel downloadModel);

    void unbind(String downloadUrl);

    void unbind(String downloadUrl, int hashCode);

    void cancel(String downloadUrl);

    void cancel(String downloadUrl, boolean isClearTaskId);

    void action(String downloadUrl, long modelId);

    void action(String downloadUrl, long modelId, int eventSource);

    void action(String downloadUrl, long modelId, int goalType, DownloadEventConfig config);

    void action(String downloadUrl, long modelId, int goalType, DownloadEventConfig config, DownloadController controller);

    void addDownloadCompletedListener(DownloadCompletedListener completedListener);

    void removeDownloadCompletedListener(DownloadCompletedListener completedListener);

    boolean isStarted(String url);
}
