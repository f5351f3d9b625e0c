// Stand-in for the ad-download SDK's per-download behaviour options (nothing here reads them).
package com.ss.android.download.api.download;

public interface DownloadController {
}
