// Stand-in for the ad-download SDK's description of one ad download: its id and URL.
package com.ss.android.download.api.download;

public interface DownloadModel {
    long getId();

    String getDownloadUrl();
}
