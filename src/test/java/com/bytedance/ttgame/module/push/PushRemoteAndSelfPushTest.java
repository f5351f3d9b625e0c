package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.push.ErrorCode2;
import gsdk.impl.push.PushConnectionManager;
import gsdk.impl.push.PushManager;
import gsdk.impl.push.PushSocketConnection;
import gsdk.impl.push.SelfPushClient;
import gsdk.impl.push.SupportChecker;
import standin.server.PushSocketServer;
import standin.server.StandInServer;

/** Remote push init from the SDK config, and the self-push connection to the socket stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushRemoteAndSelfPushTest {
    private Application app;
    private PushService push;
    private SdkConfig config;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig init = new SdkConfigHolder().load(app);
        config = init.sdkConfig;
        config.appId = "1128";
        config.rawConfig = new JSONObject("{\"push\":{\"enable\":true,\"push_app_name\":\"ogame\","
                + "\"push_channel_id\":\"gsdk_push\",\"red_badge_show\":true}}");
        SdkCoreData.getInstance().init(app, config, init.moduleApis);
        push = (PushService) ModuleManager.INSTANCE.getService(IPushService.class);
    }

    @Test
    public void pushInitConfiguresThePushSdkFromTheSdkConfig() {
        push.initOnApplication(app, config);
        assertEquals(ChannelConstants.serverUrl(), SupportChecker.getInstance().getConfig().getHost());
        assertEquals(1128, SupportChecker.getInstance().getConfig().getAppParams().getAppId());
        push.initPush(app);
        assertTrue(app.getSharedPreferences("push_red_badge_settings", 0).getBoolean("red_badge_enabled", false));
    }

    private static Map<String, Object> awaitFrame(Predicate<Map<String, Object>> match) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<Map<String, Object>> frames = PushSocketServer.received();
            for (Map<String, Object> frame : frames) {
                if (match.test(frame)) {
                    return frame;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void selfPushShakesHandsRegistersTheAppAndBeats() throws Exception {
        PushSocketServer.start();
        push.initOnApplication(app, config);
        PushManager manager = PushManager.getInstance(app);
        Map<String, Object> ssids = new HashMap<>();
        ssids.put("device_id", "4242");
        ssids.put("install_id", "77");
        ssids.put("clientudid", "udid-1");
        manager.updateSsids(ssids, false);
        manager.updateSettings(app, new JSONObject().put("allow_self_push_enable", true));

        SelfPushClient.getInstance().register(app);

        Map<String, Object> register = awaitFrame(f -> f.get("frame_type").equals(PushSocketConnection.REGISTER));
        assertNotNull(register);
        assertEquals(4242L, register.get("d"));
        assertEquals(77L, register.get("i"));
        assertEquals("udid-1_1128", register.get("c"));
        Map<String, Object> appList = awaitFrame(f -> f.get("frame_type").equals(PushSocketConnection.APP_LIST));
        assertNotNull(appList);
        assertEquals(1128L, ((Map<?, ?>) ((List<?>) appList.get("as")).get(0)).get("a"));
        for (int i = 0; i < 100 && PushConnectionManager.state != ErrorCode2.REGISTERED; i++) {
            Thread.sleep(50);
        }
        assertEquals(ErrorCode2.REGISTERED, PushConnectionManager.state);

        manager.handleIntent(new Intent().putExtra("push_heart_beat", true));
        assertNotNull(awaitFrame(f -> f.get("frame_type").equals(PushSocketConnection.HEARTBEAT)));
    }
}
