package gsdk.library.wrapper_jsbridge

import android.webkit.WebView

/** The page a bridge talks to. */
interface IWebView {
    val webView: WebView

    val url: String?
        get() = webView.url

    fun evaluateJavascript(script: String) {
        webView.post { webView.evaluateJavascript(script, null) }
    }
}
