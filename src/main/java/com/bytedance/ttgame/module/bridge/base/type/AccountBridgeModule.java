/*
 * Exposes a synchronous JS bridge method named logout that marks the SDK config service as logged
 * off and reports success to the calling page.
 */
package com.bytedance.ttgame.module.bridge.base.type;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;

import org.json.JSONObject;

@Keep
public class AccountBridgeModule {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The flag is set before the callback fires, so the page only hears success once the logoff
   * state is recorded; the success result carries no data and no message.
   */
  @BridgeMethod(value = "logout", privilege = "public", sync = "SYNC")
  public void logout(@BridgeContext JsBridgeContext mBridgeContext) {
    if (PatchProxy.proxy(new Object[]{mBridgeContext}, this, changeQuickRedirect, false,
        "eee1df7698b000a840e1e25d5e6f4cc7") != null) {
      return;
    }

    WebViewService.logUtil.i("Account", "AccountLogout");
    //设置注销状态
    ModuleManager.INSTANCE
        .getService(IGameSdkConfigService.class)
        .setIsLogoff(true);
    //成功返回
    mBridgeContext.callback(JsBridgeResult.Companion.createSuccessResult((JSONObject) null, (String) null));
  }
}
