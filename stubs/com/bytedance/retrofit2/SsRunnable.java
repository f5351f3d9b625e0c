// Stand-in for ByteDance's retrofit fork (com.bytedance.retrofit2): only the members the SDK calls.
package com.bytedance.retrofit2;

/** A request task handed to the http executor, with its scheduling hints. */
public interface SsRunnable extends Runnable {
    int priority();

    boolean isStreaming();

    int getRequestDelayTime();
}
