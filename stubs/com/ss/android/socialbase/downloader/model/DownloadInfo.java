// Stand-in for the socialbase downloader's state of one download.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final String name;
    private final String savePath;
    volatile long curBytes;
    volatile long totalBytes;

    public DownloadInfo(int id, String url, String name, String savePath) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
    }

    public int getId() {
        return id;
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

    public String getTargetFilePath() {
        return new File(savePath, name).getAbsolutePath();
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setBytes(long curBytes, long totalBytes) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }
}
