// Stand-in for the ad-download SDK's record of one ad download: the ad's id and the downloader's id of its download.
package com.ss.android.downloadad.api.model;

public class NativeDownloadModel {
    private final long id;
    private final long downloadId;

    public NativeDownloadModel(long id, long downloadId) {
        this.id = id;
        this.downloadId = downloadId;
    }

    public long getId() {
        return id;
    }

    public long getDownloadId() {
        return downloadId;
    }
}
