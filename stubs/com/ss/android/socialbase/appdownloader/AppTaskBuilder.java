// Stand-in for the socialbase app downloader's task options: one package download (URL, backup
// URLs, file name and folder, MIME type, progress interval, listener, per-task settings, whether
// the finished package installs by itself), run by AppDownloader.addDownloadTask.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;

import org.json.JSONObject;

import java.util.List;

public class AppTaskBuilder {
    final Context context;
    final String url;
    List<String> backUpUrls;
    String name;
    String savePath;
    String mimeType;
    boolean autoInstall;
    int minProgressTimeMsInterval;
    IDownloadListener mainThreadListener;
    JSONObject downloadSetting;

    public AppTaskBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public AppTaskBuilder backUpUrls(List<String> urls) {
        this.backUpUrls = urls;
        return this;
    }

    public AppTaskBuilder saveName(String name) {
        this.name = name;
        return this;
    }

    public AppTaskBuilder savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** The stand-in downloads over the URL's own scheme only, so there is no https-to-http retry. */
    public AppTaskBuilder needHttpsToHttpRetry(boolean retry) {
        return this;
    }

    public AppTaskBuilder autoInstallWithoutNotification(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public AppTaskBuilder mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /** The stand-in never resumes a download by itself, so the switch has nothing to turn off. */
    public AppTaskBuilder autoResumed(boolean autoResumed) {
        return this;
    }

    public AppTaskBuilder minProgressTimeMsInterval(int ms) {
        this.minProgressTimeMsInterval = ms;
        return this;
    }

    public AppTaskBuilder mainThreadListener(IDownloadListener listener) {
        this.mainThreadListener = listener;
        return this;
    }

    public AppTaskBuilder downloadSetting(JSONObject settings) {
        this.downloadSetting = settings;
        return this;
    }
}
