package gsdk.library.wrapper_jsbridge

import android.graphics.Bitmap
import android.webkit.WebView

/** The page events a bridge-aware WebViewClient passes on. */
interface WebViewClientDelegate {
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        JsBridgeManager.isBridgeUrl(url) && JsBridgeManager.dispatchMessage(view, url)

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
}
