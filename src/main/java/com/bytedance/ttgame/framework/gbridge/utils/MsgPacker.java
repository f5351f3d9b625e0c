package com.bytedance.ttgame.framework.gbridge.utils;

import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Packs and unpacks bridge messages. A message is a JSON object:
 * {"native_sdk_ver":3, "source":1|2, "type":0-3, "target":name, "identify":id, "param":{...},
 * "value":..., "code":0, "failMsg":...}. source 1 is a call (or listen, unlisten, event) from the
 * sender, source 2 an answer to the receiver's call with the same identify.
 */
public class MsgPacker {
    private static final int NATIVE_SDK_VER = 3;

    public static BridgeMsg unPacketMsg(JSONObject msg) {
        BridgeMsg bridgeMsg = new BridgeMsg();
        bridgeMsg.setSource(msg.optInt("source"));
        bridgeMsg.setType(msg.optInt("type"));
        bridgeMsg.setTarget(msg.optString("target"));
        bridgeMsg.setCallbackId(msg.optLong("identify"));
        bridgeMsg.setParam(msg.optJSONObject("param"));
        bridgeMsg.setData(msg.opt("value"));
        bridgeMsg.setCode(msg.optInt("code"));
        bridgeMsg.setFailMsg(msg.optString("failMsg"));
        return bridgeMsg;
    }

    public static JSONObject packetCallbackMsg(BridgeMsg bridgeMsg, JSONObject data) {
        JSONObject msg = answer(bridgeMsg);
        put(msg, "value", data);
        put(msg, "code", 0);
        return msg;
    }

    public static JSONObject packetCallbackMsg(BridgeMsg bridgeMsg, Map<String, Object> data) {
        return packetCallbackMsg(bridgeMsg, data == null ? null : new JSONObject(data));
    }

    public static JSONObject packetCallbackFailMsg(BridgeMsg bridgeMsg, int errCode, String errMsg) {
        JSONObject msg = answer(bridgeMsg);
        put(msg, "code", errCode);
        put(msg, "failMsg", errMsg);
        return msg;
    }

    public static JSONObject packetCallMsg(String target, JSONObject param, long identify) {
        JSONObject msg = call(0, target);
        put(msg, "identify", identify);
        put(msg, "param", param);
        return msg;
    }

    public static JSONObject packetEventMsg(String event, JSONObject data) {
        JSONObject msg = call(3, event);
        put(msg, "value", data);
        put(msg, "code", 0);
        return msg;
    }

    public static JSONObject packetEventMsg(String event, Map<String, Object> data) {
        return packetEventMsg(event, data == null ? null : new JSONObject(data));
    }

    public static JSONObject packetListenMsg(String target) {
        return call(1, target);
    }

    public static JSONObject packUnListenMsg(String target) {
        return call(2, target);
    }

    private static JSONObject answer(BridgeMsg bridgeMsg) {
        JSONObject msg = new JSONObject();
        put(msg, "native_sdk_ver", NATIVE_SDK_VER);
        put(msg, "source", 2);
        put(msg, "type", bridgeMsg.getType());
        put(msg, "target", bridgeMsg.getTarget());
        put(msg, "identify", bridgeMsg.getCallbackId());
        return msg;
    }

    private static JSONObject call(int type, String target) {
        JSONObject msg = new JSONObject();
        put(msg, "native_sdk_ver", NATIVE_SDK_VER);
        put(msg, "source", 1);
        put(msg, "type", type);
        put(msg, "target", target);
        return msg;
    }

    private static void put(JSONObject msg, String key, Object value) {
        try {
            msg.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("MsgPacker", e);
        }
    }
}
