/*
 * Acts as a WebViewClientDelegate singleton that first lets PatchProxy.proxy answer each callback
 * and otherwise falls back to the delegate's default behaviour. When a page starts loading, it
 * also drops that page's url from the bridge url cache through BridgeCacheManager.
 */
package gsdk.library.wrapper_jsbridge

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public object BridgeWebViewClient : WebViewClientDelegate {
  @JvmField
  public var changeQuickRedirect:ChangeQuickRedirect? = null

  @Override
  public override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = PatchProxy.proxy(arrayOf(view,
      url), this, changeQuickRedirect, false, "ea270001e8d84816c0dbbb3f01d729ff").run {
      // A non-null proxy answer is cast to Boolean and returned as the decision; otherwise the
      // delegate's default decides.
      if(this !=null) return result as Boolean
    return super.shouldOverrideUrlLoading(view, url)
  }

  @Override
  public override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?): Unit {
    if (PatchProxy.proxy(arrayOf(view, url, favicon), this, changeQuickRedirect, false,
        "99a1a3485d344f4550df1c7502933799") != null) {
      return
    }
    super.onPageStarted(view, url, favicon)
    // Null or empty urls stop here, which also keeps the !! below from throwing.
    if (TextUtils.isEmpty(url)) return
    BridgeCacheManager.removeCachedUrl(url!!)
  }
}
