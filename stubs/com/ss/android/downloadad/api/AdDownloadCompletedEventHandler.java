// Stand-in for the ad-download SDK's handler of finished ad downloads' events (nothing here calls into it).
package com.ss.android.downloadad.api;

public interface AdDownloadCompletedEventHandler {
}
