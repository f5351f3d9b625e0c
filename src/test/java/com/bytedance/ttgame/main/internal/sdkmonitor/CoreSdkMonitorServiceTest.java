package com.bytedance.ttgame.main.internal.sdkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import gsdk.impl.main.SdkConfigHolder;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreSdkMonitorServiceTest {

    private static JSONObject upload() throws Exception {
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/collect/")) {
                JSONObject batch = new JSONObject(r.bodyText());
                if ("did_monitor".equals(batch.getJSONObject("header").optString("device_id"))) {
                    return batch;
                }
            }
        }
        return null;
    }

    @Test
    public void eventsReachTheMonitorServerWithTheSdkHeader() throws Exception {
        StandInServer.start();
        ChannelConstants.init(null);
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);

        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        assertNotSame("the proxy is unwrapped", Proxy__SdkMonitorLogService.class, monitor.getClass());
        monitor.initMonitor(app, "did_monitor", config.sdkConfig, null, () -> "session_m");
        for (int i = 0; i < 4; i++) {
            monitor.monitorEvent("gsdk_login", new JSONObject().put("step", i), null, null);
        }

        JSONObject batch = null;
        for (int i = 0; i < 100 && batch == null; i++) {
            // the monitor's send thread ticks every 5 s of the (host's) clock
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            batch = upload();
        }
        assertNotNull("the batch is sent on a tick of the monitor", batch);
        JSONObject header = batch.getJSONObject("header");
        assertEquals("2292", header.getString("aid"));
        assertEquals("session_m", header.getString("session_id"));
        assertEquals("domestic", header.getString("gm_region"));
        assertEquals(config.sdkConfig.appId, header.getString("host_aid"));
        JSONArray data = batch.getJSONArray("data");
        int step = 0;
        for (int i = 0; i < data.length(); i++) {
            if ("gsdk_login".equals(data.getJSONObject(i).getString("log_type"))) {
                assertEquals("reports go in the order they were made", step++, data.getJSONObject(i).getJSONObject("data").getInt("step"));
            }
        }
        assertEquals(4, step);
    }
}
