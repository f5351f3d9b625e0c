/*
 * Keeps a shared BridgeRegistry and removes a given url from BridgeUrlCache.cachedUrls, unless
 * PatchProxy.proxy returns non-null and the body is skipped; BridgeWebViewClient calls this for
 * each page that starts.
 */
package gsdk.library.wrapper_jsbridge

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Js Bridge缓存管理
 */
public object BridgeCacheManager {
  @JvmField
  public var changeQuickRedirect: ChangeQuickRedirect? = null
  public var registry: BridgeRegistry? = BridgeRegistry()

  public fun removeCachedUrl(url: String): Unit {
    if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false,
        "5a95898fad2dc82182b8e416c1c428cd") != null) {
      return
    }
    BridgeUrlCache.cachedUrls.remove(url)
  }
}
