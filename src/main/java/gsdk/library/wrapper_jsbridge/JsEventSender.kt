package gsdk.library.wrapper_jsbridge

import android.webkit.WebView
import org.json.JSONObject

/** Pushes events from the app to the page's bridge script. */
object JsEventSender {

    internal fun script(message: JSONObject): String =
        "javascript:(function(){if(window.JSBridge&&window.JSBridge._handleMessageFromApp)" +
            "{window.JSBridge._handleMessageFromApp($message);}})()"

    @JvmStatic
    fun sendEvent(event: String, params: JSONObject?, webView: WebView): Boolean {
        val message = JSONObject()
        message.put("__msg_type", "event")
        message.put("__event_id", event)
        message.put("__params", params ?: JSONObject())
        BridgeDelegate.wrapWebView(webView).evaluateJavascript(script(message))
        return true
    }
}
