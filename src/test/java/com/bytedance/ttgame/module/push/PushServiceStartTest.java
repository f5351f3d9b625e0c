package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.bytedance.push.self.impl.BDPushService;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import gsdk.impl.main.DefaultAppLogContext;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.SdkInfoHolder;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gsdk.impl.push.PushSwitchSettings;
import standin.server.StandInServer;

/** The self-push service started after push init: its restart mode follows the keep-alive switch. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceStartTest {
    @Test
    public void pushServiceStartsNotStickyUntilKeepAliveIsOn() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig init = new SdkConfigHolder().load(app);
        SdkConfig config = init.sdkConfig;
        config.appId = "1128";
        config.rawConfig = new JSONObject("{\"push\":{\"enable\":true,\"push_app_name\":\"ogame\"}}");
        SdkCoreData.getInstance().init(app, config, init.moduleApis);
        SdkInfoHolder.getInstance().setInfo(new DefaultAppLogContext());
        new Task(new SubModuleContext(app, config)).init();

        BDPushService service = Robolectric.buildService(BDPushService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));

        PushSwitchSettings.getInstance().setKeepAliveEnabled(app, true);
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 2));
    }
}
