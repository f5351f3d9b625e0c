package com.bytedance.ttgame.main.internal.sdkmonitor;

import static org.junit.Assert.assertEquals;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.library.wrapper_sdk_monitor.MonitorTicks;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreSdkMonitorServiceTest {

    /** The monitor's uploads that carry this SDK's header, in the order they arrived. */
    private static List<JSONObject> uploads() throws Exception {
        List<JSONObject> batches = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/collect/")) {
                JSONObject batch = new JSONObject(r.bodyText());
                if ("did_monitor".equals(batch.getJSONObject("header").optString("device_id"))) {
                    batches.add(batch);
                }
            }
        }
        return batches;
    }

    private static List<Integer> loginSteps(List<JSONObject> batches) throws Exception {
        List<Integer> steps = new ArrayList<>();
        for (JSONObject batch : batches) {
            JSONArray data = batch.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                if ("gsdk_login".equals(data.getJSONObject(i).optString("service"))) {
                    steps.add(data.getJSONObject(i).getJSONObject("category").getInt("step"));
                }
            }
        }
        return steps;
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

        // the ticks of the monitor's send thread (a batch a tick), which a test's sandbox may stop
        List<JSONObject> batches = uploads();
        for (int i = 0; i < 5 && loginSteps(batches).size() < 4; i++) {
            MonitorTicks.tick("2292");
            batches = uploads();
        }
        assertEquals("reports go in the order they were made", Arrays.asList(0, 1, 2, 3), loginSteps(batches));
        JSONObject header = batches.get(batches.size() - 1).getJSONObject("header");
        assertEquals("2292", header.getString("aid"));
        assertEquals("session_m", header.getString("session_id"));
        assertEquals("domestic", header.getString("gm_region"));
        assertEquals(config.sdkConfig.appId, header.getString("host_aid"));
    }
}
