// Stand-in for ByteDance's TTNet network engine entry (com.bytedance.ttnet.TTNetInit): it keeps
// the app's network dependency and environment and hands the app's hooks to the URL processor;
// the engine itself is not started, HTTP goes through the retrofit stand-in's client.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import gsdk.library.wrapper_net.NetDepend;
import gsdk.library.wrapper_net.UrlParamProcessor;
import gsdk.library.wrapper_net.NetworkParams;

public final class TTNetInit {
    /** The server environment the engine talks to. */
    public enum a {
        DEBUG, RELEASE
    }

    private static volatile NetDepend ttNetDepend;
    private static volatile a env = a.RELEASE;

    private TTNetInit() {
    }

    public static NetDepend getTTNetDepend() {
        return ttNetDepend;
    }

    public static void setTTNetDepend(NetDepend depend) {
        ttNetDepend = depend;
    }

    public static void setEnv(a environment) {
        env = environment;
    }

    /** Starts the engine: the app's common-parameter hook and callback go to the URL processor. */
    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook<?> commonParamsHook,
                                    UrlParamProcessor.Callback callback, Object commandListener, boolean isMainProcess) {
        UrlParamProcessor.init(commonParamsHook, callback);
    }

    public static void forceInitCronetKernel() {
    }
}
