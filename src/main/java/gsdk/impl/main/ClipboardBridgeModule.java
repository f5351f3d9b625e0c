/*
 * Bridge methods that copy text to the clipboard and report GPU details. setClipboardData answers
 * synchronously, with code 1 only when text was copied. getGpuInfo answers through the context
 * callback with values from GpuInfoHelper.
 */
package gsdk.impl.main;

import android.app.Activity;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.sdk.module.utils.ClipboardUtils;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;
import gsdk.library.wrapper_utility.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 剪贴板真正执行的模块，拷贝文本到粘贴板
 */

public class ClipboardBridgeModule extends BridgeModuleBase {
  private static final String TAG = "kj";

  public ClipboardBridgeModule() {
    this(BridgeHelper.INSTANCE);
  }

  protected ClipboardBridgeModule(@NotNull BridgeArgResolver resolver) {
    super(resolver);
  }

  @BridgeMethod(value = "setClipboardData", sync = "SYNC")
  @NotNull
  public JsBridgeResult setClipboardDataBridge(
    @BridgeContext JsBridgeContext eventTarget,
    @BridgeParam(value = "content") String data,
    @BridgeParam(value = "__all_params__") JSONObject params
  ) {
    WebViewService.logUtil.i("setClipboardDataBridge", "content: " + data);
    if (!host.isValid(eventTarget)){
      return BridgeResultHelper.denied("noPrivilege");
    }
    // Code stays 0 when there is no activity, the content is empty or setText throws a
    // RuntimeException. The result is still "success", and only the code reports the outcome.
    int code = 0;
    JSONObject ret = new JSONObject();
    try {
      Activity activity = eventTarget.getActivity();
      if (activity != null && !StringUtils.isEmpty(data)) {
        // The clipboard label passed is an empty string.
        ClipboardUtils.INSTANCE.setText(activity, "", data);
        code = 1;
      }
    } catch (RuntimeException e) {
    }

    try {
      ret.put("code", code);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return JsBridgeResult.Companion.createSuccessResult(ret, "success");
  }

  /**
   * 获取当前GPU信息，主要是opengl 相关的内容
   */
  @BridgeMethod(value = "getGpuInfo")
  @NotNull
  public void getGpuInfo(@BridgeContext JsBridgeContext eventTarget) {
    WebViewService.logUtil.i("getGPUInfo", "getGPUInfo");
    // Checks the caller with BridgeHelper.INSTANCE; a rejected caller gets a no-privilege callback
    // and nothing else runs.
    if (!BridgeHelper.INSTANCE.isValid(eventTarget)) {
      eventTarget.callback(JsBridgeResult.Companion.createNoPrivilegeResult());
      return;
    }
    JSONObject info = new JSONObject();
    try {
      info.put("deviceVendor", GpuInfoHelper.getDeviceVendor());
      info.put("deviceModel", GpuInfoHelper.getDeviceModel());
      info.put("supportVersion", GpuInfoHelper.getSupportVersion());
      info.put("maxTextureSize", GpuInfoHelper.getMaxTextureSize());
      info.put("glslVersion", GpuInfoHelper.getGlslVersion());
      eventTarget.callback(JsBridgeResult.Companion.createSuccessResult(info, "success"));
    } catch (JSONException e) {
      // On a JSONException the error result carries whatever keys were put before the failure.
      eventTarget.callback(JsBridgeResult.Companion.createErrorResult("JSONException", info));
      Timber.e("getGPUInfo", e.getLocalizedMessage());
    }
  }
}
