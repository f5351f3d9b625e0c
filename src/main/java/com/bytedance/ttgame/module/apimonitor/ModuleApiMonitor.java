/*
 * Resolves the interface and implementation class names of a module API call and forwards them to
 * one of two handlers owned by the instance, along with the method name and the parameter and
 * return type strings. onApiEnter and onApiExit feed apmHandler's beforeInvoke and afterInvoke,
 * and onProxyApiEnter and onProxyApiExit feed the same pair on internalApiHandler. Each method
 * first offers its arguments to PatchProxy and stops there when that returns non-null.
 */
package com.bytedance.ttgame.module.apimonitor;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.main.BootTaskInterceptor;
import gsdk.impl.main.InternalApiGuard;

public class ModuleApiMonitor {

  /**
   * Static hook handed to each PatchProxy call in this class; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Both handlers are created per monitor instance, so separate monitors never share one.
   */
  private final BootTaskInterceptor apmHandler = new BootTaskInterceptor();
  private final InternalApiGuard internalApiHandler = new InternalApiGuard();

  public void onApiEnter(@NonNull String moduleName, @NonNull String apiClass,
      @NonNull String implClass, @NonNull String apiMethod, @NonNull String[] parameters,
      @NonNull String retType) {
    if (PatchProxy.proxy(new Object[]{moduleName, apiClass, implClass, apiMethod, parameters, retType}, this,
        changeQuickRedirect, false, "7262ed2fa8f494c252f39de792c4e0dc") != null) {
      return;
    }
    Class<?> clazz = null;
    Class<?> impl = null;
    // Class.forName also initializes the class it loads. If the interface name fails to load, the
    // implementation name is not tried, and the failure is printed and swallowed so that a bad
    // name does not throw out of this method.
    try {
      clazz = Class.forName(apiClass);
      impl = Class.forName(implClass);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // The handler runs only when both names resolved; the parameter and return type strings, such
    // as "int" or "void", are passed on unresolved, so primitive names are fine there.
    if (clazz != null && impl != null) {
      apmHandler.beforeInvoke(moduleName, (Class) clazz, (Class) impl, apiMethod, parameters, retType);
    }
  }

  /**
   * Uses the same lookup and failure handling as onApiEnter, ending in the matching afterInvoke.
   */
  public void onApiExit(@NonNull String moduleName, @NonNull String apiClass,
      @NonNull String implClass, @NonNull String apiMethod, @NonNull String[] parameters,
      @NonNull String retType) {
    if (PatchProxy.proxy(new Object[]{moduleName, apiClass, implClass, apiMethod, parameters, retType}, this,
        changeQuickRedirect, false, "89bb1835c5d5544714957230dd1d2577") != null) {
      return;
    }
    Class<?> clazz = null;
    Class<?> impl = null;
    try {
      clazz = Class.forName(apiClass);
      impl = Class.forName(implClass);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    if (clazz != null && impl != null) {
      apmHandler.afterInvoke(moduleName, (Class) clazz, (Class) impl, apiMethod, parameters, retType);
    }
  }

  /**
   * Follows the same steps as onApiEnter but routes to internalApiHandler; the Proxy__ wrappers
   * call methods of this name before and after each delegated call.
   */
  public void onProxyApiEnter(@NonNull String moduleName, @NonNull String apiClass,
      @NonNull String implClass, @NonNull String apiMethod, @NonNull String[] parameters,
      @NonNull String retType) {
    if (PatchProxy.proxy(new Object[]{moduleName, apiClass, implClass, apiMethod, parameters, retType}, this,
        changeQuickRedirect, false, "b9f00295bfca7d6d0c9f8608e8f2bbb7") != null) {
      return;
    }
    Class<?> clazz = null;
    Class<?> impl = null;
    try {
      clazz = Class.forName(apiClass);
      impl = Class.forName(implClass);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    if (clazz != null && impl != null) {
      internalApiHandler.beforeInvoke(moduleName, (Class) clazz, (Class) impl, apiMethod, parameters, retType);
    }
  }

  public void onProxyApiExit(@NonNull String moduleName, @NonNull String apiClass,
      @NonNull String implClass, @NonNull String apiMethod, @NonNull String[] parameters,
      @NonNull String retType) {
    if (PatchProxy.proxy(new Object[]{moduleName, apiClass, implClass, apiMethod, parameters, retType}, this,
        changeQuickRedirect, false, "437777d3e9ef6187315b1ab4c35e3cc2") != null) {
      return;
    }
    Class<?> clazz = null;
    Class<?> impl = null;
    try {
      clazz = Class.forName(apiClass);
      impl = Class.forName(implClass);
    } catch (Throwable t) {
      t.printStackTrace();
    }

    if (clazz != null && impl != null) {
      internalApiHandler.afterInvoke(moduleName, (Class) clazz, (Class) impl, apiMethod, parameters, retType);
    }
  }
}
