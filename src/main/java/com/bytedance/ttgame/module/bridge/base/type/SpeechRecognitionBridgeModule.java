package com.bytedance.ttgame.module.bridge.base.type;

import android.webkit.WebView;

import androidx.annotation.Keep;

/**
 * The bridge module of the speech recognition (ASR) module. It is registered only when that
 * module is in the build; this build has none, so it only keeps the page's WebView.
 */
@Keep
public class SpeechRecognitionBridgeModule {
    private static WebView webView;

    public void setWebView(WebView view) {
        webView = view;
    }
}
