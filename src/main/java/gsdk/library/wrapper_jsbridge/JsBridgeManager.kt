/*
 * Gives the app one entry point for binding JS bridge modules to WebViews and for dispatching
 * bridge messages. Registration, binding, unbinding and privileges go to BridgeModuleBinder;
 * attaching WebViews and routing urls and requests go to BridgeDelegate. Most public methods first
 * call PatchProxy.proxy, and a non-null answer replaces the body; the Boolean methods then return
 * its result. Calls into BridgeDelegate, except isBridgeUrl, are wrapped so an exception is
 * printed and reported through the optional BridgeService under TAG. The dispatch methods return
 * false when that happens.
 */
package gsdk.library.wrapper_jsbridge

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.annotation.BridgePrivilege
import com.bytedance.sdk.bridge.api.BridgeService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import gsdk.library.wrapper_service_manager.ServiceManager2

/**
 * 实现jsbridge与WebView的绑定
 */
public object JsBridgeManager {
  @JvmField
  public var changeQuickRedirect: ChangeQuickRedirect? = null
  /**
   * Used as the tag for every reportErrorInfo call made from here.
   */
  public const val TAG = "JsBridgeManager"
  public var bridgeHandler: BridgeHandler? = null
  public var jsBridgeConfig: BridgeConfig? = null
  public var stringCallback: ResultCallback<String>? = null

  /**
   * Looked up once when the object is first used and may be null; every report uses a safe call,
   * so without the service only the printed stack trace remains.
   */
  private val bridgeService: BridgeService? =
      ServiceManager2.get<BridgeService>(BridgeService::class.java)

  /**
   * Ties the module's registration to lifecycle; the third argument handed to BridgeModuleBinder
   * is always null here.
   */
  public fun registerModule(bridgeModule: Any, lifecycle: Lifecycle): Unit {
    /**
     * 初始化jsbridge并注册桥接方法
     *
     * @param bridgeModule jsbridge方法的定义类
     */
    if (PatchProxy.proxy(arrayOf(bridgeModule, lifecycle), this, changeQuickRedirect, false,
        "b3e70517ae06f0bc6e77a0a37bac6a4e") != null) {
      return
    }
    BridgeModuleBinder.registerModule(bridgeModule, lifecycle, null)
  }

  /**
   * 注册jsbridge桥接方法
   */
  public fun registerModule(bridgeModule: Any): Unit {
    if (PatchProxy.proxy(arrayOf(bridgeModule), this, changeQuickRedirect, false,
        "34a7e5894c2e708e5066d98780ba5ab1") != null) {
      return
    }
    BridgeModuleBinder.registerModule(bridgeModule)
  }

  public fun bindModule(bridgeModule: Any, webView: WebView): Unit {
    /**
     * 初始化jsbridge并注册桥接方法
     *
     * @param bridgeModule jsbridge方法的定义类
     * @param webView
     */
    if (PatchProxy.proxy(arrayOf(bridgeModule, webView), this, changeQuickRedirect, false,
        "2fe0001c82d3c260c9605540f1367e25") != null) {
      return
    }
    BridgeModuleBinder.bindModule(bridgeModule, webView)
  }

  /**
   * Same as the WebView overload, but for an IWebView, which BridgeModuleBinder receives
   * unchanged.
   */
  public fun bindModule(bridgeModule: Any, webView: IWebView): Unit {
    /**
     * 初始化jsbridge并注册桥接方法
     *
     * @param bridgeModule jsbridge方法的定义类
     * @param webView IWebView
     */
    if (PatchProxy.proxy(arrayOf(bridgeModule, webView), this, changeQuickRedirect, false,
        "f5bd7f99805cd3629985823870b13171") != null) {
      return
    }
    BridgeModuleBinder.bindModule(bridgeModule, webView)
  }

  public fun unregisterModule(bridgeModule: Any, webView: WebView): Unit {
    if (PatchProxy.proxy(arrayOf(bridgeModule, webView), this, changeQuickRedirect, false,
        "86bcc3e97c20d444c5b23a5c3fdddb7f") != null) {
      return
    }
    BridgeModuleBinder.unregisterModule(bridgeModule, webView)
  }

  @Deprecated("Naming is not standardized, please refer to repalceWith.", replaceWith =
      ReplaceWith("unregisterJsBridgeWithWebView(webView: IWebView)", imports = arrayOf()))
  public fun unregisterModule(bridgeModule: Any, webView: IWebView): Unit {
    BridgeModuleBinder.unregisterModule(bridgeModule, webView)
  }

  /**
   * Hands the IWebView to BridgeModuleBinder.releaseWebView; no module argument is involved.
   */
  public fun releaseWebView(webView: IWebView): Unit {
    if (PatchProxy.proxy(arrayOf(webView), this, changeQuickRedirect, false,
        "0d656a6423bbbfd212d6e8b5d6a23a03") != null) {
      return
    }
    BridgeModuleBinder.releaseWebView(webView)
  }

  public fun removeModule(bridgeModule: Any, webView: WebView): Unit {
    if (PatchProxy.proxy(arrayOf(bridgeModule, webView), this, changeQuickRedirect, false,
        "961b714d54c97e240e4d9096f1655d2c") != null) {
      return
    }
    BridgeModuleBinder.removeModule(bridgeModule, webView)
  }

  /**
   * 注册js可调用的bridge方法的权限
   *
   * @param event 桥接事件名
   * @param privilege 权限，详见[BridgePrivilege]的定义
   */
  public fun registerPrivilege(event: String,
      @BridgePrivilege privilege: String): Unit {
    if (PatchProxy.proxy(arrayOf(event, privilege), this, changeQuickRedirect, false,
        "c0cbfd3e6180ecda198c4969d051756a") != null) {
      return
    }
    BridgeModuleBinder.registerPrivilege(event, privilege)
  }

  /**
   * 绑定一个WebView
   */
  @JvmOverloads
  public fun attachWebView(webView: WebView, lifecycle: Lifecycle? = null): Unit {
    if (PatchProxy.proxy(arrayOf(webView, lifecycle), this, changeQuickRedirect, false,
        "9e0ff405b48780402d024c35f90fe4f0") != null) {
      return
    }
    // Attach failures are caught so setup errors never reach the caller; the report text is
    // prefixed with delegateJavaScriptInterface.
    try {
      // wrapWebView turns the plain WebView into the form delegateJavaScriptInterface takes, so
      // this follows the same path as the IWebView overload below.
      BridgeDelegate.delegateJavaScriptInterface(BridgeDelegate.wrapWebView(webView), lifecycle)
    } catch (e: Exception) {
      e.printStackTrace()
      val msg = Log.getStackTraceString(e)
      bridgeService?.reportErrorInfo(TAG, "delegateJavaScriptInterface = $msg")
    }
  }

  @JvmOverloads
  public fun attachWebView(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle? =
      null): Unit {
    /**
     * 绑定一个WebView及其WebViewClient
     */
    if (PatchProxy.proxy(arrayOf(webView, client, lifecycle), this, changeQuickRedirect, false,
        "b7e7bb34b9334ed43a298af1b98d5bdf") != null) {
      return
    }
    try {
      BridgeDelegate.delegateWebView(webView, client, lifecycle)
    } catch (e: Exception) {
      e.printStackTrace()
      val msg = Log.getStackTraceString(e)
      bridgeService?.reportErrorInfo(TAG, "delegateWebView = $msg")
    }
  }

  /**
   * 分发url中的jsbridge消息
   */
  @JvmOverloads
  public fun dispatchMessage(webView: WebView, url: String, lifecycle: Lifecycle? = null): Boolean =
      PatchProxy.proxy(arrayOf(webView, url, lifecycle), this, changeQuickRedirect, false,
      "831f5241813c336354e73f0e82fb2ebd").run {
    // The cast to Boolean sits outside the try, so a patched result that is not a Boolean throws
    // to the caller.
    if (this !=null) return result as Boolean
    try {
      // Whatever delegateMessage returns for url goes straight back; false is also returned when
      // it throws, so a caller cannot tell a failure from a plain false answer.
      return BridgeDelegate.delegateMessage(BridgeDelegate.wrapWebView(webView), url,
          lifecycle)
    } catch (e: Exception) {
      e.printStackTrace()
      val msg = Log.getStackTraceString(e)
      bridgeService?.reportErrorInfo(TAG, "delegateMessage = $msg")
      return false
    }
  }

  /**
   * 分发url中的jsbridge消息
   */
  @JvmOverloads
  public fun dispatchMessage(webView: IWebView, url: String, lifecycle: Lifecycle? = null): Boolean =
      PatchProxy.proxy(arrayOf(webView, url, lifecycle), this, changeQuickRedirect, false,
      "551d9ea72fb7f7cc3b9f0024d0ef09c1").run {
    if (this !=null) return result as Boolean
    try {
      // No wrapping is needed here because the IWebView is passed to delegateMessage as is.
      return BridgeDelegate.delegateMessage(webView, url,
          lifecycle)
    } catch (e: Exception) {
      e.printStackTrace()
      val msg = Log.getStackTraceString(e)
      bridgeService?.reportErrorInfo(TAG, "delegateMessage = $msg")
      return false
    }
  }

  /**
   * 绑定一个IWebView
   */
  @JvmOverloads
  public fun attachWebView(webView: IWebView, lifecycle: Lifecycle? = null): Unit {
    if (PatchProxy.proxy(arrayOf(webView, lifecycle), this, changeQuickRedirect, false,
        "2680538836f378d9bdcd4794d401bda7") != null) {
      return
    }
    try {
      BridgeDelegate.delegateJavaScriptInterface(webView, lifecycle)
    } catch (e: Exception) {
      e.printStackTrace()
      val msg = Log.getStackTraceString(e)
      bridgeService?.reportErrorInfo(TAG, "delegateJavaScriptInterface = $msg")
    }
  }

  /**
   * Routes an already built BridgeRequest with its JsBridgeContext instead of parsing a url; an
   * exception is reported with the delegateRequest prefix and gives false.
   */
  @JvmOverloads
  public fun dispatchRequest(request: BridgeRequest, bridgeContext: JsBridgeContext, lifecycle: Lifecycle?
      = null): Boolean = PatchProxy.proxy(arrayOf(request, bridgeContext, lifecycle), this,
      changeQuickRedirect, false, "eb35255fa80dcbd258eb4efd9e8c6c0a").run {
    if (this !=null) return result as Boolean
    try {
      return BridgeDelegate.delegateRequest(request, bridgeContext, lifecycle)
    } catch (e: Exception) {
      e.printStackTrace()
      val msg = Log.getStackTraceString(e)
      bridgeService?.reportErrorInfo(TAG, "delegateRequest = $msg")
      return false
    }
  }

  /**
   * 判断url是否和JSBridge相关
   *
   * @param url
   */
  internal fun reportError(info: String) {
    bridgeService?.reportErrorInfo(TAG, info)
  }

  /**
   * Unlike the dispatch methods, this has no try/catch, so an exception from
   * BridgeDelegate.isBridgeUrl reaches the caller.
   */
  public fun isBridgeUrl(url: String):
      Boolean = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false,
      "5267f172829cde779b0ce53516c45248").run {
    if (this !=null) return result as Boolean
    return BridgeDelegate.isBridgeUrl(url)
  }
}
