package com.bytedance.ttgame.gbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/** The engine's side for the bridge-module tests: starts the Unity activity, sends, reads answers. */
final class GbridgeBridgeHost {
    private static int sIdentify = 7000;
    private int mSeen;

    GbridgeBridgeHost() {
        StandInServer.start();
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        // What the SDK init's base services (InitManager.initBaseServices, run by the channel's
        // init) set up for the services' requests: config, common parameters, server URL.
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "4321";
        SdkCoreData.getInstance().init(app, sdkConfig, new HashMap<>());
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        TTNetUtil.init(app, "", sdkConfig);
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        mSeen = UnityPlayer.sentMessages().size();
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

    /** The device the SDK's device register would have registered. */
    private static final class DeviceInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_gb"); map.put("openudid", "udid_gb"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_gb"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_gb"; }
        @Override public String getUserId() { return ""; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "test"; }
    }
}
