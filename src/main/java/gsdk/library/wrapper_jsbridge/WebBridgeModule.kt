/*
 * Declares a base set of bridge methods that JavaScript can call, each under the name given in its
 * @BridgeMethod annotation. The class and methods are open so a subclass can supply the behaviour.
 * Here, close and the two swipe methods do nothing. onPageVisible and onPageInvisible answer
 * straight away through their JsBridgeContext. Every method except setTitle declares the public
 * privilege.
 */
package gsdk.library.wrapper_jsbridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject

@Deprecated("")
public open class WebBridgeModule {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  @BridgeMethod(value = "setTitle")
  public open fun setTitle(@BridgeParam("title") title: String,
      @BridgeParam("__all_params__") totalParams: JSONObject?): Unit {
    // modules bound to the page after this one (the title bridge) answer setTitle
  }

  @BridgeMethod(value = "close", privilege = "public")
  public open fun close(): Unit {
  }

  @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
  public open fun setSwipeEnabled(): Unit {
  }

  @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
  public open fun setSwipeDisabled(): Unit {
  }

  @BridgeMethod(value = "onPageVisible", privilege = "public")
  public open fun onPageVisible(@BridgeContext context: JsBridgeContext): Unit {
    // Replies at once with a success result whose payload is {"visible": true}; onPageInvisible
    // sends the same shape with false.
    context.callback(JsBridgeResult.createSuccessResult(JSONObject().put("visible", true)))
  }

  @BridgeMethod(value = "onPageInvisible", privilege = "public")
  public open fun onPageInvisible(@BridgeContext context: JsBridgeContext): Unit {
    context.callback(JsBridgeResult.createSuccessResult(JSONObject().put("visible", false)))
  }
}
