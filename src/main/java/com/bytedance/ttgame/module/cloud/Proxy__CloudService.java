/*
 * Implements ICloudService by delegating each method to a private CloudService and surrounding
 * every delegated call with entry and exit reports to that service's moduleApiMonitor. Each method
 * first passes its arguments, boxed into an Object array, to PatchProxy along with a per-method
 * key string. A non-null result ends the call, and value-returning methods hand back result.result
 * cast to their return type instead of asking the service. The reports identify a call by module
 * "main", the interface and implementation class names, the method name, the parameter type names
 * and the return type name. The exit report runs only when the delegated call returns normally.
 */
package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__CloudService implements ICloudService {

  /**
   * Static hook passed to every PatchProxy call below; nothing in this class sets its value.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Object fetchValue(String key) {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{key}, this, changeQuickRedirect, false, "83effee0f0766598c59931842edf1c11");
    // When patched, neither report is sent and the service is not called; the returned Object is
    // passed back unchanged, null included.
    if (result != null) {
      return result.result;
    }
    // The return type is reported here as an empty string while the other methods name theirs; the
    // monitor forwards it without resolving it.
    proxy.moduleApiMonitor
        .onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", new String[]{
                "java.lang.String"
            }, "");
    Object value = proxy.fetchValue(key);
    proxy.moduleApiMonitor
        .onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "fetchValue", new String[]{
                "java.lang.String"
            }, "");
    return value;
  }

  @Override
  public boolean getHasByteHistoryAccount() {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "0b8455cabd44a40028d5d5f5ddf013a4");
    if (result != null) {
      // result.result is unboxed to boolean, so a patch for this method must supply a non-null
      // Boolean.
      return (boolean) result.result;
    }
    // No-argument methods report an empty parameter type array.
    proxy.moduleApiMonitor
        .onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "getHasByteHistoryAccount",
            new String[]{

            }, "boolean");
    boolean hasAccount = proxy.getHasByteHistoryAccount();
    proxy.moduleApiMonitor
        .onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "getHasByteHistoryAccount",
            new String[]{

            }, "boolean");
    return hasAccount;
  }

  @Override
  public void init() {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "606d850a8f9be5fd20f245aef39a4306");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "init", new String[]{

                                      }, "void");
    proxy.init();
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "init", new String[]{

                                                    }, "void");
  }

  @Override
  public boolean isHideLoginWay(int type) {
    // The int argument is autoboxed to an Integer in the array given to PatchProxy and is reported
    // by the primitive name "int".
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{type}, this, changeQuickRedirect, false, "3dab532cca778b956923372cc504fadd");
    if (result != null) {
      // A patch's Boolean replaces the service lookup for the given type; for example, a patch
      // returning true makes this call report hidden without CloudService being asked.
      return (boolean) result.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "isHideLoginWay", new String[]{
            "int"
        }, "boolean");
    boolean hidden = proxy.isHideLoginWay(type);
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "isHideLoginWay", new String[]{
            "int"
        }, "boolean");
    return hidden;
  }

  @Override
  public boolean isRequestSuccess() {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "1e79e02043ccc45ffac4b3cb22866299");
    if (result != null) {
      return (boolean) result.result;
    }
    proxy.moduleApiMonitor
        .onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", new String[]{

                                      }, "boolean");
    // The value is read from the service on every call; the wrapper keeps no copy of it.
    boolean success = proxy.isRequestSuccess();
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "isRequestSuccess", new String[]{

                                                    }, "boolean");
    return success;
  }

  @Override
  public void loadCloudInfo() {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "bc352981aebfa65fb873f961214da292");
    if (result != null) {
      return;
    }
    // The no-argument and callback overloads report the same method name, "loadCloudInfo". The
    // monitor can tell them apart only by the parameter type array, which is empty here and holds
    // ICloudServiceCallback in the other overload.
    proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{

                                      }, "void");
    proxy.loadCloudInfo();
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{

                                                    }, "void");
  }

  @Override
  public void loadCloudInfo(ICloudServiceCallback iCloudServiceCallback) {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{iCloudServiceCallback}, this, changeQuickRedirect, false, "550e8bb3007a94098b2adae5853533e5");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{
            "com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"
        }, "void");
    // The callback is handed to the service unchanged; the exit report marks the return of
    // loadCloudInfo itself, not the invocation of the callback.
    proxy.loadCloudInfo(iCloudServiceCallback);
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "loadCloudInfo", new String[]{
            "com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback"
        }, "void");
  }

  @Override
  public String privatePolicyUrl() {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "e1b950a355df560aafe93ed828de8c0d");
    if (result != null) {
      // A patch must return a String or null here, since the value is cast to String.
      return (String) result.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", new String[]{

                                      }, "java.lang.String");
    String url = proxy.privatePolicyUrl();
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "privatePolicyUrl", new String[]{

                                                    }, "java.lang.String");
    return url;
  }

  @Override
  public void setHasByteHistoryAccount(boolean hasAccount) {
    // the patch hook receives the flag as a Byte (1 or 0)
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{new Byte(hasAccount ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
            "f134c6ae3298f1e98872b3de2a7c0062");
    if (result != null) {
      return;
    }
    proxy.moduleApiMonitor
        .onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "setHasByteHistoryAccount",
            new String[]{
                "boolean"
            }, "void");
    // The original boolean, not the Byte built for PatchProxy, goes to the service and is reported
    // as "boolean".
    proxy.setHasByteHistoryAccount(hasAccount);
    proxy.moduleApiMonitor
        .onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
            "com.bytedance.ttgame.module.cloud.CloudService", "setHasByteHistoryAccount",
            new String[]{
                "boolean"
            }, "void");
  }

  /**
   * Mirrors privatePolicyUrl: the same patch and report steps, with the service's string returned
   * unchanged.
   */
  @Override
  public String userProtocolUrl() {
    PatchProxyResult result = PatchProxy
        .proxy(new Object[]{}, this, changeQuickRedirect, false, "5a4d6f81447045ae6661615cfe314923");
    if (result != null) {
      return (String) result.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", new String[]{

                                      }, "java.lang.String");
    String url = proxy.userProtocolUrl();
    proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.cloud.api.ICloudService",
        "com.bytedance.ttgame.module.cloud.CloudService", "userProtocolUrl", new String[]{

                                                    }, "java.lang.String");
    return url;
  }

  /**
   * Created with the wrapper and never reassigned; every delegated call and every moduleApiMonitor
   * lookup goes through this one instance.
   */
  private CloudService proxy = new CloudService();

  /**
   * Hands out the inner CloudService directly, so callers using it bypass the patch check and the
   * monitor reports.
   */
  public ICloudService getProxy() {
    return proxy;
  }
}
