// Stand-in for the APM SDK's internal delegate (com.bytedance.apm.internal.ApmDelegate): a() is the
// one delegate, k() whether the APM has started; here that is the app's APM agent having started.
package com.bytedance.apm.internal;

public final class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();

    public static ApmDelegate a() {
        return INSTANCE;
    }

    public boolean k() {
        return gsdk.library.wrapper_apm.ApmAgent.getInstance().isStarted();
    }
}
