package gsdk.library.wrapper_jsbridge

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeParam
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Carries page calls to module methods. A page calls through the JS interface
 * JS2NativeBridge._invokeMethod(message) or by loading bytedance://dispatch_message/?msg=message,
 * where message is {"func": name, "params": {...}, "__callback_id": id}; the answer goes back to
 * JSBridge._handleMessageFromApp.
 */
object BridgeDelegate {
    const val JS_INTERFACE_NAME = "JS2NativeBridge"
    const val BRIDGE_SCHEME = "bytedance"
    const val ALL_PARAMS = "__all_params__"
    private val mainHandler = Handler(Looper.getMainLooper())

    private class WebViewWrapper(override val webView: WebView) : IWebView

    fun wrapWebView(webView: WebView): IWebView = WebViewWrapper(webView)

    class JsInterface internal constructor(private val page: IWebView, private val lifecycle: Lifecycle?) {
        @JavascriptInterface
        fun _invokeMethod(message: String) {
            val request = BridgeRequest.parse(message) ?: return
            mainHandler.post { delegateRequest(request, JsBridgeContext(page, request.callbackId), lifecycle) }
        }
    }

    fun delegateJavaScriptInterface(webView: IWebView, lifecycle: Lifecycle?) {
        webView.webView.addJavascriptInterface(JsInterface(webView, lifecycle), JS_INTERFACE_NAME)
    }

    /** Adds the JS interface and lets bridge URLs through to the bridge before the client. */
    fun delegateWebView(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle?) {
        val page = wrapWebView(webView)
        delegateJavaScriptInterface(page, lifecycle)
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("the String form is the one pages reach on every API level")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (isBridgeUrl(url)) return delegateMessage(page, url, lifecycle)
                @Suppress("DEPRECATION")
                return client?.shouldOverrideUrlLoading(view, url) ?: false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                BridgeWebViewClient.onPageStarted(view, url, favicon)
                client?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                client?.onPageFinished(view, url)
            }
        }
    }

    fun isBridgeUrl(url: String): Boolean = url.startsWith("$BRIDGE_SCHEME://")

    /** Handles a bridge URL; false for any other URL or one without a message. */
    fun delegateMessage(webView: IWebView, url: String, lifecycle: Lifecycle?): Boolean {
        if (!isBridgeUrl(url)) return false
        val message = Uri.parse(url).getQueryParameter("msg") ?: return false
        val request = BridgeRequest.parse(message) ?: return false
        return delegateRequest(request, JsBridgeContext(webView, request.callbackId), lifecycle)
    }

    /** Runs the named method; the answer goes to the context. False when no module has it. */
    fun delegateRequest(request: BridgeRequest, bridgeContext: JsBridgeContext, lifecycle: Lifecycle?): Boolean {
        val found = BridgeModuleBinder.lookup().find(bridgeContext.webView, request.method)
        if (found == null) {
            JsBridgeLogger.warn("BridgeDelegate", "no bridge method ${request.method}")
            bridgeContext.callback(JsBridgeResult.createMethodNotFoundResult())
            return false
        }
        val (module, method) = found
        if (!allowed(BridgeModuleBinder.lookup().privilegeOf(request.method, method), bridgeContext.url)) {
            bridgeContext.callback(JsBridgeResult.createNoPrivilegeResult())
            return true
        }
        val params = request.params ?: JSONObject()
        val result = try {
            method.invoke(module, *arguments(method, params, bridgeContext))
        } catch (e: InvocationTargetException) {
            JsBridgeManager.reportError("invoke ${request.method}: ${e.targetException}")
            JsBridgeResult.createErrorResult(e.targetException.toString())
        }
        if (result is JsBridgeResult) {
            bridgeContext.callback(result)
            JsBridgeManager.stringCallback?.onResult(result.toJSONObject().toString())
        }
        return true
    }

    /** Public methods answer every page; others only pages the handler trusts (all when none is set). */
    private fun allowed(privilege: String, url: String?): Boolean {
        if (privilege == "public") return true
        val handler = JsBridgeManager.bridgeHandler ?: return true
        val key = url ?: ""
        return BridgeUrlCache.cachedUrls.getOrPut(key) { handler.isSafeDomain(url) }
    }

    private fun arguments(method: Method, params: JSONObject, context: JsBridgeContext): Array<Any?> {
        val types = method.parameterTypes
        return Array(types.size) { i ->
            val annotations = method.parameterAnnotations[i]
            when {
                annotations.any { it is BridgeContext } -> context
                else -> {
                    val key = annotations.filterIsInstance<BridgeParam>().firstOrNull()?.value
                    if (key == ALL_PARAMS) params else convert(key?.let { params.opt(it) }, types[i])
                }
            }
        }
    }

    private fun convert(value: Any?, type: Class<*>): Any? = when (type) {
        String::class.java -> if (value == null || value == JSONObject.NULL) null else value.toString()
        Int::class.javaPrimitiveType, Integer::class.java -> (value as? Number)?.toInt() ?: value?.toString()?.toIntOrNull() ?: 0
        Long::class.javaPrimitiveType, java.lang.Long::class.java -> (value as? Number)?.toLong() ?: value?.toString()?.toLongOrNull() ?: 0L
        Double::class.javaPrimitiveType, java.lang.Double::class.java -> (value as? Number)?.toDouble() ?: 0.0
        Boolean::class.javaPrimitiveType, java.lang.Boolean::class.java -> value == true || value == 1 || value == "true"
        JSONObject::class.java -> value as? JSONObject
        JSONArray::class.java -> value as? JSONArray
        else -> value
    }
}
