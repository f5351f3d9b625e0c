/*
 * Contract that GBridge delegates to for one tunnel. It covers setup (null-parameter checking,
 * callback timeout, module and event registration), outgoing events and calls, listeners, and
 * entry points for messages arriving from the engine.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.exception.MethodExistException;

import java.util.Map;

import org.json.JSONObject;

public interface IGBridge {

    void setCheckParamNull(boolean isCheckParams);

    void setCallbackTimeout(long timeout);

    /**
     * Declared to throw MethodExistException, which GBridgeManager.registerModule catches and only
     * prints.
     */
    void registerModule(IBridgeModule module) throws MethodExistException;

    void registerEvent(String eventName);

    /**
     * Each deprecated JSONObject overload has a Map counterpart with the same other parameters.
     */
    @Deprecated
    void sendEvent(String eventName, JSONObject data);

    void sendEvent(String eventName, Map<String, Object> data);

    void call(String methodName);

    @Deprecated
    void call(String methodName, JSONObject data);

    void call(String methodName, Map<String, Object> data);

    @Deprecated
    void call(String methodName, JSONObject data, GBridgeCallback callback);

    void call(String methodName, Map<String, Object> data, GBridgeCallback callback);

    @Deprecated
    void call(String methodName, JSONObject data, GBridgeCallback callback, long timeout);

    /**
     * Takes a timeout for this one call, alongside the bridge-wide setCallbackTimeout.
     */
    void call(String methodName, Map<String, Object> data, GBridgeCallback callback, long timeout);

    void listen(String methodName, GBridgeCallback callback);

    void unListen(String methodName);

    void handleMsgFromEngine(String msg);

    /**
     * Unlike handleMsgFromEngine, returns a string result to the engine caller.
     */
    String handleMsgFromEngineSync(String msg);

    boolean hasNativeAPI(String method);

    String handleEngineMixCall(String mixMsg);

    void sendLocalEvent(String eventName, Map<String, Object> data);
}
