// Stand-in for the ad-download SDK's manager of downloads started from ad web pages (nothing here calls into it).
package com.ss.android.downloadad.api;

public interface AdWebViewDownloadManager {
}
