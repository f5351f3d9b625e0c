package gsdk.library.wrapper_jsbridge

import android.webkit.WebView
import androidx.lifecycle.Lifecycle

/** Registers and binds bridge modules in the shared registry. */
object BridgeModuleBinder {
    private val registry: BridgeRegistry
        get() = BridgeCacheManager.registry ?: BridgeRegistry().also { BridgeCacheManager.registry = it }

    fun registerModule(module: Any) = registry.addGlobal(module)

    fun registerModule(module: Any, lifecycle: Lifecycle?, webView: WebView?) {
        if (webView != null) registry.add(module, webView) else registry.addGlobal(module)
    }

    fun bindModule(module: Any, webView: WebView) = registry.add(module, webView)

    fun bindModule(module: Any, webView: IWebView) = registry.add(module, webView.webView)

    fun unregisterModule(module: Any, webView: WebView) = registry.remove(module, webView)

    fun unregisterModule(module: Any, webView: IWebView) = registry.remove(module, webView.webView)

    fun removeModule(module: Any, webView: WebView) = registry.remove(module, webView)

    fun releaseWebView(webView: IWebView) = registry.release(webView.webView)

    fun registerPrivilege(event: String, privilege: String) = registry.setPrivilege(event, privilege)

    internal fun lookup(): BridgeRegistry = registry
}
