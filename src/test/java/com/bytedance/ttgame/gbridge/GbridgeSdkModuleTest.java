package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import com.elderex.ogame.GameApplication;

/** The core bridge modules, reached by the game's messages through UnityBridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GbridgeSdkModuleTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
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
