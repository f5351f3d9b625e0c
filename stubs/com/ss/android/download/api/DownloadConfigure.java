// Stand-in for the ad-download SDK's download configuration entry point (nothing here calls into it).
package com.ss.android.download.api;

public interface DownloadConfigure {
}
