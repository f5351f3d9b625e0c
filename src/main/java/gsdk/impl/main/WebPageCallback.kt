package gsdk.impl.main

import android.webkit.WebView

/**
 * webview页面回调
 */
interface WebPageCallback {
    /**
     * 页面加载完毕
     */
    fun onPageLoaded(webView: WebView, url: String?)
}
