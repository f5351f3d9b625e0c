// Stand-in for the socialbase downloader's constants.
package com.ss.android.socialbase.downloader.constants;

public final class DownloadConstants {
    public static final String MIME_APK = "application/vnd.android.package-archive";

    private DownloadConstants() {
    }
}
