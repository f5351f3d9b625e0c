// Stand-in for the Npth crash SDK's native crash monitor (com.bytedance.crash.nativecrash.NativeImpl):
// the real one installs signal handlers in native code; here a() only records that it was started
// and for which app.
package com.bytedance.crash.nativecrash;

import android.content.Context;

public final class NativeImpl {
    private static volatile String startedFor;

    private NativeImpl() {
    }

    /** Starts the native crash monitor for the app of the context. */
    public static void a(Context context) {
        startedFor = context == null ? null : context.getPackageName();
    }

    /** The package the monitor was started for, or null. */
    public static String startedFor() {
        return startedFor;
    }
}
