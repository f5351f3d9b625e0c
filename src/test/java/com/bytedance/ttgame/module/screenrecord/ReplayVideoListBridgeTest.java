package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import standin.server.StandInServer;

/** The online video list, video downloads and local files, from the game's bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class ReplayVideoListBridgeTest {
    /** POSTs to the stand-in server as the uploader SDK of an earlier session did. */
    static JSONObject post(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(StandInServer.URL_PROPERTY) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", contentType);
        c.setRequestProperty("Authorization", "auth_rb");
        c.getOutputStream().write(body);
        return new JSONObject(new String(c.getInputStream().readAllBytes()));
    }

    /** A clip in the server's video store; with a round, the round's highlight job on it. */
    private static String uploaded(String clip, String roundId) throws Exception {
        String vid = post("/vod/upload", "application/octet-stream", clip.getBytes()).getString("vid");
        return roundId == null ? vid : highlightJob(vid, roundId);
    }

    /** The round's highlight job over an uploaded clip, as an earlier upload asked for it; its id. */
    static String highlightJob(String vid, String roundId) throws Exception {
        return post("/gsdk/video_record/fragments", "application/x-www-form-urlencoded", ("round_id=" + roundId
                + "&alias_id=alias_" + roundId + "&video_infos="
                + URLEncoder.encode("[{\"vid\":\"" + vid + "\"}]", "UTF-8")).getBytes())
                .getJSONObject("data").getString("upload_id");
    }

    static JSONObject role() throws Exception {
        return new JSONObject().put("sdkOpenId", "open_rb").put("serverId", "7").put("roleId", "role_rb");
    }

    @Test
    public void previewIsCutForTheEditorAndShownOnTheListIsListedAndDeleted() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String preview = ReplayProcessBridgeTest.round(host, 4);
        // The highlight server's moments are cut on the device and handed to the editor, whose
        // licence check refuses.
        host.listen("requestProcessHighlightVideosResult" + preview);
        host.call("requestProcessHighlightVideos", new JSONObject().put("roundId", preview).put("gameInfoJson", ReplayProcessBridgeTest.GAME_INFO));
        JSONObject edited = host.event("requestProcessHighlightVideosResult" + preview);
        assertEquals(-1010, edited.getInt("code"));
        assertTrue(edited.getString("additionalInfo"), edited.getString("additionalInfo").endsWith("ve auth failed"));
        uploaded("preview clip", preview);
        host.listen("requestShowOnVideoListResult" + preview);
        host.call("requestShowOnVideoList", new JSONObject().put("roundId", preview));
        JSONObject shown = host.event("requestShowOnVideoListResult" + preview);
        assertEquals(0, shown.getInt("code"));
        String aid = shown.getJSONArray("arrVideoRetInfo").getJSONObject(0).getString("aId");
        assertEquals("alias_" + preview, aid);

        JSONObject list = host.answer(host.call("requestVideoList", new JSONObject().put("data", role().put("page", 1).put("pageSize", 10))));
        assertEquals(0, list.getInt("code"));
        JSONArray videos = list.getJSONArray("videoList");
        JSONObject listed = videos.getJSONObject(videos.length() - 1);
        assertEquals(aid, listed.getString("aId"));
        assertTrue(listed.getString("playUrl").endsWith("/vod/play/" + listed.getString("vId")));

        JSONObject deleted = host.answer(host.call("requestDeleteVideo", new JSONObject().put("data", role().put("gAid", aid))));
        assertEquals(0, deleted.getInt("code"));
        JSONObject again = host.answer(host.call("requestDeleteVideo", new JSONObject().put("data", role().put("gAid", aid))));
        assertTrue(again.getInt("code") != 0);
    }

    @Test
    public void videoIsDownloadedQueriedAndDeleted() throws Exception {
        ReplayBridgeHost host = new ReplayBridgeHost();
        String vid = uploaded("highlight of the final round", null);
        JSONObject file = new JSONObject().put("url", System.getProperty(StandInServer.URL_PROPERTY) + "/vod/play/" + vid)
                .put("vid", vid).put("parentPath", new File(host.app.getFilesDir(), "dl").getPath()).put("fileName", "final.mp4");
        JSONObject data = new JSONObject().put("data", file);
        host.listen("videoDownloadOnSuccess", "videoDownloadOnDeleted");
        host.call("videoDownloadSubscribe", data);
        host.call("videoDownloadStart", data);
        JSONObject done = host.event("videoDownloadOnSuccess");
        assertEquals(vid, done.getString("vid"));
        String path = done.getString("filePath");
        assertEquals("highlight of the final round", new String(Files.readAllBytes(new File(path).toPath())));
        JSONObject info = new JSONObject((String) host.callSync("queryVideoDownloadInfo", data));
        assertEquals(done.getInt("status"), info.getInt("status"));
        assertEquals(path, info.getString("filePath"));

        host.call("videoDownloadDelete", data);
        assertEquals(vid, host.event("videoDownloadOnDeleted").getString("vid"));
        assertFalse(new File(path).exists());

        File local = new File(host.app.getFilesDir(), "kept.mp4");
        Files.write(local.toPath(), new byte[]{1, 2, 3});
        assertTrue((Boolean) host.callSync("deleteLocalFile", new JSONObject().put("filePath", local.getPath())));
        assertFalse((Boolean) host.callSync("deleteLocalFile", new JSONObject().put("filePath", local.getPath())));
    }
}
