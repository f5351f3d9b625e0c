// Stand-in for the socialbase downloader's init options (context, monitor, HTTP client, settings), given to Downloader.init.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadSettings;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

public class DownloaderBuilder {
    final Context context;
    Object monitorListener;
    IDownloadHttpService httpService;
    IDownloadSettings downloadSettings;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public DownloaderBuilder downloadMonitorListener(Object listener) {
        this.monitorListener = listener;
        return this;
    }

    public DownloaderBuilder httpService(IDownloadHttpService service) {
        this.httpService = service;
        return this;
    }

    public DownloaderBuilder downloadSetting(IDownloadSettings settings) {
        this.downloadSettings = settings;
        return this;
    }
}
