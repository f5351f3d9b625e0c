package gsdk.library.wrapper_jsbridge

/** The bridge's switches; debug turns on its log. */
open class BridgeConfig(private val debug: Boolean = false) {
    open fun isDebug(): Boolean = debug
}
