// Stand-in for the socialbase downloader's description of one download, built with Downloader.with.
package com.ss.android.socialbase.downloader.model;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;

public class DownloadTask {
    private final Context context;
    String url;
    String name;
    String savePath;
    int retryCount;
    IDownloadListener mainThreadListener;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public DownloadTask url(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask name(String name) {
        this.name = name;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTask needSDKMonitor(boolean need) {
        return this;
    }

    public DownloadTask monitorScene(String scene) {
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        this.mainThreadListener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public IDownloadListener getMainThreadListener() {
        return mainThreadListener;
    }

    /** Starts the download; returns its id. */
    public int download() {
        return Downloader.getInstance(context).start(this);
    }
}
