package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.IntransitActivity;
import com.bytedance.ttgame.module.thanos.ThanosService;
import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.cutsame.api.common.CutSameErrorCode;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.util.Map;

import standin.camera.ScanCamera;
import standin.live.LivePlatform;
import standin.rtc.VoiceEngine;
import standin.server.StandInServer;

/**
 * The optional modules, each registered by the game's register call and then called by name, from
 * the program's start (GameApplication; a start test, so in a JVM of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GbridgeOptionalModuleStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static JSONObject role(String roleId) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("sdkOpenId", "open-" + roleId)
                .put("serverId", "7").put("roleId", roleId));
    }

    private static JSONObject with(JSONObject param, String key, Object value) throws Exception {
        param.getJSONObject("data").put(key, value);
        return param;
    }

    @Test
    public void pointsEarnedByAnAchievementBuyAProductWithinTheBalance() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerMarketing", null);
        JSONObject earned = host.answer(host.call("requestAchievementExchangePoints",
                with(role("m1"), "achievementId", "a_first_visit"))).getJSONObject("value");
        assertEquals(50, earned.getInt("balance"));

        JSONObject tooDear = host.answer(host.call("requestPointsExchangeProduct",
                with(role("m1"), "productId", "p_rare_chest"))).getJSONObject("value");
        assertEquals(2006, tooDear.getInt("extraErrorCode"));

        JSONObject bought = host.answer(host.call("requestPointsExchangeProduct",
                with(role("m1"), "productId", "p_coin_bag"))).getJSONObject("value");
        assertEquals(0, bought.getInt("code"));
        assertEquals(20, bought.getInt("balance"));

        JSONArray products = host.answer(host.call("requestProductList", role("m1")))
                .getJSONObject("value").getJSONArray("productList");
        assertEquals("p_coin_bag", products.getJSONObject(0).getString("productId"));
        assertEquals(1, products.getJSONObject(0).getInt("used"));
    }

    @Test
    public void achievementPointsAreGivenOnceAndOnlyWhenFinished() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerMarketing", null);
        JSONObject unfinished = host.answer(host.call("requestAchievementExchangePoints",
                with(role("m2"), "achievementId", "a_first_exchange"))).getJSONObject("value");
        assertEquals(2007, unfinished.getInt("extraErrorCode"));
        host.answer(host.call("requestAchievementExchangePoints", with(role("m2"), "achievementId", "a_first_visit")));
        JSONObject again = host.answer(host.call("requestAchievementExchangePoints",
                with(role("m2"), "achievementId", "a_first_visit"))).getJSONObject("value");
        assertEquals(2008, again.getInt("extraErrorCode"));
    }

    @Test
    public void rankListsRolesOfTheServerByPoints() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerMarketing", null);
        JSONObject rich = with(role("rank-rich"), "serverId", "70");
        host.answer(host.call("requestAchievementExchangePoints", with(rich, "achievementId", "a_first_visit")));
        JSONObject poor = with(role("rank-poor"), "serverId", "70");
        host.answer(host.call("requestPointsBalance", poor));

        JSONObject rank = new JSONObject(host.answer(host.call("requestRankList", with(with(poor, "rankId", "points_rank"),
                "pageSize", 10))).getJSONObject("value").getString("rankResult"));
        assertEquals("rank-rich", rank.getJSONArray("rankList").getJSONObject(0).getString("roleId"));
        assertEquals(2, rank.getJSONObject("roleRank").getInt("rank"));
        assertEquals(2, rank.getInt("totalRankCount"));

        JSONObject noRewardConfs = host.answer(host.call("requestRankConf", role("rank-poor"))).getJSONObject("value");
        assertEquals(0, noRewardConfs.getInt("code"));
        assertEquals("points_rank", noRewardConfs.getJSONArray("confs").getJSONObject(0).getString("rankId"));
    }

    @Test
    public void magicBoxShowsAndHidesTheDebugIcon() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerDebugSdk", null);
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        int before = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size();
        host.call("showMagicBox", null);
        host.received();
        assertEquals(before + 1, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
        assertEquals("GSDK", ((TextView) ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(before)).getText().toString());
        host.call("hideMagicBox", null);
        host.received();
        assertEquals(before, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
    }

    @Test
    public void udpTestsReportEveryProbeEchoedByTheHost() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerUdp", null);
        host.call("initAndStartUDPCommonTest", null);
        Map<String, String> report = waitForRequest("/gsdk/udp/report", "common");
        assertEquals("common", report.get("scene"));
        assertEquals("5", report.get("sent"));
        assertEquals("5", report.get("received"));
        assertTrue(Integer.parseInt(report.get("avg_rtt_ms")) >= 0);

        host.call("startUDPSceneTest", new JSONObject().put("ip", "127.0.0.1").put("battleID", "battle-7"));
        Thread.sleep(350);
        host.call("endUDPSceneTest", null);
        Map<String, String> scene = waitForRequest("/gsdk/udp/report", "scene");
        assertEquals("battle-7", scene.get("battle_id"));
        assertTrue(Integer.parseInt(scene.get("sent")) >= 2);
        assertEquals(scene.get("sent"), scene.get("received"));
    }

    @Test
    public void invitationLinkOpenedBeforeInstallIsAttributedAndCountsForTheInviter() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerDeeplink", null);
        host.listen("requestDPOpenResult");
        host.listen("requestDPCustomResult");
        IGameSdkConfigService session = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        session.setUniqueId("inviter-1");
        String code = host.answer(host.call("deeplinkGetInvitation", new JSONObject()))
                .getJSONObject("value").getString("data");
        String link = host.callSync("deeplinkShareUrl", new JSONObject()
                .put("url", System.getProperty(StandInServer.URL_PROPERTY) + "/gsdk/deeplink/open")
                .put("invitationCode", code).put("extra", "team=3")).getString("value");
        HttpURLConnection browser = (HttpURLConnection) new URL(link).openConnection();
        assertEquals(200, browser.getResponseCode());
        browser.disconnect();

        session.setUniqueId("invitee-2");
        host.call("deeplinkDoAttribution", null);
        JSONObject custom = host.event("requestDPCustomResult").getJSONObject("value").getJSONObject("data");
        assertEquals(code, custom.getString("invitation_code"));
        assertEquals("team=3", custom.getString("extra"));
        assertEquals("ogame://invite?invitation_code=" + code,
                host.event("requestDPOpenResult").getJSONObject("value").getString("scheme"));
        JSONObject fission = host.answer(host.call("deeplinkCheckFission", new JSONObject().put("invitationCode", ""))).getJSONObject("value");
        assertEquals(0, fission.getInt("code"));
        assertEquals("inviter-1", new JSONObject(fission.getString("data")).getString("inviter_open_id"));

        session.setUniqueId("inviter-1");
        JSONObject self = host.answer(host.call("deeplinkCheckFission", new JSONObject().put("invitationCode", code)))
                .getJSONObject("value");
        assertEquals(4003, self.getInt("extraErrorCode"));
    }

    @Test
    public void emoticonsOfTheRolesServerAreListedDownloadedAndFoundLocally() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerEmoticon", null);
        assertEquals(0, host.callSync("config", new JSONObject().put("config",
                new JSONObject().put("roleId", "r9").put("serverId", "9"))).getInt("value"));
        JSONArray albums = host.answer(host.call("loadAlbumList", new JSONObject())).getJSONObject("value")
                .getJSONArray("albums");
        assertEquals("server_9", albums.getJSONObject(1).getString("albumId"));

        JSONObject downloaded = host.answer(host.call("downloadEmoticonList", new JSONObject()
                .put("emoticonIds", new JSONArray().put("server_9_flag")))).getJSONObject("value");
        String path = downloaded.getJSONArray("emoticons").getJSONObject(0).getString("localPath");
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).contains(">flag<"));
        JSONObject found = new JSONObject(host.callSync("getEmoticon", new JSONObject().put("albumId", "server_9")
                .put("emoticonId", "server_9_flag")).getString("value"));
        assertEquals(path, found.getString("localPath"));

        JSONObject unknown = host.answer(host.call("downloadEmoticonList", new JSONObject()
                .put("emoticonIds", new JSONArray().put("server_8_flag")))).getJSONObject("value");
        assertEquals(-2, unknown.getInt("code"));
    }

    @Test
    public void voiceRoomIsJoinedAfterInitAndTellsWhoComesAndGoes() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerRTC", null);
        host.listen("requestJoinRoomResult");
        host.listen("requestUserJoinedResult");
        host.listen("requestLeaveRoomResult");
        JSONObject join = new JSONObject().put("roomId", "team-5").put("uid", "p1").put("token", "tk-p1");
        host.call("requestJoinRoom", join);
        assertEquals(-360001, host.event("requestJoinRoomResult").getJSONObject("value").getInt("code"));

        host.call("requestInitRtc", new JSONObject().put("clientRole", 1));
        host.call("requestJoinRoom", new JSONObject().put("roomId", "team-5").put("uid", "p1").put("token", ""));
        assertEquals(-360100, host.event("requestJoinRoomResult").getJSONObject("value").getInt("code"));
        host.call("requestJoinRoom", join);
        JSONObject joined = host.event("requestJoinRoomResult").getJSONObject("value");
        assertEquals(0, joined.getInt("code"));
        assertEquals("team-5", joined.getString("roomId"));

        VoiceEngine.remoteJoin("team-5", "p2");
        assertEquals("p2", host.event("requestUserJoinedResult").getJSONObject("value").getString("userId"));
        assertEquals(0, host.callSync("requestMuteRemoteAudioStream", new JSONObject().put("uid", "p2").put("mute", true))
                .getInt("value"));
        assertEquals(-2, host.callSync("requestMuteRemoteAudioStream", new JSONObject().put("uid", "p9").put("mute", true))
                .getInt("value"));
        assertEquals(-3, host.callSync("requestUpdateAudioRecvRange", new JSONObject().put("minRange", 0).put("maxRange", 50))
                .getInt("value"));
        assertEquals(-2, host.callSync("requestAdjustRecordingSignalVolume", new JSONObject().put("volume", 401))
                .getInt("value"));

        host.callSync("requestLeaveRoom", null);
        assertEquals("leave room success", host.event("requestLeaveRoomResult").getJSONObject("value").getString("message"));
        assertEquals(-1, host.callSync("requestMuteAllRemoteAudioStreams", new JSONObject().put("mute", true)).getInt("value"));
    }

    @Test
    public void linkedRolesRoomIsListedWithItsPlayAndOpensInTheLiveApp() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerLive", null);
        host.listen("linkLiveAccountResult");
        host.listen("unlinkLiveAccountResult");
        host.listen("liveStatusListenerResult");
        host.call("liveStateListenerRegister", null);
        host.call("linkLiveAccount", new JSONObject().put("role_id", "L1").put("server_id", 3));
        assertEquals("主播L1", host.event("linkLiveAccountResult").getJSONObject("value")
                .getJSONObject("anchorInfo").getString("nickname"));
        assertTrue(host.event("liveStatusListenerResult").getJSONObject("value").getJSONObject("anchorInfo").getBoolean("status"));
        JSONObject play = new JSONObject().put("role_id", "L1").put("server_id", 3)
                .put("game_play", new JSONObject().put("play_id", 1).put("type", 1).put("play_status", 1));
        assertEquals(0, host.answer(host.call("updatePlayProperties", new JSONObject().put("data", play)))
                .getJSONObject("value").getInt("code"));

        JSONObject plaza = host.answer(host.call("getLiveLists", new JSONObject().put("data",
                new JSONObject().put("search_name", "主播L1").put("is_all", false)))).getJSONObject("value")
                .getJSONObject("livePlaza");
        assertEquals(1, plaza.getInt("total"));
        JSONObject room = plaza.getJSONArray("room_list").getJSONObject(0);
        assertEquals(1, room.getInt("play_id"));
        assertEquals(0, host.answer(host.call("entryRoom", new JSONObject().put("room_scheme", room.getString("room_scheme"))))
                .getJSONObject("value").getInt("code"));
        assertEquals(room.getString("room_id"), LivePlatform.openedRoom());

        JSONObject noPlay = host.answer(host.call("getPlayConfig", new JSONObject().put("data",
                new JSONObject().put("role_id", "L1").put("server_id", 3).put("play_type", 1).put("play_id", 9))))
                .getJSONObject("value");
        assertEquals(6003, noPlay.getInt("extraErrorCode"));
        JSONObject unlink = new JSONObject().put("with_UI", false).put("role_id", "L1").put("server_id", 3);
        host.call("unlinkLiveAccount", unlink);
        assertEquals(0, host.event("unlinkLiveAccountResult").getJSONObject("value").getInt("code"));
        assertFalse(host.event("liveStatusListenerResult").getJSONObject("value").getJSONObject("anchorInfo").getBoolean("status"));
        host.call("unlinkLiveAccount", unlink);
        assertEquals(6002, host.event("unlinkLiveAccountResult").getJSONObject("value").getInt("extraErrorCode"));
    }

    @Test
    public void qrCodeInFrontOfTheCameraIsReadForTheGame() throws Exception {
        BitMatrix code = new QRCodeWriter().encode("ogame://scan-login?ticket=t-42", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        ScanCamera.setFrame(frame, 200, 200);
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerQRCode", null);
        host.listen("scanQRCodeResult");
        host.call("requestScanQRCode", null);
        assertEquals("ogame://scan-login?ticket=t-42", host.event("scanQRCodeResult").getJSONObject("value").getString("result"));
        ScanCamera.setFrame(null, 0, 0);
    }

    @Test
    public void ownRulePackageIsDownloadedCheckedAndHandedOnForInstallAndAnEnterableServerIsStored() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerThanos", null);
        host.listen("replaceInstallProcess");
        host.listen("failedProcess");
        JSONObject rule = host.answer(host.call("requestQueryForOwnRule", new JSONObject())).getJSONObject("value");
        JSONObject pkg = rule.getJSONArray("thanosPackageInfos").getJSONObject(0);
        assertEquals(rule.getInt("installVersion") + 1, pkg.getInt("versionCode"));

        JSONObject install = new JSONObject().put("onlyWifi", false).put("restartEffect", false).put("data", pkg);
        host.call("requestDownloadAndHotUpdateInstallForOwnRule", install);
        String apk = host.event("replaceInstallProcess").getJSONObject("value").getString("apkPath");
        assertEquals(64 * 1024, new File(apk).length());
        // the installer is another app: it is handed the package through the file provider
        host.call("requestReplaceInstallForOwnRule", new JSONObject().put("apkPath", apk));
        host.received();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content", installer.getData().getScheme());
        assertEquals(64 * 1024, RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(installer.getData()).available());

        pkg.put("apkMd5", "0123456789abcdef0123456789abcdef");
        host.call("requestDownloadAndHotUpdateInstallForOwnRule", install);
        assertEquals(-391006, host.event("failedProcess").getJSONObject("value").getInt("code"));

        JSONObject unknownServer = host.answer(host.call("requestCheckGameServer", new JSONObject().put("targetServer", 9)))
                .getJSONObject("value");
        assertEquals(7001, unknownServer.getInt("extraErrorCode"));
        // the manifest's version code 1 may enter server 1: the switch is stored on confirm
        assertEquals(0, host.answer(host.call("requestCheckGameServer", new JSONObject().put("targetServer", 1)))
                .getJSONObject("value").getInt("code"));
        host.call("requestUpdateToOtherGameServer", new JSONObject().put("confirm", true));
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences(ThanosService.PREFS, Context.MODE_PRIVATE)
                .getInt(ThanosService.KEY_GAME_SERVER, -1));
    }

    @Test
    public void upgradeCheckOffersTheNewerReleaseToTheGame() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        HttpURLConnection publish = (HttpURLConnection) new URL(System.getProperty(StandInServer.URL_PROPERTY)
                + "/gsdk/upgrade/release?app_id=4321&version=9.9.9&size=2048").openConnection();
        publish.setRequestMethod("POST");
        assertEquals(200, publish.getResponseCode());
        host.call("registerUpgrade", null);
        JSONObject check = host.answer(host.call("checkUpgrade", new JSONObject().put("withUI", false)))
                .getJSONObject("value");
        assertTrue(check.getBoolean("needUpgrade"));
        assertEquals("9.9.9", check.getString("targetVersion"));
        // the upgrade service is one for the whole run: leave it without the game's own dialog
        ModuleManager.INSTANCE.getService(IUpgradeService.class).setCustomDialog(null);

    }

    @Test
    public void cutSameTemplateIsFetchedForTheLoggedInRole() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerCutSame", null);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("cut-1");
        JSONObject video = new JSONObject().put("gameName", "ogame").put("serverId", "2").put("roleId", "r2");
        assertEquals(0, host.answer(host.call("cutsame", new JSONObject().put("data", video)))
                .getJSONObject("value").getInt("code"));
        video.remove("roleId");
        assertEquals(CutSameErrorCode.CODE_NET_PARAM_ERROR, host.answer(host.call("cutsame",
                new JSONObject().put("data", video))).getJSONObject("value").getInt("code"));
    }

    @Test
    public void localPushCountdownIsScheduledUnderTheGamesIdentifier() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerPush", null);
        JSONObject scheduled = host.answer(host.call("localPushCountdownOnce", new JSONObject().put("title", "体力已满")
                .put("body", "回来继续冒险").put("timeInterval", 600).put("identifier", "stamina"))).getJSONObject("value");
        assertEquals("stamina", scheduled.getString("identifier"));
    }

    @Test
    public void fileDownloadTaskReportsItsProgressToTheGame() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerDownload", null);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String taskId = host.callSync("downloader_obtainDownloadTask", new JSONObject().put("configInfo", new JSONObject()
                .put("URL", System.getProperty(StandInServer.URL_PROPERTY) + "/download/4096-bytes/pack.bin")
                .put("fileName", "pack.bin").put("filePath", dir.getAbsolutePath()))).getString("value");
        host.listen("downloader_event");
        host.call("downloader_subscribe", new JSONObject().put("taskId", taskId));
        host.call("downloader_start", new JSONObject().put("taskId", taskId));
        JSONObject event = host.event("downloader_event").getJSONObject("value");
        while (!"onSuccess".equals(event.optString("eventName"))) {
            event = host.event("downloader_event").getJSONObject("value");
        }
        assertEquals(taskId, event.getString("taskId"));
        assertEquals(4096, event.getLong("downloadedSize"));
        assertEquals(4096, new File(dir, "pack.bin").length());
    }

    @Test
    public void pagedVideoListTellsTheGameItsPageFromTheServer() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerReplay", null);
        JSONObject page = host.answer(host.call("requestVideoList", new JSONObject().put("data", new JSONObject()
                .put("sdkOpenId", "open-v1").put("serverId", "7").put("roleId", "v1").put("pageSize", 10).put("page", 1))))
                .getJSONObject("value");
        assertEquals(0, page.getInt("code"));
        assertEquals(1, page.getInt("currentPage"));
        assertFalse(page.getBoolean("hasMore"));
    }

    @Test
    public void replaySupportIsAnsweredForTheGamesActivity() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("registerReplay", null);
        assertTrue(host.callSync("requestIsReplaySupport", null).getBoolean("value"));
    }

    @Test
    public void clickedPushOpensTheGamesMainActivity() throws Exception {
        new GbridgeBridgeHost();
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent(app, IntransitActivity.class).putExtra("push_url", "")
                .putExtra("message_extra", "{}").putExtra("from_notification", false);
        Robolectric.buildActivity(IntransitActivity.class, click).create();
        boolean opened = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened |= MyUnityPlayerActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(opened);
    }

    private static Map<String, String> waitForRequest(String path, String scene) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (StandInServer.Request request : StandInServer.received()) {
                if (request.path.startsWith(path) && scene.equals(request.params().get("scene"))) {
                    return request.params();
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no request to " + path);
    }
}
