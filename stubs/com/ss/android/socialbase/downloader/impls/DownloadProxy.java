// Stand-in for the socialbase downloader's service handle. The stand-in downloader runs its
// downloads on an in-process executor with no service, so the service is never alive or foreground.
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;

public final class DownloadProxy implements IDownloadProxy {
    private static final DownloadProxy INSTANCE = new DownloadProxy();

    public static IDownloadProxy get(boolean independentProcess) {
        return INSTANCE;
    }

    @Override
    public boolean isServiceAlive() {
        return false;
    }

    @Override
    public boolean isServiceForeground() {
        return false;
    }

    @Override
    public void startForeground(int id, Notification notification) {
    }

    @Override
    public void stopForeground(boolean removeNotification, boolean force) {
    }
}
