package com.bytedance.ttgame.framework.gbridge;

/**
 * Answer of the engine to a call or an event the SDK listens to.
 */
public interface GBridgeCallback {
    void onSuccess(Object data);

    void onFailed(int code, String failMsg);

    void onTimeout();
}
