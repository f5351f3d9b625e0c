// Stand-in for the socialbase downloader's shared parts: the app context, the settings provider,
// the HTTP client and the executor that runs downloads (its core size caps how many run at once).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadSettings;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadComponentManager {
    private static volatile Context appContext;
    private static volatile IDownloadSettings downloadSettings;
    private static volatile IDownloadHttpService httpService;
    private static volatile Object monitorListener;
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), r -> {
                Thread t = new Thread(r, "downloader");
                t.setDaemon(true);
                return t;
            });

    private DownloadComponentManager() {
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setDownloadSetting(IDownloadSettings settings) {
        downloadSettings = settings;
    }

    static JSONObject settingsJson() {
        IDownloadSettings settings = downloadSettings;
        return settings != null ? settings.get() : null;
    }

    public static JSONObject getDownloadSettings() {
        return settingsJson();
    }

    static void setHttpService(IDownloadHttpService service) {
        httpService = service;
    }

    static IDownloadHttpService getHttpService() {
        return httpService;
    }

    static void setMonitorListener(Object listener) {
        monitorListener = listener;
    }

    public static ExecutorService getMixDefaultThreadExecutor() {
        return executor;
    }
}
