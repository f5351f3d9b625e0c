package com.bytedance.ttgame.gbridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.ss.android.common.lib.AppLogNewUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's side for the bridge-module tests (on GameApplication, with the stand-in server
 * started before it): starts the Unity activity, asks for the SDK init, sends, reads answers.
 */
final class GbridgeBridgeHost {
    private static int sIdentify = 7000;
    private int mSeen;

    GbridgeBridgeHost() throws Exception {
        // The app's start (GameApplication) runs the SDK init, which ends once the device is
        // registered and the game's activity has started; then the game asks for the init.
        for (int i = 0; i < 200 && !launchLogged(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        for (int i = 0; i < 200 && !appInitDone(); i++) {
            // The init checks for the device id every 2 s of the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        mSeen = UnityPlayer.sentMessages().size();
        JSONObject init = answer(call("requestSDKInit", null)).getJSONObject("value");
        if (init.getInt("code") != 0) {
            throw new AssertionError("SDK init: " + init);
        }
    }

    private static boolean appInitDone() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameApplication")) {
            if (item.msg.startsWith("SDK init")) {
                return true;
            }
        }
        return false;
    }

    private static boolean launchLogged() {
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            if (event.name.equals("launch")) {
                return true;
            }
        }
        return false;
    }

    /** Sends a call (type 0) and returns its identify. */
    int call(String target, JSONObject param) throws Exception {
        int identify = ++sIdentify;
        JSONObject msg = new JSONObject().put("native_sdk_ver", 3).put("source", 1).put("type", 0)
                .put("target", target).put("identify", identify);
        if (param != null) {
            msg.put("param", param);
        }
        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, msg.toString());
        return identify;
    }

    /** Sends a sync call as the engine does and returns the answer's JSON. */
    JSONObject callSync(String target, JSONObject param) throws Exception {
        JSONObject msg = new JSONObject().put("native_sdk_ver", 3).put("source", 1).put("type", 0)
                .put("target", target).put("identify", ++sIdentify);
        if (param != null) {
            msg.put("param", param);
        }
        return new JSONObject(GBridgeManager.handleMsgFromEngineSync(GBridgeManager.TUNNEL_UNITY, msg.toString()));
    }

    /** The engine listens for an event (type 1). */
    void listen(String event) throws Exception {
        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, new JSONObject().put("native_sdk_ver", 3)
                .put("source", 1).put("type", 1).put("target", event).put("identify", ++sIdentify).toString());
    }

    /** Messages the SDK sent to the game since the last read, running the main looper first. */
    List<JSONObject> received() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> out = new ArrayList<>();
        List<String[]> sent = UnityPlayer.sentMessages();
        for (; mSeen < sent.size(); mSeen++) {
            out.add(new JSONObject(sent.get(mSeen)[2]));
        }
        return out;
    }

    /** Waits (running the looper) for the answer to the call with this identify. */
    JSONObject answer(int identify) throws Exception {
        return waitFor(m -> m.optLong("identify", -1) == identify);
    }

    /** Waits (running the looper) for the event with this name. */
    JSONObject event(String name) throws Exception {
        return waitFor(m -> m.optInt("type") == 3 && name.equals(m.optString("target")));
    }

    private final List<JSONObject> mPending = new ArrayList<>();

    private JSONObject waitFor(java.util.function.Predicate<JSONObject> match) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            mPending.addAll(received());
            for (JSONObject m : mPending) {
                if (match.test(m)) {
                    mPending.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer; got " + mPending);
    }
}
