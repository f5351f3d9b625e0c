package gsdk.library.wrapper_jsbridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.meituan.robust.ChangeQuickRedirect
import org.json.JSONObject

@Deprecated("")
public abstract class WebBridgeModule {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The "__all_params__" parameter hands over the complete parameter object together with title,
   * so extra fields can be read from totalParams.
   */
  @BridgeMethod(value = "setTitle")
  public abstract fun setTitle(@BridgeParam("title") title: String,
      @BridgeParam("__all_params__") totalParams: JSONObject?): Unit

  /**
   * Every method below declares privilege "public", while setTitle keeps the annotation's default
   * privilege.
   */
  @BridgeMethod(value = "close", privilege = "public")
  public abstract fun close(): Unit

  @BridgeMethod(value = "setSwipeEnabled", privilege = "public")
  public abstract fun setSwipeEnabled(): Unit

  @BridgeMethod(value = "setSwipeDisabled", privilege = "public")
  public abstract fun setSwipeDisabled(): Unit

  @BridgeMethod(value = "onPageVisible", privilege = "public")
  public abstract fun onPageVisible(@BridgeContext context: BridgeWebContext): Unit

  @BridgeMethod(value = "onPageInvisible", privilege = "public")
  public abstract fun onPageInvisible(@BridgeContext context: BridgeWebContext): Unit
}
