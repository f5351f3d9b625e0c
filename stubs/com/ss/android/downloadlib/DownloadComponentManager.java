// Stand-in for the ad-download SDK's owner of the ad downloader's parts: destroyComponents pauses every running download,
// clearAllData cancels every download and deletes its file (on the socialbase downloader stand-in).
package com.ss.android.downloadlib;

import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadComponentManager {
    private static final DownloadComponentManager INSTANCE = new DownloadComponentManager();

    public static DownloadComponentManager getInstance() {
        return INSTANCE;
    }

    public void destroyComponents() {
        Downloader downloader = Downloader.getInstance(GlobalInfo.getContext());
        for (DownloadInfo info : downloader.getAllDownloadInfo()) {
            downloader.pause(info.getId());
        }
    }

    public void clearAllData() {
        Downloader downloader = Downloader.getInstance(GlobalInfo.getContext());
        for (DownloadInfo info : downloader.getAllDownloadInfo()) {
            downloader.cancel(info.getId(), true);
        }
    }
}
