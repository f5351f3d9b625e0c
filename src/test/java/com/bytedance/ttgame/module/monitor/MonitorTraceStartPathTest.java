package com.bytedance.ttgame.module.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.library.wrapper_sdk_monitor.MonitorTicks;
import standin.server.StandInServer;

/**
 * The monitor service's trace and samples reach the monitor server through the SDK monitor. A JVM of its
 * own: the SDK monitor (aid 2292) keeps its queue for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTraceStartPathTest {

    @Test
    public void traceWithTheSpansEndedWithinItReachesTheMonitorServer() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .initMonitor(app, "did_trace", config.sdkConfig, null, () -> "session_t");

        IMonitorService monitor = ModuleManager.INSTANCE.getService(IMonitorService.class);
        monitor.startSpan("before", "boot");
        monitor.startTrace();
        monitor.startSpan("login", "net");
        monitor.startSpan("open", "ui");
        monitor.endSpan("login", "net");
        monitor.endTrace("success", "launch", 1234);
        // The monitor sends in batches of four.
        monitor.reportThreadCount("login");
        monitor.startCollectCurrent("battle");
        monitor.stopCollectCurrent("battle");
        monitor.reportThreadCount("battle");

        Map<String, JSONObject> reports = new HashMap<>();
        // the ticks of the monitor's send thread, which a test's sandbox may stop
        for (int i = 0; i < 50 && reports.size() < 3; i++) {
            MonitorTicks.tick("2292");
            for (StandInServer.Request r : StandInServer.received()) {
                JSONArray data = r.path.equals("/monitor/collect/") ? new JSONObject(r.bodyText()).getJSONArray("data") : new JSONArray();
                for (int j = 0; j < data.length(); j++) {
                    JSONObject report = data.optJSONObject(j);
                    if (report != null && report.optString("log_type").startsWith("gsdk_")) {
                        reports.put(report.getString("log_type"), report.getJSONObject("data"));
                    }
                }
            }
            Thread.sleep(200);
        }
        JSONObject trace = reports.get("gsdk_trace");
        assertNotNull(reports.keySet().toString(), trace);
        assertEquals("success", trace.getString("status"));
        assertEquals(1234, trace.getLong("cost_time"));
        assertEquals("only the span that ended within the trace", "[\"login\"]", trace.getJSONObject("spans").names().toString());
        assertTrue(reports.get("gsdk_thread_count").getInt("thread_count") > 0);
        assertEquals("battle", reports.get("gsdk_current").getString("tag"));
    }
}
