// Stand-in for the ad-download SDK's monitor of ad downloads, handed to the app downloader (it reports nothing).
package com.ss.android.downloadlib;

public class BaseDownloadMonitorListener {
}
