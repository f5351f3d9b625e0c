// Stand-in for the ad-download SDK's download configuration (nothing here sets any).
package com.ss.android.downloadlib;

import com.ss.android.download.api.DownloadConfigure;

public class DownloadConfigureImpl implements DownloadConfigure {
}
