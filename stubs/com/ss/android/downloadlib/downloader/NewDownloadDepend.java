// Stand-in for the ad-download SDK's app-downloader dependency, handed to AppDownloader.init (it adds nothing).
package com.ss.android.downloadlib.downloader;

public class NewDownloadDepend {
}
