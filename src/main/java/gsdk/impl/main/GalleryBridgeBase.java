/*
 * Declares the abstract, public, synchronous "gallery" bridge method. A subclass supplies the
 * work, receives the call context and the full parameter object, and returns its result directly.
 */
package gsdk.impl.main;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 端上打开相册
 */
public abstract class GalleryBridgeBase {
  @BridgeMethod(value = "gallery", privilege = "public", sync = "SYNC")
  @NotNull
  public abstract  JsBridgeResult gallery(@BridgeContext JsBridgeContext eventTarget, @BridgeParam(value = "__all_params__") JSONObject params);

}
