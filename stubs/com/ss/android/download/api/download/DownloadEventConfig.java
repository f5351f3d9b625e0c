// Stand-in for the ad-download SDK's per-download event labels (nothing here reads them).
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
}
