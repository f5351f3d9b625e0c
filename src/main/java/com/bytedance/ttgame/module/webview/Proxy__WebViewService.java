/*
 * Wraps one WebViewService behind the IWebViewService interface and adds two layers around every
 * call. Each method first hands its arguments to Robust's PatchProxy.proxy with the static
 * changeQuickRedirect and a string key of its own, and returns at once if that call gives back a
 * non-null result. Otherwise it reports entry to the wrapped service's moduleApiMonitor, passes
 * the same arguments on to the wrapped service, then reports exit. The only state is the wrapped
 * instance built in the constructor and the static redirect field that all instances share.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__WebViewService implements IWebViewService {
    /**
     * Shared by every instance and passed as the redirect argument to each PatchProxy.proxy call
     * below; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and never replaced. Every interface call is forwarded to it,
     * and its moduleApiMonitor field receives the enter and exit reports.
     */
    private WebViewService proxy;

    public Proxy__WebViewService() {
        this.proxy = new WebViewService();
    }


    /**
     * Returns the wrapped WebViewService itself, so calls made on the returned object skip both
     * the PatchProxy check and the monitor reporting that the methods below add.
     */
    public IWebViewService getProxy() {
        return proxy;
    }

    /**
     * Shows the pattern every method here follows. The arguments go into an Object array in
     * declared order, along with this method's own key string. A non-null result from PatchProxy
     * ends the call with no delegation and no monitor reports. Otherwise the enter report names
     * the interface, the implementation class, the method, its parameter type names and the return
     * type "void". The exit report is sent only after the delegate returns normally. If the
     * delegate throws, no exit report is sent, because no finally block wraps the call.
     */
    @Override
    public void showWebView(Context context, String url, String openType) {
        if (PatchProxy.proxy(new Object[]{context, url, openType}, this, changeQuickRedirect, false, "5daadb0f91274863982894516b51ee31") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");

        this.proxy.showWebView(context, url, openType);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Same sequence as the three-argument form. The Bundle is added to the PatchProxy arguments,
     * to the monitor's parameter-type list and to the delegated call.
     */
    @Override
    public void showWebView(Context context, String url, String openType, Bundle arguments) {
        if (PatchProxy.proxy(new Object[]{context, url, openType, arguments}, this, changeQuickRedirect, false, "c84f0e0415d33cda925f43e99902c127") != null) {
            return;
        }

        // The monitor tells showWebView overloads apart only by this parameter-type array, so it
        // must list exactly the parameters of this signature.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle"}, "void");

        this.proxy.showWebView(context, url, openType, arguments);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle"}, "void");
    }

    /**
     * Same sequence, passing both the Bundle and the error-code callback through. The type list
     * has five entries in the same order as the parameters.
     */
    @Override
    public void showWebView(Context context, String url, String openType, Bundle arguments, IWebViewErrorCodeCallback errorCodeCallback) {
        if (PatchProxy.proxy(new Object[]{context, url, openType, arguments, errorCodeCallback}, this, changeQuickRedirect, false, "40b53b929bec700f231528f831b56303") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");

        this.proxy.showWebView(context, url, openType, arguments, errorCodeCallback);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    /**
     * This overload takes the error-code callback without a Bundle. Its parameter-type array lists
     * four types with IWebViewErrorCodeCallback fourth, which keeps its monitor reports apart from
     * the Bundle-only form.
     */
    @Override
    public void showWebView(Context context, String url, String openType, IWebViewErrorCodeCallback webViewErrorCodeCallback) {
        if (PatchProxy.proxy(new Object[]{context, url, openType, webViewErrorCodeCallback}, this, changeQuickRedirect, false, "96a9ade1e47bfa2f1c6421c6c8b245c7") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");

        this.proxy.showWebView(context, url, openType, webViewErrorCodeCallback);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    /**
     * First of three showWebViewWithCallback overloads. The monitor gets the other method name;
     * PatchProxy key, argument array, enter, delegate and exit work as in the showWebView methods.
     */
    @Override
    public void showWebViewWithCallback(Context context, String url, String openType, Bundle arguments, IExitWebViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, openType, arguments, callback}, this, changeQuickRedirect, false, "58d7a8378432dab4067a967af86e0f7b") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback"}, "void");

        this.proxy.showWebViewWithCallback(context, url, openType, arguments, callback);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback"}, "void");
    }

    /**
     * Adds the error-code callback after the exit callback. The argument array, type list and
     * delegated call all keep that order.
     */
    @Override
    public void showWebViewWithCallback(Context context, String url, String openType, Bundle arguments, IExitWebViewCallback callback, IWebViewErrorCodeCallback errorCodeCallback) {
        if (PatchProxy.proxy(new Object[]{context, url, openType, arguments, callback, errorCodeCallback}, this, changeQuickRedirect, false, "2aa5a7ea156161ed9b10dcacf1cc274c") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");

        this.proxy.showWebViewWithCallback(context, url, openType, arguments, callback, errorCodeCallback);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    /**
     * The widest overload, with seven parameters. Each of the three callbacks is passed to the
     * wrapped service as it was received.
     */
    @Override
    public void showWebViewWithCallback(Context context, String url, String openType, Bundle arguments, IExitWebViewCallback callback, IWebViewErrorCodeCallback errorCodeCallback, IExecuteCustomCallback executeCustomCallback) {
        if (PatchProxy.proxy(new Object[]{context, url, openType, arguments, callback, errorCodeCallback, executeCustomCallback}, this, changeQuickRedirect, false, "faf6ed60f4b8b222657bc64c0366bdf6") != null) {
            return;
        }

        this.proxy.moduleApiMonitor.onProxyApiEnter("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback", "com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback"}, "void");

        this.proxy.showWebViewWithCallback(context, url, openType, arguments, callback, errorCodeCallback, executeCustomCallback);

        this.proxy.moduleApiMonitor.onProxyApiExit("main", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback", "com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback"}, "void");
    }
}
