// Stand-in for the video editor SDK's native callback hub (com.ss.android.ttve.nativePort).
package com.ss.android.ttve.nativePort;

public class NativeCallbacks {
    /** A listener the native side calls back. */
    public interface a {
    }
}
