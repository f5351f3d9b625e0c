package com.bytedance.ttgame.rocketapi.callback;

/**
 * Told the app link the game was opened with.
 */
public interface DeepLinkUrlCallback {
    void onResult(String url);
}
