// Stand-in for the ad-download SDK's dispatcher of finished downloads' events, handed to AppDownloader.init.
package com.ss.android.downloadlib.downloader;

import android.content.Context;

public class NewDownloadCompletedEventDispatcher {
    private final Context context;

    public NewDownloadCompletedEventDispatcher(Context context) {
        this.context = context;
    }
}
