// Stand-in for the ad-download SDK's query of whether a downloaded app's package is installed.
package com.ss.android.downloadlib.addownload.model;

public class DownloadInstallInfo {
    public final String packageName;
    public boolean installed;

    public DownloadInstallInfo(String packageName) {
        this.packageName = packageName;
    }
}
