/*
 * Wraps one incoming bridge message with its tunnel so a handler can answer it later. Replies
 * carry either success data or an error code and message. MsgPacker packs each reply against the
 * original message, and EngineUtil sends it back on the same tunnel. Without a message, nothing is
 * sent and only a warning is logged.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;
import com.bytedance.ttgame.framework.gbridge.utils.EngineUtil;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.bytedance.ttgame.framework.gbridge.utils.MsgPacker;

import java.util.Map;

import org.json.JSONObject;

public class GBridgeContext {

    /**
     * May be null; every reply method checks it before packing.
     */
    private BridgeMsg bridgeMsg;
    private String mCurrentTunnel;

    public GBridgeContext(String currentTunnel, BridgeMsg bridgeMsg) {
        mCurrentTunnel = currentTunnel;
        this.bridgeMsg = bridgeMsg;
    }

    public BridgeMsg getBridgeMsg() {
        return bridgeMsg;
    }

    @Deprecated
    public void callBackResult(JSONObject data) {
        if (null != bridgeMsg) {
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackMsg(bridgeMsg, data));
        } else {
            LogUtil.w("callBackResult：bridgeMsg null.");
        }
    }

    public void callBackResult(Map<String, Object> data) {
        if (null != bridgeMsg) {
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackMsg(bridgeMsg, data));
        } else {
            LogUtil.w("callBackResult：bridgeMsg null.");
        }
    }

    public void callBackFailed(int errCode, String errMsg) {
        if (null != bridgeMsg) {
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackFailMsg(bridgeMsg, errCode, errMsg));
        } else {
            LogUtil.w("callBackFailed：bridgeMsg null.");
        }
    }
}
