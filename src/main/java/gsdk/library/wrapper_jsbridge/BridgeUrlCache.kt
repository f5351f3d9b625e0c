package gsdk.library.wrapper_jsbridge

import java.util.concurrent.ConcurrentHashMap

/** Remembers, per page URL, whether its protected calls were allowed. */
object BridgeUrlCache {
    val cachedUrls: MutableMap<String, Boolean> = ConcurrentHashMap()
}
