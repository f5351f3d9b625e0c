/*
 * Wraps a DownloadService that it creates itself and exposes it through IDownloadService, adding a
 * patch check and call monitoring around every interface method. Each method first passes its
 * arguments, this and the static changeQuickRedirect to Robust's PatchProxy.proxy. When that
 * returns a non-null PatchProxyResult, its result is cast to the method's return type and
 * returned, and the wrapped service is never touched. Otherwise the wrapped service's
 * moduleApiMonitor gets onProxyApiEnter, the same-named method runs on the wrapped service, and
 * onProxyApiExit follows with the identical description before the value is returned.
 */
package com.bytedance.ttgame.module.download;

import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadData;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__DownloadService implements IDownloadService {
  /**
   * Static, so one value serves every instance; every method hands it to PatchProxy.proxy, and a
   * non-null answer from that call stands in for the whole method body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Built together with the wrapper, so each wrapper owns a separate DownloadService; every call
   * that is not patched reaches this instance.
   */
  private DownloadService proxy = new DownloadService();

  /**
   * Hands out the wrapped instance itself, so calls made on it skip both the PatchProxy check and
   * the monitor enter/exit reporting done by this class.
   */
  public IDownloadService getProxy() {
    return proxy;
  }

  @Override
  public int deleteDownload(String s) {
    // The argument array carries the parameters in declaration order, and the constant string is
    // this method's own; each method below uses a different string, so copying a method means
    // giving it its own.
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{s}, this, changeQuickRedirect, false,
        "8948339fa816df93f9da54a9bf479061");
    // A non-null PatchProxyResult means the call was handled; result is an Object that the cast
    // unboxes, so it must hold an Integer here.
    if (proxyResult4 != null) {
      return (int) proxyResult4.result;
    }
    // The six values are module name, interface name, implementation class, method name, parameter
    // type names and return type name; the exit call must repeat them exactly so the monitor can
    // pair enter with exit.
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "deleteDownload", new String[]{"java.lang.String"}, "int");
    int result = proxy.deleteDownload(s);
    // Runs only when deleteDownload returns normally; nothing here catches an exception, so a
    // throwing delegate leaves an enter without a matching exit.
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "deleteDownload", new String[]{"java.lang.String"}, "int");
    return result;
  }

  @Override
  public int getDownlodingTaskCountMax() {
    // A method with no parameters still passes an empty array rather than null, matching the shape
    // the other methods use.
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{}, this, changeQuickRedirect, false,
        "cdca804e4d530cc191613af304acc6f7");
    if (proxyResult4 != null) {
      return (int) proxyResult4.result;
    }
    // An empty String[] describes the missing parameter list to the monitor.
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "getDownlodingTaskCountMax", new String[]{}, "int");
    int result = proxy.getDownlodingTaskCountMax();
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "getDownlodingTaskCountMax", new String[]{}, "int");
    return result;
  }

  @Override
  public IDownloadMultiTask obtainDownloadMultiTask(DownloadMultiConfig downloadMultiConfig) {
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{downloadMultiConfig}, this, changeQuickRedirect, false,
        "42d7a1605d2a9226708bba46b207c2be");
    if (proxyResult4 != null) {
      // The result is cast to IDownloadMultiTask, so a handled call may also return null if the
      // PatchProxyResult holds no object.
      return (IDownloadMultiTask) proxyResult4.result;
    }
    // The parameter and return types are given as fully qualified class names, the same form the
    // other methods use for their own types.
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "obtainDownloadMultiTask", new String[]{"com.bytedance.ttgame.module.download.api.DownloadMultiConfig"}, "com.bytedance.ttgame.module.download.api.IDownloadMultiTask");
    IDownloadMultiTask result = proxy.obtainDownloadMultiTask(downloadMultiConfig);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "obtainDownloadMultiTask", new String[]{"com.bytedance.ttgame.module.download.api.DownloadMultiConfig"}, "com.bytedance.ttgame.module.download.api.IDownloadMultiTask");
    return result;
  }

  @Override
  public IDownloadTask obtainDownloadTask(DownloadConfig downloadConfig) {
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{downloadConfig}, this, changeQuickRedirect, false,
        "477bad2cc9336a9a06f321924d0a6605");
    if (proxyResult4 != null) {
      // Same pattern as obtainDownloadMultiTask, with the result cast to IDownloadTask.
      return (IDownloadTask) proxyResult4.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "obtainDownloadTask", new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig"}, "com.bytedance.ttgame.module.download.api.IDownloadTask");
    IDownloadTask result = proxy.obtainDownloadTask(downloadConfig);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "obtainDownloadTask", new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig"}, "com.bytedance.ttgame.module.download.api.IDownloadTask");
    return result;
  }

  @Override
  public int pauseDownload(String s) {
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{s}, this, changeQuickRedirect, false,
        "da9dfe252f36f6e373ecd7347b44e0cf");
    if (proxyResult4 != null) {
      return (int) proxyResult4.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "pauseDownload", new String[]{"java.lang.String"}, "int");
    // The task identifier string is passed through unchanged; the int status comes straight from
    // the wrapped service.
    int result = proxy.pauseDownload(s);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "pauseDownload", new String[]{"java.lang.String"}, "int");
    return result;
  }

  @Override
  public DownloadData queryDownloadInfo(String s) {
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{s}, this, changeQuickRedirect, false,
        "2527d3fe6684bead37e04f0fd7b69711");
    if (proxyResult4 != null) {
      return (DownloadData) proxyResult4.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "queryDownloadInfo", new String[]{"java.lang.String"}, "com.bytedance.ttgame.module.download.api.DownloadData");
    // Whatever DownloadData the wrapped service returns, including null, goes back to the caller
    // as is.
    DownloadData result = proxy.queryDownloadInfo(s);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "queryDownloadInfo", new String[]{"java.lang.String"}, "com.bytedance.ttgame.module.download.api.DownloadData");
    return result;
  }

  @Override
  public int resumeDownload(String s) {
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{s}, this, changeQuickRedirect, false,
        "86ce2dea147fb4940674db221ec2127d");
    if (proxyResult4 != null) {
      return (int) proxyResult4.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "resumeDownload", new String[]{"java.lang.String"}, "int");
    int result = proxy.resumeDownload(s);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "resumeDownload", new String[]{"java.lang.String"}, "int");
    return result;
  }

  @Override
  public boolean setDownlodingTaskCountMax(int i) {
    // The int parameter is autoboxed to an Integer so that it fits in the Object array.
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{i}, this, changeQuickRedirect, false,
        "4b405dd5f7f522c48c7cc854155d594b");
    if (proxyResult4 != null) {
      // The cast unboxes result, so a patch must supply a Boolean here.
      return (boolean) proxyResult4.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "setDownlodingTaskCountMax", new String[]{"int"}, "boolean");
    boolean result = proxy.setDownlodingTaskCountMax(i);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "setDownlodingTaskCountMax", new String[]{"int"}, "boolean");
    return result;
  }

  @Override
  public void setThrottleNetSpeed(String s, long l) {
    // The static field is read once into a local so the same value is used for the whole check.
    ChangeQuickRedirect redirect = changeQuickRedirect;
    // With no return value to pass on, only whether the result is null matters; a non-null result
    // ends the call before the monitor or the delegate runs.
    if (PatchProxy.proxy(
        new Object[]{s, l}, this, redirect, false,
        "fc7b632df72027cf47a92a1a1fd90ce7") != null) {
      return;
    }
    // "void" is the return type name reported for methods that return nothing.
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "setThrottleNetSpeed", new String[]{"java.lang.String", "long"}, "void");
    proxy.setThrottleNetSpeed(s, l);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "setThrottleNetSpeed", new String[]{"java.lang.String", "long"}, "void");
  }

  @Override
  public int startDownload(DownloadConfig downloadConfig, IDownloadListener iDownloadListener) {
    // Both arguments are passed in declaration order, config first and listener second, matching
    // the parameter type list sent to the monitor.
    PatchProxyResult proxyResult4 = PatchProxy.proxy(
        new Object[]{downloadConfig,iDownloadListener}, this, changeQuickRedirect, false,
        "c827ab450a00861b98e8058a9ed8242e");
    if (proxyResult4 != null) {
      return (int) proxyResult4.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "startDownload", new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig", "com.bytedance.ttgame.module.download.api.IDownloadListener"}, "int");
    // The listener is passed to the wrapped service unchanged; this wrapper never wraps it or
    // calls it itself.
    int result = proxy.startDownload(downloadConfig,iDownloadListener);
    proxy.moduleApiMonitor.onProxyApiExit("download", "com.bytedance.ttgame.module.download.api.IDownloadService", "com.bytedance.ttgame.module.download.DownloadService", "startDownload", new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig", "com.bytedance.ttgame.module.download.api.IDownloadListener"}, "int");
    return result;
  }
}
