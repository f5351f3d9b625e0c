package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.push.PushSdk;
import standin.server.StandInServer;

/** Remote push init from the SDK config. */
@RunWith(RobolectricTestRunner.class)
public class PushRemoteInitTest {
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
        InitManager.INSTANCE.initCache(app);
        InitManager.INSTANCE.initBaseServices(app);
        push = (PushService) ModuleManager.INSTANCE.getService(IPushService.class);
    }

    @Test
    public void pushInitConfiguresThePushSdkFromTheSdkConfig() {
        push.initOnApplication(app, config);
        assertEquals(ChannelConstants.serverUrl(), PushSdk.getInstance().getConfig().getHost());
        assertEquals(1128, PushSdk.getInstance().getConfig().getAppParams().getAppId());
        push.initPush(app);
        assertTrue(app.getSharedPreferences("push_red_badge_settings", 0).getBoolean("red_badge_enabled", false));
    }
}
