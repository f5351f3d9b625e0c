package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static gsdk.library.wrapper_applog.AppLogStartPathTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.webview.ByteWebActivity;
import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import gsdk.library.wrapper_applog.TeaAgent;
import gsdk.library.wrapper_apm.ApmCustomInfo;
import gsdk.library.wrapper_sdk_monitor.MonitorTicks;
import standin.server.StandInServer;

/**
 * The core bridge modules, reached by the game's messages through UnityBridge, from the program's
 * start (GameApplication; a start test, so in a JVM of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GbridgeSdkModuleStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void deviceIdsAreTheRegisteredDevicesAndTheChannelAndSdkVersionAreNamed() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        String did = host.callSync("requestDeviceId", null).getString("value");
        assertTrue(did.matches("\\d+"));
        assertEquals(TeaAgent.getServerDeviceId(), did);
        assertEquals(TeaAgent.getInstallId(), host.callSync("requestInstallId", null).getString("value"));
        assertEquals("aligames", host.callSync("getChannelOp", null).getString("value"));
        assertEquals("4.0.1", host.callSync("getGSDKVersion", null).getString("value"));
        assertFalse(host.answer(host.call("requestIsEmulator", null)).getJSONObject("value").getBoolean("isEmulator"));
    }

    @Test
    public void trackedEventReachesTheAppLogWithItsParams() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("requestTrackEvent", new JSONObject().put("eventName", "level_up")
                .put("eventParams", new JSONObject().put("level", 3)));
        host.received();
        AppLogNewUtils.Event last = AppLogNewUtils.events().get(AppLogNewUtils.events().size() - 1);
        assertEquals("level_up", last.name);
        assertEquals(3, last.params.getInt("level"));
    }

    /** The report naming the service in the collector's batches of that app id, or null. */
    private static JSONObject collected(String aid, String service) {
        for (StandInServer.Request r : StandInServer.received()) {
            try {
                JSONObject batch = r.path.equals("/monitor/collect/") ? new JSONObject(r.bodyText()) : null;
                JSONArray data = batch == null ? new JSONArray() : batch.getJSONArray("data");
                for (int i = 0; i < data.length() && aid.equals(batch.getJSONObject("header").getString("aid")); i++) {
                    if (service.equals(data.getJSONObject(i).optString("service"))) {
                        return data.getJSONObject(i);
                    }
                }
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    @Test
    public void monitorEventsReachTheSdkMonitorAndTheApmCollectorEachPartInItsSlot() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("requestSdkMonitorEvent", new JSONObject().put("data", new JSONObject().put("event", "game_sdk_event")
                .put("category", new JSONObject().put("stage", "boss")).put("metric", new JSONObject().put("fps", 58))
                .put("extra", new JSONObject().put("note", "sdk"))));
        host.call("requestGMLogEvent", new JSONObject().put("data", new JSONObject().put("event", "game_gm_event")
                .put("category", new JSONObject().put("stage", "boss")).put("metric", new JSONObject().put("fps", 58))
                .put("extraValue", new JSONObject().put("note", "gm"))));
        String appId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        // The SDK monitor (aid 2292) sends on its send thread's tick, the APM agent (the app's aid) every 2.5 s.
        assertTrue(await(30, () -> {
            MonitorTicks.tick("2292");
            return collected("2292", "game_sdk_event") != null && collected(appId, "game_gm_event") != null;
        }));
        for (JSONObject report : new JSONObject[]{collected("2292", "game_sdk_event"), collected(appId, "game_gm_event")}) {
            assertEquals("boss", report.getJSONObject("category").getString("stage"));
            assertEquals(58, report.getJSONObject("metric").getInt("fps"));
        }
        assertEquals("the channel names the app", appId,
                collected("2292", "game_sdk_event").getJSONObject("category").getString("app_id"));
        assertEquals("sdk", collected("2292", "game_sdk_event").getJSONObject("extra").getString("note"));
        assertEquals("gm", collected(appId, "game_gm_event").getJSONObject("extra").getString("note"));
    }

    @Test
    public void permissionsAndThePrivacyAgreementAreToldToTheGame() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.listen("requestPermissionsResult");
        host.call("requestPermission", new JSONObject().put("permissions", new JSONArray().put(Manifest.permission.CAMERA)));
        JSONObject granted = host.event("requestPermissionsResult").getJSONObject("value");
        assertTrue(granted.getBoolean("isAllGranted"));
        assertEquals("[0]", granted.getString("grantResults"));

        assertFalse(host.callSync("requestCheckHasAgreePrivacy", null).getBoolean("value"));
        host.listen("requestShowPrivacyResult");
        host.call("requestShowPrivacy", null);
        host.received();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(host.event("requestShowPrivacyResult").getJSONObject("value").getBoolean("hasAgree"));
        assertTrue(host.callSync("requestCheckHasAgreePrivacy", null).getBoolean("value"));
    }

    @Test
    public void batteryChangesAreToldUntilTheGameUnregistersAndBrightnessIsTheWindows() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        Application app = RuntimeEnvironment.getApplication();
        host.listen("batteryRegisterResult");
        host.call("batteryRegisterReceiver", null);
        host.received();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50));
        assertTrue(host.event("batteryRegisterResult").getJSONObject("value").getBoolean("status"));
        assertTrue(host.callSync("isCharging", null).getBoolean("value"));
        assertEquals(80, host.callSync("getBatteryLevel", null).getDouble("value"), 0.001);

        host.call("batteryUnregisterReciver", null);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        for (JSONObject message : host.received()) {
            assertFalse(message.toString(), "batteryRegisterResult".equals(message.optString("target")));
        }

        host.call("setScreenBrightness", new JSONObject().put("brightness", 0.25));
        host.received();
        assertEquals(0.25, host.callSync("getScreenBrightness", null).getDouble("value"), 0.001);
    }

    @Test
    public void sandboxBoeAndDebugSwitchesAndThePatchVersionAreReadBack() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        assertFalse(host.callSync("SdkIsDebugEnable", null).getBoolean("value"));
        host.call("setSandboxEnable", new JSONObject().put("enable", true));
        host.call("setBOEEnable", new JSONObject().put("enable", true).put("boeHeader", "boe_gb"));
        host.call("setDebug", new JSONObject().put("enable", true));
        host.call("setGMPatchVersion", new JSONObject().put("version", "9.9.9"));
        host.received();
        assertTrue(host.callSync("SdkIsSandboxEnable", null).getBoolean("value"));
        assertTrue(host.callSync("SdkIsBOEEnable", null).getBoolean("value"));
        assertTrue(host.callSync("SdkIsDebugEnable", null).getBoolean("value"));
        // The APM tag takes the version the config service now reports.
        assertEquals("9.9.9", ApmCustomInfo.getInstance().toJson().getString("gm_patch_version"));
        host.call("setSandboxEnable", new JSONObject().put("enable", false));
        host.call("setDebug", new JSONObject().put("enable", false));
        host.received();
        assertFalse(host.callSync("SdkIsSandboxEnable", null).getBoolean("value"));
        assertFalse(host.callSync("SdkIsDebugEnable", null).getBoolean("value"));
    }

    @Test
    public void exitAsksTheChannelWhichShowsItsDialog() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        assertTrue(host.answer(host.call("requestOnExit", null)).getJSONObject("value").getBoolean("hasDialog"));
    }

    @Test
    public void accountFormsAndPanelsTheChannelLacksAreRefusedWithItsReason() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        JSONObject guest = host.answer(host.call("guestLoginDomesticInterface", null)).getJSONObject("value");
        assertEquals(-1, guest.getInt("code"));
        assertEquals("not supported by this channel", guest.getString("message"));
        host.listen("authLoginInterfaceResult");
        host.call("authLoginInterface", new JSONObject().put("type", 1));
        assertEquals(-1, host.event("authLoginInterfaceResult").getJSONObject("value").getInt("code"));
        assertEquals(-1, host.callSync("requestShowUserCenter", null).getInt("value"));
        // A second tap within half a second is ignored (0); a later one reaches the channel.
        assertEquals(0, host.callSync("requestShowUserCenter", null).getInt("value"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1, host.callSync("requestShowUserCenter", null).getInt("value"));
    }

    @Test
    public void protocolAddressesPointAtTheServersPagesForTheChannel() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        JSONObject pages = host.answer(host.call("requestProtocolAddress", null)).getJSONObject("value");
        assertEquals(System.getProperty(StandInServer.URL_PROPERTY) + "/gsdk/protocol/user?channel=aligames",
                pages.getString("userAgreementUrl"));
        assertEquals(System.getProperty(StandInServer.URL_PROPERTY) + "/gsdk/protocol/privacy?channel=aligames",
                pages.getString("privacyPolicy"));
    }

    @Test
    public void friendChainTheChannelLacksIsRefusedAndContactsAreThePlayersMetOnOtherDevices() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        JSONObject chain = host.answer(host.call("hasOpenFriendChainPermission", new JSONObject().put("type", 1)))
                .getJSONObject("value");
        assertEquals(-299999, chain.getInt("code"));
        assertFalse(chain.getBoolean("havePermission"));

        // A player on another phone opens the points shop with role c1 on server 5.
        HttpURLConnection friend = (HttpURLConnection) new URL(System.getProperty(StandInServer.URL_PROPERTY)
                + "/gsdk/marketing/points?operation=fetchUserPoints&role_id=c1&server_id=5&sdk_open_id=open-c1"
                + "&device_id=friend-phone&device_platform=ios").openConnection();
        friend.setRequestMethod("POST");
        assertEquals(200, friend.getResponseCode());
        host.listen("requestContactUserResult");
        host.call("requestContactUser", null);
        JSONObject contacts = host.event("requestContactUserResult").getJSONObject("value");
        assertEquals(0, contacts.getInt("code"));
        JSONObject user = contacts.getJSONArray("data").getJSONObject(0);
        assertEquals("open-c1", user.getString("sdk_open_id"));
        assertEquals("c1", user.getJSONArray("role_infos").getJSONObject(0).getString("role_id"));
        assertEquals(5, user.getJSONArray("role_infos").getJSONObject(0).getInt("server_id"));
    }

    @Test
    public void webPageOpensInTheBrowserAndItsClosingIsToldToTheGame() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        JSONObject notWeb = host.answer(host.call("requestShowWebViewController", new JSONObject()
                .put("data", new JSONObject().put("url", "ftp://files.example/notice")))).getJSONObject("value");
        assertEquals(-140002, notWeb.getInt("code"));

        host.listen("requestExitResult");
        String url = System.getProperty(StandInServer.URL_PROPERTY) + "/gsdk/protocol/user?channel=aligames";
        host.call("requestShowWebViewWithCallbackController", new JSONObject()
                .put("data", new JSONObject().put("title", "用户协议").put("url", url)));
        host.received();
        Intent page = shadowOf(MyUnityPlayerActivity.getInstance()).getNextStartedActivity();
        assertEquals(url, page.getStringExtra("byte_url"));
        ActivityController<ByteWebActivity> browser = Robolectric.buildActivity(ByteWebActivity.class, page).setup();
        // turned while open: the page is made again, and its closing still ends the browser
        browser.recreate();
        browser.get().finish();
        browser.pause().stop().destroy();
        assertEquals("exit success", host.event("requestExitResult").getJSONObject("value").getString("message"));
    }

    @Test
    public void optionalModuleAnswersOnlyOnceTheGameRegistersIt() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        // 100: no method of that name on the tunnel.
        assertEquals(100, host.callSync("requestShareBehindEnable", null).getInt("code"));
        host.call("registerShare", null);
        host.received();
        assertEquals(0, host.callSync("requestShareBehindEnable", null).getInt("code"));
    }

    @Test
    public void securePacketWrittenIsReadBackAndAnEmptyOneRefused() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        String text = Base64.encodeToString("role=42;gold=7".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(0, host.callSync("writePacketText", new JSONObject().put("data", text))
                .getJSONObject("value").getInt("code"));
        String back = host.callSync("readPacketText", null).getString("value");
        assertEquals("role=42;gold=7", new String(Base64.decode(back, Base64.DEFAULT), StandardCharsets.UTF_8));

        assertEquals(-1, host.callSync("writePacketText", new JSONObject().put("data", ""))
                .getJSONObject("value").getInt("code"));
    }

    @Test
    public void bulletinsFromTheNoticeServerWithTheRequestsLanguage() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        JSONObject data = new JSONObject().put("serverId", "9").put("roleId", "r1").put("language", "zh")
                .put("scene", 2);
        JSONObject answer = host.answer(host.call("requestBulletins", new JSONObject().put("data", data)));
        JSONObject value = answer.getJSONObject("value");
        assertEquals(0, value.getInt("code"));
        JSONObject bulletin = value.getJSONObject("bulletin");
        assertEquals("zh", bulletin.getString("language"));
        JSONArray items = bulletin.getJSONArray("items");
        assertEquals(2, bulletin.getInt("total"));
        assertEquals("welcome-r1", items.getJSONObject(0).getString("bulletinId"));
        assertEquals("server-9", items.getJSONObject(1).getString("bulletinId"));
    }

    @Test
    public void debugModeSwitchesTheEventHost() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.call("requestSetDebugMode", new JSONObject().put("debug", true));
        host.received();
        assertEquals("test", RuntimeEnvironment.getApplication().getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                .getString("event_send_host", null));
        host.call("requestSetDebugMode", new JSONObject().put("debug", false));
        host.received();
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                .getString("event_send_host", null));
    }
}
