// Stand-in for the socialbase downloader's status helpers (status codes as in DownloadInfo).
package com.ss.android.socialbase.downloader.constants;

public final class DownloadStatus {
    private DownloadStatus() {
    }

    /** Prepare (1), start (2) and downloading (4) are the running states. */
    public static boolean isDownloading(int status) {
        return status == 1 || status == 2 || status == 4;
    }
}
