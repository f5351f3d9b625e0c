package gsdk.library.wrapper_jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

/** The page a bridge talks to. */
interface IWebView {
    val webView: WebView

    val url: String?
        get() = webView.url

    /** Runs the script in the page, on the main thread as WebView requires. */
    fun evaluateJavascript(script: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            Handler(Looper.getMainLooper()).post { webView.evaluateJavascript(script, null) }
        }
    }
}
