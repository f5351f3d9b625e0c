// Stand-in for the native logger's hook that hands the address of its native write function to
// native code; the Java stand-in logger has none and hands on 0.
package com.ss.android.agilelogger;

public interface INativeFuncAddrCallback {
    void onNativeFuncReady(long funcAddr);
}
