// Stand-in for the socialbase downloader's handle on its download service (foreground state).
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

public interface IDownloadProxy {
    boolean isServiceAlive();

    boolean isServiceForeground();

    void startForeground(int id, Notification notification);

    void stopForeground(boolean removeNotification, boolean force);
}
