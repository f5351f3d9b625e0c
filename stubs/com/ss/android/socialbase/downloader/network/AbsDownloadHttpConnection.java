// Stand-in for the socialbase downloader's HTTP response base class, which can also change the speed limit of a running request.
package com.ss.android.socialbase.downloader.network;

public abstract class AbsDownloadHttpConnection implements IDownloadHttpConnection {
    public void setThrottleNetSpeedWhenRunning(long throttleNetSpeed) {
    }
}
