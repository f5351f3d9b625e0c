// Stand-in for the socialbase downloader's state of one download. Status codes: 1 prepare,
// 2 start, 4 downloading, -3 success, -2 paused, -1 failed, -4 canceled.
package com.ss.android.socialbase.downloader.model;

import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final String name;
    private final String savePath;
    volatile long curBytes;
    volatile long totalBytes;
    private volatile int status = 1;
    private volatile String connectionUrl;
    private volatile BaseException failedException;
    private volatile boolean onlyWifi;
    private volatile long throttleNetSpeed;
    private volatile long allConnectTime;
    private volatile long downloadTime;
    private volatile String mimeType;

    public DownloadInfo(int id, String url, String name, String savePath) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.savePath = savePath;
        this.connectionUrl = url;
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

    /** The stand-in writes straight into the target file, so the partial file is that file. */
    public String getTempPath() {
        return savePath;
    }

    public String getTempName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

    public int getStatus() {
        return status;
    }

    public int getRealStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDownloadingStatus() {
        return status == 1 || status == 2 || status == 4;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException e) {
        this.failedException = e;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public void addConnectTime(long ms) {
        allConnectTime += ms;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void addDownloadTime(long ms) {
        downloadTime += ms;
    }

    /** Average speed in MB/s over the time spent downloading. */
    public double getDownloadSpeed() {
        return downloadTime <= 0 ? 0 : curBytes / 1048576.0 / (downloadTime / 1000.0);
    }
}
