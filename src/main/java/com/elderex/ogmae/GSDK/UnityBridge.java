package com.elderex.ogmae.GSDK;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IEngineCall;
import com.unity3d.player.UnityPlayer;

/**
 * Joins the Unity game to the SDK's GBridge on tunnel "tunnel_unity". The game sends its bridge
 * messages to GBridgeManager.handleMsgFromEngine (or handleMsgFromEngineSync); each message the
 * SDK sends back reaches the game object GAME_OBJECT's method METHOD through UnitySendMessage.
 */
public class UnityBridge implements IEngineCall {
    public static final String GAME_OBJECT = "GSDKBridge";
    public static final String METHOD = "OnMsgFromNative";

    /**
     * Opens the tunnel; runs on the thread that started the Unity activity, whose looper the
     * bridge keeps for its timeouts.
     */
    public static void start() {
        GBridgeManager.initTunnel(GBridgeManager.TUNNEL_UNITY, new UnityBridge());
    }

    @Override
    public void callEngine(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, msg);
    }
}
