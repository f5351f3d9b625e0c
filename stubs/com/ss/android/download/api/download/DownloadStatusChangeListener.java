// Stand-in for the ad-download SDK's listener of a bound download's state (the stand-in handlers send it nothing).
package com.ss.android.download.api.download;

public interface DownloadStatusChangeListener {
}
