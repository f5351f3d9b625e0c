package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Download speed in kilobytes per second, or the reason the measurement failed.
 */
public interface DownloadSpeedResultCallback {
    void onResult(double speedKBps);

    void onFailed(String message);
}
