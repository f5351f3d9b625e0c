package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.library.wrapper_sdk_monitor.MonitorTicks;
import standin.server.CoreRoutes;
import standin.server.StandInServer;

/** The module's boot task (settings and editor resources) and its telemetry. */
@RunWith(RobolectricTestRunner.class)
public class ReplayBootBridgeTest {
    @Test
    public void bootFetchesTheSettingsAndTheEditorResources() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        JSONObject settings = new JSONObject().put("gsdk_screenrecord", new JSONObject().put("screen_record_high_bit_rate_factor", 6));
        // Published for the app; the settings request carries no app id yet.
        CoreRoutes.putSettings("sdk", "", settings);
        CoreRoutes.putSettings("sdk", "4321", settings);
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        new Task(new SubModuleContext(host.app, config)).init();

        File stamp = new File(host.app.getFilesDir(), "ve_res/timestamp.txt");
        for (int i = 0; i < 200 && !stamp.exists(); i++) host.run(50);
        assertEquals("1700000000", new String(Files.readAllBytes(stamp.toPath())));
        assertTrue(new File(stamp.getParentFile(), "resources.json").exists());

        // The settings' bit rate factor reaches the recording's consent screen.
        for (int i = 0; i < 200 && gsdk.impl.screenrecord.ScreenRecordSettings.INSTANCE.getHighBitRateFactor() != 6; i++) host.run(50);
        host.prepareGranted();
        assertEquals(6, ScreenRecordHandlerActivity.Companion.getHighBitRateFactor());
    }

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
        for (int i = 0; i < 10 && !steps.contains("start_record"); i++) {
            MonitorTicks.tick("2292");
            steps.clear();
            for (JSONObject event : recordEvents()) steps.add(event.keys().next());
        }
        // The granted prepare, then the round's start (its status: the host has no capture).
        assertTrue(steps.toString(), steps.indexOf("prepare") < steps.indexOf("start_record"));
    }
}
