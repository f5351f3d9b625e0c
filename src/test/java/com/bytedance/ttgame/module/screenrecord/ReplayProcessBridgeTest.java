package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/** Highlight processing of a recorded round, from the game's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ReplayProcessBridgeTest {
    /** Two game events; the stand-in highlight server cuts 5 s around each. */
    static final String GAME_INFO = "{\"events\":[{\"name\":\"kill\",\"time\":4},{\"name\":\"win\",\"time\":9}]}";

    /** A round of the given process type, recorded (20 s, 4096 bytes) and stopped. */
    static String round(ReplayBridgeHost host, int processType) throws Exception {
        host.prepareGranted();
        host.event("requestPrepare");
        String roundId = (String) host.callSync("requestStartScreenRecord", new JSONObject().put("data", ReplayBridgeHost.startParams(processType)));
        ReplayBridgeHost.recorded(roundId, 4096, 20);
        host.call("requestStopScreenRecord", null);
        host.event("requestStopScreenRecordResult");
        return roundId;
    }

    /** Processes an AI round's highlights; returns the first video of the result. */
    static JSONObject processed(ReplayBridgeHost host, String roundId) throws Exception {
        host.listen("requestProcessHighlightVideosResult" + roundId);
        host.call("requestProcessHighlightVideos", new JSONObject().put("roundId", roundId).put("gameInfoJson", GAME_INFO));
        return host.event("requestProcessHighlightVideosResult" + roundId).getJSONArray("arrVideoRetInfo").getJSONObject(0);
    }

    @Test
    public void aiRoundsHighlightsAreFoundEstimatedCutAndFetched() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String ai = round(host, 2);
        host.listen("requestIsExistHighlightVideoResult" + ai, "requestProcessHighlightVideosResult" + ai,
                "requestGetWebTrafficResult" + ai);
        host.call("requestIsExistHighlightVideo", new JSONObject().put("roundId", ai).put("gameInfoJson", GAME_INFO));
        assertTrue(host.event("requestIsExistHighlightVideoResult" + ai).getBoolean("exist"));
        // 4096 bytes in 20 s, 10 s of clips, counted twice (upload and download)
        host.call("requestGetWebTraffic", new JSONObject().put("roundId", ai).put("gameInfoJson", GAME_INFO).put("funcType", 0));
        assertEquals(4096 / 1048576.0 * 2 * 10 / 20, host.event("requestGetWebTrafficResult" + ai).getDouble("traffic"), 1e-9);

        host.call("requestProcessHighlightVideos", new JSONObject().put("roundId", ai).put("gameInfoJson", GAME_INFO));
        // asked again while it runs: the second request is refused and the first keeps its result
        host.call("requestProcessHighlightVideos", new JSONObject().put("roundId", ai).put("gameInfoJson", GAME_INFO));
        assertEquals(-129999, host.event("requestProcessHighlightVideosResult" + ai).getInt("code"));
        JSONObject processed = host.event("requestProcessHighlightVideosResult" + ai);
        assertEquals(0, processed.getInt("code"));
        JSONObject video = processed.getJSONArray("arrVideoRetInfo").getJSONObject(0);
        assertEquals(ai, video.getString("roundId"));
        assertTrue(video.getString("videoUrl").endsWith("/vod/play/" + video.getString("videoId")));
        assertTrue(new File(video.getString("localVideoPath")).length() > 0);
    }

    @Test
    public void trafficOfARoundShorterThanASecondIsEstimated() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String ai = round(host, 2);
        // recorded for half a second
        gsdk.impl.screenrecord.RecordTaskManager.INSTANCE.getTask(ai).getProcessInfo().setLastTsUs(1_500_000L);
        host.listen("requestGetWebTrafficResult" + ai);
        host.call("requestGetWebTraffic", new JSONObject().put("roundId", ai).put("gameInfoJson", GAME_INFO).put("funcType", 0));
        assertEquals(4096 / 1048576.0 * 2 * 10 / 0.5, host.event("requestGetWebTrafficResult" + ai).getDouble("traffic"), 1e-6);
    }

    @Test
    public void roundWithoutGameEventsHasNoHighlight() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String ai = round(host, 2);
        host.listen("requestProcessHighlightVideosResult" + ai, "requestProcessHighlightVideosResultno_round");
        host.call("requestProcessHighlightVideos", new JSONObject().put("roundId", ai).put("gameInfoJson", "{\"events\":[]}"));
        JSONObject none = host.event("requestProcessHighlightVideosResult" + ai);
        assertTrue(none.getInt("code") != 0);
        assertEquals(0, none.getJSONArray("arrVideoRetInfo").length());
        host.call("requestProcessHighlightVideos", new JSONObject().put("roundId", "no_round").put("gameInfoJson", GAME_INFO));
        assertEquals(-129999, host.event("requestProcessHighlightVideosResultno_round").getInt("code"));
    }

    @Test
    public void sampleRangesAreCutFromTheRecording() throws Exception {
        // The commands the editor is asked to run, as the program logs them.
        List<String> commands = Collections.synchronizedList(new ArrayList<>());
        Timber.Tree tree = ReplayBridgeHost.keepLogs("execute cmd:", commands);
        try {
            ReplayBridgeHost host = new ReplayBridgeHost();
            String simple = round(host, 5);
            JSONArray ranges = new JSONArray().put(new JSONObject().put("startTime", -1).put("endTime", 4))
                    .put(new JSONObject().put("startTime", 6).put("endTime", 9));
            // A round the recorder sent no frame times for has no length to cut from: its job ends at
            // once, and the next job still runs.
            String bare = (String) host.callSync("requestStartScreenRecord", new JSONObject().put("data", ReplayBridgeHost.startParams(5)));
            host.call("requestStopScreenRecord", null);
            host.event("requestStopScreenRecordResult");
            host.listen("requestSampleProcessVideoResult" + bare, "requestSampleProcessVideoResult" + simple);
            host.call("requestSampleProcessVideo", new JSONObject().put("roundId", bare).put("rangeList", ranges));
            assertEquals(-129999, host.event("requestSampleProcessVideoResult" + bare).getInt("code"));
            host.call("requestSampleProcessVideo", new JSONObject().put("roundId", simple).put("rangeList", ranges));
            JSONObject sample = host.event("requestSampleProcessVideoResult" + simple);
            assertEquals(0, sample.getInt("code"));
            assertEquals(2, sample.getJSONArray("arrClipVideoPath").length());
            // Each range is cut from its start (a negative one from 0) for its length.
            String cut = String.join("\n", commands);
            assertTrue(cut, cut.contains(" -ss 0:00:00.000 -t 0:00:04.000 "));
            assertTrue(cut, cut.contains(" -ss 0:00:06.000 -t 0:00:03.000 "));
        } finally {
            Timber.uproot(tree);
        }
    }

    @Test
    public void sampleRangePastTheRecordingsEndIsRefused() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        // 20 s recorded, its frame times from 1 s to 21 s
        String simple = round(host, 5);
        host.listen("requestSampleProcessVideoResult" + simple);
        host.call("requestSampleProcessVideo", new JSONObject().put("roundId", simple).put("rangeList",
                new JSONArray().put(new JSONObject().put("startTime", 15).put("endTime", 20.5))));
        assertEquals(-120007, host.event("requestSampleProcessVideoResult" + simple).getInt("code"));
    }

    @Test
    public void highlightPendingAtTheLastExitIsFetchedAfterTheRestart() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        // The last session uploaded a round's clip and asked for its highlight, then the game quit
        // while the server worked on it: the job stayed pending.
        String vid = ReplayVideoListBridgeTest.post("/vod/upload", "application/octet-stream", "last round".getBytes()).getString("vid");
        String uploadId = ReplayVideoListBridgeTest.highlightJob(vid, "round_last");
        ScreenRecordService.start(host.app, java.util.Collections.singletonMap(uploadId, "round_last"));

        host.listen("requestLastPendingHighlightVideoResult");
        JSONArray pending = (JSONArray) host.callSync("requestLastPendingHighlightVideo", null);
        assertEquals(uploadId, pending.getString(0));
        JSONObject fetched = host.event("requestLastPendingHighlightVideoResult");
        assertEquals(0, fetched.getInt("code"));
        JSONObject video = fetched.getJSONArray("arrVideoRetInfo").getJSONObject(0);
        assertEquals("round_last", video.getString("roundId"));
        assertEquals("last round", new String(java.nio.file.Files.readAllBytes(new File(video.getString("localVideoPath")).toPath())));
        host.run(300);
        assertEquals(0, ((JSONArray) host.callSync("requestLastPendingHighlightVideo", null)).length());
    }
}
