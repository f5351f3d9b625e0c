package gsdk.impl.main

import com.bytedance.ttgame.module.webview.WebViewService
import gsdk.library.wrapper_jsbridge.be
import gsdk.library.wrapper_jsbridge.bf
import gsdk.library.wrapper_jsbridge.bq
import org.json.JSONObject

object BridgeHelper : BridgeArgResolver {

    /**
     * The check passes only when a non-empty URL passes SafeDomainChecker. A null or empty URL
     * logs a warning and returns false.
     */
    override fun isValid(webContext: bq?): Boolean {
        val host = resolveArg<String>(webContext)
        return if (!host.isNullOrEmpty()) {
            return SafeDomainChecker.isSafeDomain(host)
        } else {
            WebViewService.logUtil?.w("isSafeIdentification", "false")
            false
        }
    }

    /**
     * Gives the URL of a be context, or null for any other context or when a() is null.
     */
    override fun <T : Any?> resolveArg(webContext: bq?): T? {
        return if (webContext is be) {
            webContext.a()?.url as? T
        } else null
    }

    override fun handleEvent(
        webContext: bq?,
        event: String,
        params: JSONObject
    ): Boolean {
        // Other contexts, or a null a(), report the event as unhandled.
        if (webContext is be) {
            return webContext.a()?.let {
                bf.b.a(
                    event,
                    params,
                    it
                )
            } ?: false
        }
        return false
    }
}
