/*
 * Keeps one bridge object per tunnel name and forwards every messaging operation to an NBridgeImpl
 * created for that tunnel. Instances live in a static concurrent map filled lazily by getInstance.
 * Engine call handlers are kept in a second static map keyed by the same tunnel string, so
 * setEngineCall on an instance is visible through the static getCurrentEngineCall. Callers
 * register modules and events, send events, make calls with an optional callback and timeout, and
 * push engine messages in through the handle methods. Each of these delegates to the
 * implementation with its arguments unchanged.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.exception.MethodExistException;
import com.bytedance.ttgame.framework.gbridge.internal.NBridgeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GBridge {

    /**
     * Implementation that every public operation delegates to; assigned once in the constructor
     * for this instance's tunnel.
     */
    private IGBridge bridgeImpl;
    private String mCurrentTunnel;
    /**
     * Shared across all tunnels: one GBridge per tunnel string, created on the first getInstance
     * for it; nothing here removes entries.
     */
    private static Map<String, GBridge> mBridgeMap = new ConcurrentHashMap<>();
    /**
     * Engine call handler per tunnel; a later setEngineCall for the same tunnel replaces the
     * earlier one.
     */
    private static Map<String, IEngineCall> mEngineCallMap = new ConcurrentHashMap<>();

    private GBridge(String tunnel) {
        mCurrentTunnel = tunnel;
        bridgeImpl = new NBridgeImpl(tunnel);
    }

    /**
     * Double-checked creation: the unlocked containsKey avoids locking once the tunnel exists, and
     * the second check under the class lock stops two threads from both constructing a bridge for
     * a new tunnel. A null tunnel throws, because ConcurrentHashMap rejects null keys.
     */
    public static GBridge getInstance(String tunnel) {
        if (!mBridgeMap.containsKey(tunnel)) {
            synchronized (GBridge.class) {
                if (!mBridgeMap.containsKey(tunnel)) {
                    GBridge bridge = new GBridge(tunnel);
                    mBridgeMap.put(tunnel, bridge);
                }
            }
        }
        return mBridgeMap.get(tunnel);
    }

    public static List<GBridge> getAllGBridge() {
        // Returns a copy, so callers can iterate it while other threads add tunnels.
        return new ArrayList<>(mBridgeMap.values());
    }

    public String getTunnel() {
        return mCurrentTunnel;
    }

    /**
     * Returns null for a tunnel whose handler was never set.
     */
    public static IEngineCall getCurrentEngineCall(String tunnel) {
        return mEngineCallMap.get(tunnel);
    }

    /**
     * Stores the handler in the static map under this bridge's tunnel, not in the instance.
     */
    public void setEngineCall(IEngineCall engineCall) {
        mEngineCallMap.put(mCurrentTunnel, engineCall);
    }

    public void setCheckParamNull(boolean isCheckParams) {
        if (null != bridgeImpl) {
            bridgeImpl.setCheckParamNull(isCheckParams);
        }
    }

    public void setCallbackTimeout(long timeout) {
        if (null != bridgeImpl) {
            bridgeImpl.setCallbackTimeout(timeout);
        }
    }


    public void registerModule(IBridgeModule module) throws MethodExistException {
        if (bridgeImpl != null) {
            bridgeImpl.registerModule(module);
        }
    }

    public void registerEvent(String eventName) {
        if (bridgeImpl != null) {
            bridgeImpl.registerEvent(eventName);
        }
    }

    @Deprecated
    public void sendEvent(String eventName, JSONObject data) {
        if (bridgeImpl != null) {
            bridgeImpl.sendEvent(eventName, data);
        }
    }

    public void sendEvent(String eventName, Map<String, Object> data) {
        if (bridgeImpl != null) {
            bridgeImpl.sendEvent(eventName, data);
        }
    }

    public void call(String methodName) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName);
        }
    }

    @Deprecated
    public void call(String methodName, JSONObject data) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data);
        }
    }

    public void call(String methodName, Map<String, Object> data) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data);
        }
    }

    @Deprecated
    public void call(String methodName, JSONObject data, GBridgeCallback callback) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback);
        }
    }

    public void call(String methodName, Map<String, Object> data, GBridgeCallback callback) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback);
        }
    }

    @Deprecated
    public void call(String methodName, JSONObject data, GBridgeCallback callback, long timeout) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback, timeout);
        }
    }

    public void call(String methodName, Map<String, Object> data, GBridgeCallback callback, long timeout) {
        if (bridgeImpl != null) {
            bridgeImpl.call(methodName, data, callback, timeout);
        }
    }

    public void listen(String methodName, GBridgeCallback callback) {
        if (null != bridgeImpl) {
            bridgeImpl.listen(methodName, callback);
        }
    }

    public void unListen(String methodName) {
        if (null != bridgeImpl) {
            bridgeImpl.unListen(methodName);
        }
    }

    public void handleMsgFromEngine(String msg) {
        if (null != bridgeImpl) {
            bridgeImpl.handleMsgFromEngine(msg);
        }
    }

    /**
     * Synchronous variant: returns the implementation's reply string, or null when there is no
     * implementation.
     */
    public String handleMsgFromEngineSync(String msg) {
        if (null != bridgeImpl) {
            return bridgeImpl.handleMsgFromEngineSync(msg);
        }
        return null;
    }

    /**
     * Fixed value, the same for every tunnel.
     */
    public int getSdkVerInt() {
        return 3;
    }

    public boolean hasNativeAPI(String method) {
        if (null != bridgeImpl) {
            return bridgeImpl.hasNativeAPI(method);
        }
        return false;
    }

    /**
     * Returns null in the same case as handleMsgFromEngineSync.
     */
    public String handleEngineMixCall(String msg) {
        if (null != bridgeImpl) {
            return bridgeImpl.handleEngineMixCall(msg);
        }
        return null;
    }

    public void sendLocalEvent(String eventName, Map<String, Object> data) {
        if (bridgeImpl != null) {
            bridgeImpl.sendLocalEvent(eventName, data);
        }
    }
}
