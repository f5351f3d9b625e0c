package gsdk.library.wrapper_jsbridge

/** Decides whether a page may call the bridge's protected methods. */
interface BridgeHandler {
    fun isSafeDomain(url: String?): Boolean
}
