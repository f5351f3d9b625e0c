package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Support checks and a recording round, from the game's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ReplayRecordBridgeTest {
    @Test
    public void roundIsPreparedStartedAndStopped() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        assertTrue((Boolean) host.callSync("requestIsReplaySupport", null));
        // Inner (in-engine) recording only when the settings turn it on.
        assertFalse((Boolean) host.callSync("isSupportInnerRecord", null));
        assertEquals(0, ((Number) host.callSync("requestCurrentRecordingDuration", null)).intValue());

        host.prepareGranted();
        // The bridge answers 0 for a granted prepare (it inverts the service's flag).
        assertEquals(0, host.event("requestPrepare").getInt("result"));
        assertEquals("projection-grant", SRService.Companion.getProjectionData().getAction());
        String roundId = (String) host.callSync("requestStartScreenRecord", new JSONObject().put("data", ReplayBridgeHost.startParams(1)));
        assertEquals(32, roundId.length());
        host.call("requestTriggerHighlightSpot", new JSONObject().put("level", 2));
        ReplayBridgeHost.recorded(roundId, 4096, 20);
        host.listen("requestGetRecordVideoResult" + roundId);
        host.call("requestStopScreenRecord", null);
        // The host has no screen capture (MediaProjection), so the round's recorder reports its
        // failure with the stop; the round itself stays, with the file the device wrote.
        assertEquals(-129999, host.event("requestStopScreenRecordResult").getInt("code"));
        // The round's start and its end, with the recorder's error, in the event log.
        assertEquals(0, ReplayBridgeHost.logged("gmreplay_start_record").length());
        JSONObject finished = ReplayBridgeHost.logged("gmreplay_finish_record");
        assertEquals("-129999 0", finished.getString("error_code") + " " + finished.getInt("record_status"));
        host.call("requestGetRecordSourceVideo", new JSONObject().put("roundId", roundId));
        JSONObject video = host.event("requestGetRecordVideoResult" + roundId);
        assertEquals(0, video.getInt("code"));
        assertEquals(4096, new File(video.getString("videoPath")).length());
    }

    @Test
    public void deniedConsentIsAnsweredAndRoundsNeedPrepare() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        host.listen("requestIsExistHighlightVideoResultr1");
        host.call("requestIsExistHighlightVideo", new JSONObject().put("roundId", "r1").put("gameInfoJson", "{}"));
        JSONObject noPrepare = host.event("requestIsExistHighlightVideoResultr1");
        assertEquals(-129999, noPrepare.getInt("code"));
        assertFalse(noPrepare.getBoolean("exist"));

        host.prepareDenied();
        assertEquals(1, host.event("requestPrepare").getInt("result"));
    }
}
