package com.bytedance.ttgame.framework.gbridge.model;

import org.json.JSONObject;

/**
 * One bridge message. source: 1 the engine calls the SDK, 2 the engine answers the SDK.
 * type: 0 call, 1 listen, 2 unlisten, 3 event.
 */
public class BridgeMsg {
    private int source;
    private int type;
    private String target;
    private long callbackId;
    private JSONObject param;
    private Object data;
    private int code;
    private String failMsg;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public long getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }
}
