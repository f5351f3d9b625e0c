package gsdk.impl.main

import com.bytedance.ttgame.module.webview.WebViewService
import gsdk.library.wrapper_jsbridge.JsBridgeContext
import gsdk.library.wrapper_jsbridge.JsEventSender
import org.json.JSONObject

object BridgeHelper : BridgeArgResolver {

    /**
     * The check passes only when a non-empty URL passes SafeDomainChecker. A null or empty URL
     * logs a warning and returns false.
     */
    override fun isValid(webContext: JsBridgeContext?): Boolean {
        val host = resolveArg<String>(webContext)
        return if (!host.isNullOrEmpty()) {
            return SafeDomainChecker.isSafeDomain(host)
        } else {
            WebViewService.logUtil?.w("isSafeIdentification", "false")
            false
        }
    }

    /**
     * Gives the URL of the context's page, or null when it has no page.
     */
    override fun <T : Any?> resolveArg(webContext: JsBridgeContext?): T? {
        return webContext?.webView?.url as? T
    }

    override fun handleEvent(
        webContext: JsBridgeContext?,
        event: String,
        params: JSONObject
    ): Boolean {
        // A context without a page reports the event as unhandled.
        return webContext?.webView?.let {
            JsEventSender.sendEvent(
                event,
                params,
                it
            )
        } ?: false
    }
}
