package com.bytedance.ttgame.module.webview.api;

public interface IExitWebViewCallback {
    void onExit();
}
