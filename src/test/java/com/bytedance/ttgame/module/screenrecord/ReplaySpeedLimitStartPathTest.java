package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gsdk.impl.screenrecord.ScreenRecordSettings;
import standin.server.CoreRoutes;
import timber.log.Timber;

/**
 * The game's upload speed limit on a round's highlight upload, with the uploader the settings
 * choose (the newer one, which takes a limit); in a JVM of its own, since the settings stay in the
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplaySpeedLimitStartPathTest {
    @Test
    public void limitedRoundUploadsItsClipsAtTheGivenSpeed() throws Exception {
        // The upload reports of each clip, as the program logs them.
        List<String> reports = Collections.synchronizedList(new ArrayList<>());
        Timber.Tree tree = ReplayBridgeHost.keepLogs("upload report:", reports);
        ReplayBridgeHost host = new ReplayBridgeHost();
        JSONObject settings = new JSONObject().put("gsdk_screenrecord", new JSONObject().put("is_use_upload_sdk_v2", 1));
        CoreRoutes.putSettings("sdk", "4321", settings);
        SdkConfig config = new SdkConfig();
        config.appId = "4321";
        new Task(new SubModuleContext(host.app, config)).init();
        for (int i = 0; i < 200 && !ScreenRecordSettings.INSTANCE.isUseUploadSdkV2(); i++) host.run(50);

        String ai = ReplayProcessBridgeTest.round(host, 2);
        // 4 KB/s: the two clips (4 KB each) go one after the other, a second each.
        assertTrue((Boolean) host.callSync("setUploadMaxSpeed", new JSONObject().put("roundId", ai).put("speed", 4)));
        long start = System.currentTimeMillis();
        JSONObject video = ReplayProcessBridgeTest.processed(host, ai);
        assertEquals(ai, video.getString("roundId"));
        assertTrue(System.currentTimeMillis() - start >= 1800);
        Timber.uproot(tree);
        // No clip was uploaded again: the limit is no retry round.
        assertEquals(reports.toString(), 2, reports.size());
        for (String report : reports) assertTrue(report, report.contains("\"retry_round\":0"));
    }
}
