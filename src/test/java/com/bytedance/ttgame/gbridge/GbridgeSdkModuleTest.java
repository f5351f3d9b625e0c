package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core bridge modules, reached by the game's messages through UnityBridge. */
@RunWith(RobolectricTestRunner.class)
public class GbridgeSdkModuleTest {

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
