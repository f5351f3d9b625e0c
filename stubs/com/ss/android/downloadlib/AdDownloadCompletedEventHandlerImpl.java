// Stand-in for the ad-download SDK's handler of finished ad downloads' events: one instance.
package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.AdDownloadCompletedEventHandler;

public class AdDownloadCompletedEventHandlerImpl implements AdDownloadCompletedEventHandler {
    private static final AdDownloadCompletedEventHandlerImpl INSTANCE = new AdDownloadCompletedEventHandlerImpl();

    public static AdDownloadCompletedEventHandlerImpl getInstance() {
        return INSTANCE;
    }
}
