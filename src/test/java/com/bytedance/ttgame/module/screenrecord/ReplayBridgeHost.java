package com.bytedance.ttgame.module.screenrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.AppLogContext;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;
import gsdk.impl.screenrecord.RecordTaskManager;
import standin.server.StandInServer;
import timber.log.Timber;

/**
 * The engine's side of the replay bridge: starts the game's Unity activity, registers the replay
 * module as the game does ("registerReplay"), sends bridge messages and reads what the SDK sends
 * back. Also plays the system's part in a recording: the consent dialog's answer and the bound
 * recording service.
 */
final class ReplayBridgeHost {
    private static int sIdentify = 9000;
    private final List<JSONObject> mPending = new ArrayList<>();
    /** The services the system created for the app, by class name. */
    private final Map<String, android.app.Service> mServices = new HashMap<>();
    private int mSeen;
    final Application app;

    ReplayBridgeHost() throws Exception {
        this(appConfig(), () -> { });
    }

    private static SdkConfig appConfig() {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "4321";
        return sdkConfig;
    }

    /** A start with the game's config, running the given module boot tasks before the game's activity. */
    ReplayBridgeHost(SdkConfig sdkConfig, Runnable boot) throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // What GameApplication's attachBaseContext does (the tests run on a plain Application).
        ModuleManager.INSTANCE.setAppContext(app);
        // A fresh start of the game's process: the screen record service (with its recorder
        // connection) is created anew.
        java.lang.reflect.Field cache = com.bytedance.ttgame.library.module_manager.InstanceProvider.class.getDeclaredField("serviceCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(com.bytedance.ttgame.library.module_manager.InstanceProvider.INSTANCE))
                .remove(com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService.class.getName());
        // So is the game's bridge, whose modules the Unity activity registers again.
        java.lang.reflect.Field bridges = com.bytedance.ttgame.framework.gbridge.GBridge.class.getDeclaredField("mBridgeMap");
        bridges.setAccessible(true);
        ((Map<?, ?>) bridges.get(null)).remove(GBridgeManager.TUNNEL_UNITY);
        java.lang.reflect.Field registered = com.elderex.ogmae.GSDK.UnityBridge.class.getDeclaredField("sModulesRegistered");
        registered.setAccessible(true);
        registered.set(null, false);
        startServices();
        // What the SDK init's base services set up for the requests: config, common parameters,
        // server URL, the app id the app log puts on each request, the signed-in user.
        SdkCoreData.getInstance().init(app, sdkConfig, new HashMap<>());
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        TTNetUtil.init(app, "", sdkConfig);
        TTNetUtil.setAppLogInfoContext(new AppLogContext(sdkConfig.appId));
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
        IGameSdkConfigService session = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        session.init(app);
        session.setUniqueId("open_rb");
        boot.run();
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        mSeen = UnityPlayer.sentMessages().size();
        call("registerReplay", null);
    }

    private JSONObject message(String target, JSONObject param, int type) throws Exception {
        JSONObject msg = new JSONObject().put("native_sdk_ver", 3).put("source", 1).put("type", type)
                .put("target", target).put("identify", ++sIdentify);
        if (param != null) {
            msg.put("param", param);
        }
        return msg;
    }

    /** Sends a call and returns its identify; the main thread then runs what the call posted. */
    int call(String target, JSONObject param) throws Exception {
        JSONObject msg = message(target, param, 0);
        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, msg.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return msg.getInt("identify");
    }

    /** The engine listens for these events (each is sent only once the engine listens). */
    void listen(String... events) throws Exception {
        for (String event : events) {
            GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, message(event, null, 1).toString());
        }
    }

    /** Sends a sync call and returns the answer's "value". */
    Object callSync(String target, JSONObject param) throws Exception {
        Object value = new JSONObject(GBridgeManager.handleMsgFromEngineSync(GBridgeManager.TUNNEL_UNITY,
                message(target, param, 0).toString())).opt("value");
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    /** The system's part: creates the app's services, binds them and hands them their starts. */
    private void startServices() {
        synchronized (mServices) {
            if (mServices.isEmpty()) {
                create(SRService.class);
                create(WorkerService.class);
            }
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
                android.app.Service service = mServices.get(start.getComponent().getClassName());
                // The shadow lists each bind with the starts; the system starts nothing for a bind
                // (this code's starts all carry their command).
                if (service != null && start.getExtras() != null) {
                    service.onStartCommand(start, 0, 1);
                }
            }
        }
    }

    private void create(Class<? extends android.app.Service> type) {
        android.app.Service service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type),
                service.onBind(null));
        mServices.put(type.getName(), service);
    }

    /** Lets the app run (its main thread and the services the system starts) for a while. */
    void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the answer to the call with this identify; returns its value. */
    JSONObject answer(int identify) throws Exception {
        return waitFor(m -> m.optLong("identify", -1) == identify).getJSONObject("value");
    }

    /** Waits for the event with this name; returns its value. */
    JSONObject event(String name) throws Exception {
        return waitFor(m -> m.optInt("type") == 3 && name.equals(m.optString("target"))).getJSONObject("value");
    }

    private JSONObject waitFor(Predicate<JSONObject> match) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            startServices();
            shadowOf(Looper.getMainLooper()).idle();
            List<String[]> sent = UnityPlayer.sentMessages();
            for (; mSeen < sent.size(); mSeen++) {
                mPending.add(new JSONObject(sent.get(mSeen)[2]));
            }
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

    /** Plants a tree that keeps each logged message starting with the prefix; uproot it after. */
    static Timber.Tree keepLogs(String prefix, List<String> into) {
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith(prefix)) into.add(message);
            }
        };
        Timber.plant(tree);
        return tree;
    }

    /** The parameters of the last event of this name the SDK put in the event log; null if none. */
    static JSONObject logged(String event) {
        JSONObject params = null;
        for (com.ss.android.common.lib.AppLogNewUtils.Event e : com.ss.android.common.lib.AppLogNewUtils.events()) {
            if (e.name.equals(event)) params = e.params;
        }
        return params;
    }

    static JSONObject param(Object... keyValues) throws Exception {
        JSONObject p = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            p.put((String) keyValues[i], keyValues[i + 1]);
        }
        return p;
    }

    /**
     * The game prepares recording; the player grants the screen capture in the system dialog and
     * the recording service (in its own process on a device) is created and bound.
     */
    void prepareGranted() throws Exception {
        prepare(Activity.RESULT_OK);
    }

    /** The game prepares recording and the player refuses the screen capture. */
    void prepareDenied() throws Exception {
        prepare(Activity.RESULT_CANCELED);
    }

    private void prepare(int consent) throws Exception {
        // The recording service's process starts fresh, without an earlier capture grant.
        java.lang.reflect.Field grant = SRService.class.getDeclaredField("projectionData");
        grant.setAccessible(true);
        grant.set(null, null);
        listen("requestPrepare", "requestStopScreenRecordResult");
        call("requestPrepareScreenRecord", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(UnityPlayer.currentActivity).getNextStartedActivity();
        ScreenRecordHandlerActivity handler = Robolectric.buildActivity(ScreenRecordHandlerActivity.class, request).create().get();
        Intent dialog = shadowOf(handler).getNextStartedActivityForResult().intent;
        shadowOf(handler).receiveResult(dialog, consent, new Intent("projection-grant"));
        startServices();
        // The service watches for the game's process on its own thread; this JVM outlives the test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && "sr-ping".equals(t.getName())) ((HandlerThread) t).quit();
        }
    }

    static JSONObject startParams(int processType) throws Exception {
        return param("quality", 1, "processType", processType, "serverId", 7, "roleId", "role_rb",
                "audioEngineType", 0, "audioFilePath", "", "audioOffset", 0, "videoOffset", 0,
                "uploadMaxSpeed", 0, "downloadMaxSpeed", 0);
    }

    /**
     * Writes the round's recording as the device's encoder would have, and the times of its first
     * and last frame as the recorder reports them: a recording of the given seconds.
     */
    static void recorded(String roundId, int bytes, int seconds) throws Exception {
        gsdk.impl.screenrecord.RecordTask.ProcessInfo info = RecordTaskManager.INSTANCE.getTask(roundId).getProcessInfo();
        try (FileOutputStream out = new FileOutputStream(info.getOrgMp4Path())) {
            out.write(new byte[bytes]);
        }
        info.setFirstTsUs(1_000_000L);
        info.setLastTsUs(1_000_000L + seconds * 1_000_000L);
    }

    /** The device the SDK's device register would have registered. */
    private static final class DeviceInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_rb"); map.put("openudid", "udid_rb"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_rb"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_rb"; }
        @Override public String getUserId() { return "open_rb"; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "test"; }
    }
}
