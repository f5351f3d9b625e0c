package gsdk.library.wrapper_jsbridge

import android.webkit.WebView
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import java.lang.reflect.Method
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The bridge modules: global ones and those bound to one WebView, and privilege overrides. */
class BridgeRegistry {
    private val globalModules = CopyOnWriteArrayList<Any>()
    private val pageModules = WeakHashMap<WebView, CopyOnWriteArrayList<Any>>()
    private val privileges = ConcurrentHashMap<String, String>()

    fun addGlobal(module: Any) {
        if (!globalModules.contains(module)) globalModules.add(module)
    }

    @Synchronized
    fun add(module: Any, webView: WebView) {
        val list = pageModules.getOrPut(webView) { CopyOnWriteArrayList() }
        if (!list.contains(module)) list.add(module)
    }

    @Synchronized
    fun remove(module: Any, webView: WebView) {
        pageModules[webView]?.remove(module)
    }

    @Synchronized
    fun release(webView: WebView) {
        pageModules.remove(webView)
    }

    fun setPrivilege(event: String, privilege: String) {
        privileges[event] = privilege
    }

    /**
     * A page's module method for the JS name; modules bound to the page come first, the last bound
     * before earlier ones.
     */
    @Synchronized
    fun find(webView: WebView?, name: String): Pair<Any, Method>? {
        val modules = (webView?.let { pageModules[it] }?.reversed() ?: emptyList<Any>()) + globalModules
        for (module in modules) {
            // declared on the module's class or a superclass: an override keeps its base's annotations
            for (method in generateSequence<Class<*>>(module.javaClass) { it.superclass }.flatMap { it.declaredMethods.asSequence() }) {
                val annotation = method.getAnnotation(BridgeMethod::class.java) ?: continue
                if (annotation.value == name) return module to method
            }
        }
        return null
    }

    fun privilegeOf(name: String, method: Method): String =
        privileges[name] ?: method.getAnnotation(BridgeMethod::class.java)?.privilege ?: "protected"
}
