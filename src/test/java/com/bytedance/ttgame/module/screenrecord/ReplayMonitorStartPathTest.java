package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.library.wrapper_sdk_monitor.MonitorTicks;
import standin.server.StandInServer;

/**
 * The screen record module's telemetry; in a JVM of its own, since the SDK monitor keeps its queue
 * (and so the steps of earlier rounds) for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayMonitorStartPathTest {
    /** The screen record steps' monitor events in the monitor's uploads of this device. */
    private static List<JSONObject> recordEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals("/monitor/collect/")) {
                JSONObject batch = new JSONObject(r.bodyText());
                JSONArray data = batch.getJSONArray("data");
                for (int i = 0; "did_rb".equals(batch.getJSONObject("header").optString("device_id")) && i < data.length(); i++) {
                    if ("screenrecord-debug".equals(data.getJSONObject(i).optString("service"))) {
                        events.add(data.getJSONObject(i).getJSONObject("category"));
                    }
                }
            }
        }
        return events;
    }

    @Test
    public void recordingStepsReachTheSdkMonitor() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        // The SDK init starts its monitor with the device and the app's config.
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(host.app);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).initMonitor(host.app, "did_rb", config.sdkConfig, null, () -> "session_rb");
        host.prepareGranted();
        host.callSync("requestStartScreenRecord", new JSONObject().put("data", ReplayBridgeHost.startParams(2)));
        List<String> steps = new ArrayList<>();
        // the ticks of the monitor's send thread, until the round's start is sent (three reports,
        // less than a batch: once the monitor's 15 s interval has passed)
        for (int i = 0; i < 100 && !steps.contains("start_record"); i++) {
            MonitorTicks.tick("2292");
            steps.clear();
            for (JSONObject event : recordEvents()) steps.add(event.keys().next());
            Thread.sleep(200);
        }
        // The granted prepare, then the round's start (its status: the host has no capture).
        assertTrue(steps.toString(), steps.indexOf("prepare") < steps.indexOf("start_record"));
    }
}
