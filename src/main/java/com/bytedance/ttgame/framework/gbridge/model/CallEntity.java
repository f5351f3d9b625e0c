package com.bytedance.ttgame.framework.gbridge.model;

import com.bytedance.ttgame.framework.gbridge.GBridgeCallback;

/**
 * A call the SDK made to the engine and awaits the answer of.
 */
public class CallEntity {
    private long timeout;
    private long addTime;
    private GBridgeCallback callback;
    private String callName;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public GBridgeCallback getCallback() {
        return callback;
    }

    public void setCallback(GBridgeCallback callback) {
        this.callback = callback;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }
}
