package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standin.server.CoreRoutes;

/** The module's boot task: settings and editor resources. */
@RunWith(RobolectricTestRunner.class)
public class ReplayBootBridgeTest {
    @Test
    public void bootFetchesTheSettingsAndTheEditorResources() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        JSONObject settings = new JSONObject().put("gsdk_screenrecord", new JSONObject().put("screen_record_high_bit_rate_factor", 6));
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
}
