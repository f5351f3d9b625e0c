/*
 * Static entry point to the per-tunnel bridges: each method looks up, or creates on first use, the
 * GBridge for a tunnel name and forwards the call to it. Set up a tunnel with initTunnel to attach
 * its engine call handler, plus registerModule and registerEvent. Then it can send events, forward
 * engine messages and call engine methods. Two methods act on every existing bridge instead of one
 * tunnel.
 */
package com.bytedance.ttgame.framework.gbridge;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GBridgeManager {

    private GBridgeManager() {
    }

    /**
     * Tunnel names used as keys in GBridge's map; getInstance accepts any other string as a tunnel
     * too.
     */
    public static final String TUNNEL_RN = "tunnel_rn";
    public static final String TUNNEL_UNITY = "tunnel_unity";
    public static final String TUNNEL_UNREAL = "tunnel_unreal";
    public static final String TUNNEL_ENDER = "tunnel_ender";

    /**
     * Creates the tunnel's bridge if needed, so it can be the first call made for that tunnel.
     */
    public static void initTunnel(String tunnel, IEngineCall engineCall) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.setEngineCall(engineCall);
    }

    /**
     * The tunnel comes from the module itself. Any exception, including MethodExistException from
     * the bridge, is printed and not rethrown, so callers get no signal that registration failed.
     */
    public static void registerModule(IBridgeModule module) {
        try {
            GBridge.getInstance(module.getBridgeTunnel()).registerModule(module);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerEvent(String tunnel, String eventName) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.registerEvent(eventName);
    }

    public static void sendEvent(String tunnel, String eventName, JSONObject data) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.sendEvent(eventName, data);
    }

    public static void sendEvent(String tunnel, String eventName, Map<String, Object> data) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.sendEvent(eventName, data);
    }

    public static void handleMsgFromEngine(String tunnel, String msg) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.handleMsgFromEngine(msg);
    }

    public static String handleMsgFromEngineSync(String tunnel, String msg) {
        GBridge bridge = GBridge.getInstance(tunnel);
        return bridge.handleMsgFromEngineSync(msg);
    }

    public static void sendLocalEvent(String tunnel, String eventName, Map<String, Object> data) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.sendLocalEvent(eventName, data);
    }

    public static void setCallbackTimeout(String tunnel, long timeout) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.setCallbackTimeout(timeout);
    }

    /**
     * Applies only to bridges that exist at this moment; a tunnel created afterwards is not
     * covered by this call.
     */
    public static void setCallbackTimeout(long timeout) {
        List<GBridge> bridges = GBridge.getAllGBridge();
        for (GBridge bridge : bridges) {
            bridge.setCallbackTimeout(timeout);
        }
    }

    public static void callEngineMethod(String tunnel, String funName) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.call(funName);
    }

    public static void callEngineMethod(String tunnel, String funName, Map<String, Object> data) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.call(funName, data);
    }

    public static void callEngineMethod(String tunnel, String funName, Map<String, Object> data, GBridgeCallback gBridgeCallback) {
        GBridge bridge = GBridge.getInstance(tunnel);
        bridge.call(funName, data, gBridgeCallback);
    }

    /**
     * Broadcasts the same call, data and callback object to every existing bridge except the one
     * for TUNNEL_RN. For example, with bridges for tunnel_unity and tunnel_rn, only tunnel_unity
     * receives the call.
     */
    public static void callEngineMethod(String funName, Map<String, Object> data, GBridgeCallback gBridgeCallback) {
        List<GBridge> bridges = GBridge.getAllGBridge();
        // Iterates a snapshot list, so bridges created during the loop are skipped.
        for (int i = 0, length = bridges.size(); i < length; i++) {
            GBridge bridge = bridges.get(i);
            if (bridge != null && !TUNNEL_RN.equals(bridge.getTunnel())) {
                bridge.call(funName, data, gBridgeCallback);
            }
        }
    }
}
