// Stand-in for ByteDance's TTNet network engine entry (com.bytedance.ttnet.TTNetInit): it keeps
// the app's network dependency and environment; the engine itself is not started, HTTP goes
// through the retrofit stand-in's client.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import gsdk.library.wrapper_net.NetDepend;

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

    /** Starts the engine with the app's hooks for common parameters and network callbacks. */
    public static void tryInitTTNet(Context context, Application application, Object clientFactory,
                                    Object callback, Object commandListener, boolean isMainProcess) {
    }

    public static void forceInitCronetKernel() {
    }
}
