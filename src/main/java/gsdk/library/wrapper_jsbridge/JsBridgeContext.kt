package gsdk.library.wrapper_jsbridge

import android.app.Activity
import android.content.ContextWrapper
import android.webkit.WebView
import org.json.JSONObject

/** One call from a page: where it came from and how its answer goes back. */
open class JsBridgeContext(val iWebView: IWebView?, val callbackId: String?) {

    val webView: WebView?
        get() = iWebView?.webView

    val url: String?
        get() = iWebView?.url

    /** The activity that shows the page, or null. */
    fun getActivity(): Activity? {
        var context = webView?.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /** Sends the answer to the page's callback for this call. */
    open fun callback(result: JsBridgeResult) {
        val page = iWebView ?: return
        val message = JSONObject()
        message.put("__msg_type", "callback")
        message.put("__callback_id", callbackId ?: "")
        message.put("__params", result.toJSONObject())
        page.evaluateJavascript(JsEventSender.script(message))
    }
}
