// Stand-in for the video editor SDK's log bridge (com.ss.android.ttve.monitor): the native side that
// would forward the editor's own events to the app log; it has nothing to forward here.
package com.ss.android.ttve.monitor;

public class ApplogUtilsInvoker {
    private static boolean initialized;

    public static synchronized void nativeInit() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
