package com.bytedance.ttgame.module.webview.api;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Opens a URL in the SDK's in-app browser.
 */
public interface IWebViewService extends IModuleApi {
    void showWebView(Context context, String title, String url);

    void showWebView(Context context, String title, String url, Bundle arguments);

    void showWebView(Context context, String title, String url, Bundle arguments, IWebViewErrorCodeCallback errorCodeCallback);

    void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback webViewErrorCodeCallback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle arguments, IExitWebViewCallback callback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle arguments, IExitWebViewCallback callback, IWebViewErrorCodeCallback errorCodeCallback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle arguments, IExitWebViewCallback callback, IWebViewErrorCodeCallback errorCodeCallback, IExecuteCustomCallback executeCustomCallback);
}
