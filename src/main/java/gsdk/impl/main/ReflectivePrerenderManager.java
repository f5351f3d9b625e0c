/*
 * Implements PrerenderManager by forwarding each call through reflection to an implementation
 * object created at construction from the caller's class loader. Target methods come from a static
 * cache keyed by method name. A call is skipped when either the instance or the named method is
 * missing. Reflection failures are logged under the TT_WEBVIEW tag and swallowed, so callers never
 * see an exception.
 */
package gsdk.impl.main;

import android.content.Context;

import com.bytedance.lynx.webview.glue.PrerenderManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.Map;

public class ReflectivePrerenderManager implements PrerenderManager {
  // Robust hot-patch redirect
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String implClassName = "com.bytedance.webview.chromium.PrerenderManagerImpl";
  private static final String logTag = "TT_WEBVIEW";
  /**
   * Built once when the class initializes and shared by all instances. A key holds a single
   * Method, so only one overload per name can be reached.
   */
  private static Map<String, Method> methodCache = ReflectUtils.collectMethods(PrerenderManager.class, implClassName);
  /**
   * Stays null when loading fails, which turns every method below into a no-op.
   */
  private Object impl = null;

  /**
   * Loads the class without running its static initializer and needs a public no-argument
   * constructor. Any failure, including a missing class, is only logged.
   */
  public ReflectivePrerenderManager(Context ctx) {
    try {
      Class clazz = Class.forName("com.bytedance.webview.chromium.PrerenderManagerImpl", false, ctx.getClassLoader());
      impl = clazz.newInstance();
    } catch (Exception e) {
      Logger.d(logTag, "get PrerenderManager failure");
    }
  }

  @Override
  public void prefetchToMemory(String url, int expectedNumberOfHits) {
    if (PatchProxy.proxy(new Object[]{url, new Integer(expectedNumberOfHits)}, this, changeQuickRedirect, false, "5f87cca5fd4eb891eb75325e5f2710c2") != null) {
      return;
    }
    Method m = methodCache.get("prefetchToMemory");
    if (this.impl != null && m != null) {
      // Exceptions thrown inside the target arrive as InvocationTargetException and are caught
      // together with access and argument errors.
      try {
        m.invoke(this.impl, url, expectedNumberOfHits);
      } catch (Exception e) {
        Logger.d(logTag, "PrerenderManager.prefetchToMemory error");
      }
    }
  }

  @Override
  public void removePrefetchToMemory(String url) {
    if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "2f661ce8ac9f235f61e493f46a5504b9") != null) {
      return;
    }
    Method m = methodCache.get("removePrefetchToMemory");
    if (this.impl != null && m != null) {
      try {
        m.invoke(this.impl, url);
      } catch (Exception e) {
        Logger.d(logTag, "PrerenderManager.removePrefetchToMemory error");
      }
    }
  }

  @Override
  public void clearQueuedPrefetchToMemory() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3aefe7d0bc26924f9059cf5bb84ffb96") != null) {
      return;
    }
    Method m = methodCache.get("clearQueuedPrefetchToMemory");
    if (this.impl != null && m != null) {
      try {
        m.invoke(this.impl);
      } catch (Exception e) {
        Logger.d(logTag, "PrerenderManager.clearQueuedPrefetchToMemory error");
      }
    }
  }

  @Override
  public void destroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8e4fae435ead6c38086e419ecec06c9e") != null) {
      return;
    }
    Method m = methodCache.get("destroy");
    if (this.impl != null && m != null) {
      try {
        m.invoke(this.impl);
      } catch (Exception e) {
        Logger.d(logTag, "PrerenderManager.destroy error");
      }
    }
  }

  @Override
  public void setClient(Object client) {
    if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, "028fb514089e9d6161f0199dedd8c5e9") != null) {
      return;
    }
    Method m = methodCache.get("setClient");
    if (this.impl != null && m != null) {
      try {
        m.invoke(this.impl, client);
      } catch (Exception e) {
        Logger.d(logTag, "PrerenderManager.setClient error");
      }
    }
  }

  @Override
  public void setClient(PrerenderManager.Client client) {
    if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, "a567509b6cfda6fbd2307fa23edbfd34") != null) {
      return;
    }
    // The cast selects the Object overload. Without it, the call would resolve back to this method
    // and recurse forever.
    this.setClient((Object)client);
  }
}
