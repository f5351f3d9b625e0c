// Stand-in for the ad-download SDK's manager of downloads started from ad web pages: one instance.
package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.AdWebViewDownloadManager;

public class AdWebViewDownloadManagerImpl implements AdWebViewDownloadManager {
    private static final AdWebViewDownloadManagerImpl INSTANCE = new AdWebViewDownloadManagerImpl();

    public static AdWebViewDownloadManagerImpl inst() {
        return INSTANCE;
    }
}
