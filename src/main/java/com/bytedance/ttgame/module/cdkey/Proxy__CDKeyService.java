/*
 * Implements ICDKeyService by forwarding each call to a private CDKeyService. Each method first
 * lets PatchProxy take the call and returns at once on a non-null result. Otherwise it reports
 * entry to the service's moduleApiMonitor, calls the service, and then reports exit with the same
 * module, interface, implementation, method and parameter type names. If the delegated call
 * throws, the exit report is skipped.
 */
package com.bytedance.ttgame.module.cdkey;

import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__CDKeyService implements ICDKeyService {

  /**
   * Both methods here return nothing, so a patch result only stops the call. Nested callback types
   * are named in binary form with a dollar sign, as in ICDKeyService$CDKeyExchangeCallback.
   */
  @Override
  public void cdkeyExchange(CDKeyInfo cdKeyInfo,
      CDKeyExchangeCallback callback) {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{cdKeyInfo, callback}, this, changeQuickRedirect, false, "479ba6b9984f5ebbca192a4cdf7bcf2b");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor
        .onProxyApiEnter("main", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService",
            "com.bytedance.ttgame.module.cdkey.CDKeyService", "cdkeyExchange", new String[]{
                "com.bytedance.ttgame.module.cdkey.api.CDKeyInfo",
                "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"
            }, "void");
    proxy.cdkeyExchange(cdKeyInfo, callback);
    proxy.moduleApiMonitor
        .onProxyApiExit("main", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService",
            "com.bytedance.ttgame.module.cdkey.CDKeyService", "cdkeyExchange", new String[]{
                "com.bytedance.ttgame.module.cdkey.api.CDKeyInfo",
                "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"
            }, "void");
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void gmGiftExchange(GMUserInfo info, ExchangeCallback callback) {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, "8e94eef82698e60e595c59020bd1bad8");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor
        .onProxyApiEnter("main", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService",
            "com.bytedance.ttgame.module.cdkey.CDKeyService", "gmGiftExchange", new String[]{
                "com.bytedance.ttgame.module.cdkey.api.GMUserInfo",
                "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"
            }, "void");
    proxy.gmGiftExchange(info, callback);
    proxy.moduleApiMonitor
        .onProxyApiExit("main", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService",
            "com.bytedance.ttgame.module.cdkey.CDKeyService", "gmGiftExchange", new String[]{
                "com.bytedance.ttgame.module.cdkey.api.GMUserInfo",
                "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"
            }, "void");
  }

  /**
   * The wrapped service is created with this wrapper and never reassigned; every delegated call
   * and monitor lookup goes through it.
   */
  private CDKeyService proxy = new CDKeyService();

  /**
   * Returns the inner service itself, so calls made through it skip both the patch check and the
   * monitor reports.
   */
  public ICDKeyService getProxy() {
    return proxy;
  }
}
