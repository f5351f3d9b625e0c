// Stand-in for the socialbase downloader's description of one download, built with Downloader.with.
package com.ss.android.socialbase.downloader.model;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import org.json.JSONObject;

import java.util.List;

public class DownloadTask {
    private final Context context;
    String url;
    String name;
    String savePath;
    int retryCount;
    IDownloadListener mainThreadListener;
    String taskKey;
    List<String> backUpUrls;
    String md5;
    int minProgressTimeMsInterval;
    long expectFileLength;
    boolean onlyWifi;
    long throttleNetSpeed;
    JSONObject downloadSetting;
    String mimeType;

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

    public DownloadTask taskKey(String taskKey) {
        this.taskKey = taskKey;
        return this;
    }

    public DownloadTask backUpUrls(List<String> urls) {
        this.backUpUrls = urls;
        return this;
    }

    public DownloadTask md5(String md5) {
        this.md5 = md5;
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int ms) {
        this.minProgressTimeMsInterval = ms;
        return this;
    }

    public DownloadTask expectFileLength(long length) {
        this.expectFileLength = length;
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTask throttleNetSpeed(long bytesPerSecond) {
        this.throttleNetSpeed = bytesPerSecond;
        return this;
    }

    public DownloadTask downloadSetting(JSONObject settings) {
        this.downloadSetting = settings;
        return this;
    }

    public DownloadTask mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMainThreadListener(IDownloadListener listener) {
        this.mainThreadListener = listener;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public String getMd5() {
        return md5;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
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
