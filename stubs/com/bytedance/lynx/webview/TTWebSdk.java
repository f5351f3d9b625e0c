// Stand-in for the TTWebView SDK's entry point (com.bytedance.lynx.webview.TTWebSdk): it keeps what
// the host hands it (task handler, process name, ABI, app info getter) and, as no TTWebView engine
// ships here, initialises to the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.AppInfoGetter;

public final class TTWebSdk {
    /** How the host runs the SDK's background work. */
    public interface a {
        void a(Runnable runnable, g_2 priority);

        void a(Runnable runnable, long delayMillis);

        void a(Runnable runnable, f message);
    }

    /** Task priorities. */
    public enum g_2 {Normal, IO, Background, Single, HandlerThread}

    /** Task kinds the SDK posts. */
    public enum f {PreInit, DexCompile, Download}

    private static a appHandler;
    private static String processName;
    private static String hostAbi;
    private static AppInfoGetter appInfoGetter;
    private static volatile boolean initialized;

    private TTWebSdk() {
    }

    public static void setAppHandler(a handler) {
        appHandler = handler;
    }

    public static void setRunningProcessName(String name) {
        processName = name;
    }

    public static void setHostAbi(String abi) {
        hostAbi = abi;
    }

    public static void setAppInfoGetter(AppInfoGetter getter) {
        appInfoGetter = getter;
    }

    public static AppInfoGetter getAppInfoGetter() {
        return appInfoGetter;
    }

    /** Without an engine to load, the pre-init step runs through the host's handler and ends there. */
    public static void initTTWebView(Context context) {
        if (appHandler != null) {
            appHandler.a(() -> initialized = true, f.PreInit);
        } else {
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Pages are shown by the system WebView. */
    public static boolean isTTWebView() {
        return false;
    }
}
