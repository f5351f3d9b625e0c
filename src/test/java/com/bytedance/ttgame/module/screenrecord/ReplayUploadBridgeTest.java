package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Saving videos to the server and controlling a round's jobs, from the game's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ReplayUploadBridgeTest {
    private static JSONObject round(String roundId) throws Exception {
        return new JSONObject().put("roundId", roundId);
    }

    /** The server's answers so far to "is the saved video there". */
    private static int statusQueries() {
        int n = 0;
        for (standin.server.StandInServer.Request r : standin.server.StandInServer.received()) {
            if (r.path.equals("/gsdk/video_record/async/status")) n++;
        }
        return n;
    }

    @Test
    public void highlightIsSavedToTheServerUnderItsAlias() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String ai = ReplayProcessBridgeTest.round(host, 2);
        JSONObject video = ReplayProcessBridgeTest.processed(host, ai);
        File edited = new File(host.app.getFilesDir(), "edited.mp4");
        Files.copy(new File(video.getString("localVideoPath")).toPath(), edited.toPath());

        JSONObject alias = new JSONObject().put("aliasId", video.getString("aId"));
        assertEquals(-129999, host.answer(host.call("queryVideoProgress", alias)).getInt("code"));
        host.listen("requestSaveToServerResult" + ai, "requestSaveLocalToServerResult");
        int asked = statusQueries();
        host.call("requestSaveToServer", round(ai).put("localVideoPath", video.getString("localVideoPath")));
        // Uploaded, the server is asked for the saved video: the save is in progress until the game's
        // main thread (not run meanwhile) takes the answer.
        for (int i = 0; i < 750 && statusQueries() == asked; i++) Thread.sleep(20);
        JSONObject saving = host.answer(host.call("queryVideoProgress", alias));
        assertEquals(0, saving.getInt("code"));
        assertEquals(1.0, saving.getDouble("progress"), 1e-6);
        JSONObject saved = host.event("requestSaveToServerResult" + ai);
        assertEquals(0, saved.getInt("code"));
        assertEquals(-129999, host.answer(host.call("queryVideoProgress", alias)).getInt("code"));
        assertEquals(video.getString("aId"), saved.getString("aliasId"));
        assertEquals(video.getString("shareId"), saved.getString("shareId"));

        host.call("requestSaveLocalToServer", round(ai).put("localVideoPath", edited.getPath()).put("aId", video.getString("aId")));
        assertEquals(0, host.event("requestSaveLocalToServerResult").getInt("code"));
        // A file that is not there is not uploaded.
        host.call("requestSaveLocalToServer", round(ai).put("localVideoPath", edited.getPath() + ".gone").put("aId", ""));
        assertEquals(-129999, host.event("requestSaveLocalToServerResult").getInt("code"));
    }

    @Test
    public void roundSavedUnprocessedIsOnThePlayersListUntilDeleted() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String roundId = ReplayProcessBridgeTest.round(host, 2);
        File clip = new File(host.app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), "the player's clip".getBytes());
        host.listen("requestSaveToServerResult" + roundId);
        host.call("requestSaveToServer", round(roundId).put("localVideoPath", clip.getPath()));
        JSONObject saved = host.event("requestSaveToServerResult" + roundId);
        assertEquals(0, saved.getInt("code"));

        // The round had no alias: the server named the upload, and lists it under that name.
        JSONObject byAlias = new JSONObject().put("data", ReplayVideoListBridgeTest.role().put("aliasIds", saved.getString("aliasId")));
        JSONObject listed = host.answer(host.call("requestVideoList", byAlias)).getJSONArray("videoList").getJSONObject(0);
        assertEquals(saved.getString("shareId"), listed.getString("shareId"));
        assertEquals(roundId, listed.getString("roundId"));
        JSONObject delete = new JSONObject().put("data", ReplayVideoListBridgeTest.role().put("gAid", saved.getString("aliasId")));
        assertEquals(0, host.answer(host.call("requestDeleteVideo", delete)).getInt("code"));
        assertEquals(0, host.answer(host.call("requestVideoList", byAlias)).getJSONArray("videoList").length());
    }

    @Test
    public void pausedProcessingResumesToItsResultAndDeletedRoundIsGone() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String ai = ReplayProcessBridgeTest.round(host, 2);
        assertTrue((Boolean) host.callSync("setUploadMaxSpeed", round(ai).put("speed", 100)));
        assertTrue((Boolean) host.callSync("setDownloadMaxSpeed", round(ai).put("speed", 2048)));
        assertFalse((Boolean) host.callSync("setUploadMaxSpeed", round("no_round").put("speed", 100)));
        // Only a round being processed can be paused.
        assertFalse((Boolean) host.callSync("pauseTaskWithRoundId", round(ai)));
        assertFalse((Boolean) host.callSync("resumeTaskWithRoundId", round(ai)));

        host.listen("requestProcessHighlightVideosResult" + ai);
        host.call("requestProcessHighlightVideos", round(ai).put("gameInfoJson", ReplayProcessBridgeTest.GAME_INFO));
        assertTrue((Boolean) host.callSync("pauseTaskWithRoundId", round(ai)));
        host.run(1000);
        assertTrue((Boolean) host.callSync("resumeTaskWithRoundId", round(ai)));
        JSONObject processed = host.event("requestProcessHighlightVideosResult" + ai);
        assertEquals(0, processed.getInt("code"));
        assertEquals(1, processed.getJSONArray("arrVideoRetInfo").length());

        assertTrue((Boolean) host.callSync("deleteTaskWithRoundId", round(ai)));
        host.listen("requestGetRecordVideoResult" + ai);
        host.call("requestGetRecordSourceVideo", round(ai));
        assertEquals(-129999, host.event("requestGetRecordVideoResult" + ai).getInt("code"));
    }
}
