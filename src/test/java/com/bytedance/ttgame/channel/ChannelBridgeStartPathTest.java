package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import com.elderex.ogame.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The game asks for the SDK init over the bridge and gets the init's result back through Unity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelBridgeStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static JSONObject answer(int identify) {
        for (String[] sent : UnityPlayer.sentMessages()) {
            try {
                JSONObject msg = new JSONObject(sent[2]);
                if (msg.optInt("identify") == identify) {
                    return msg;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Test
    public void requestSdkInitAnswersTheGameWithTheInitResult() throws Exception {
        // The game starts once the app's start has the device registered (as after the splash).
        assertTrue(ChannelInitStartPathTest.await(() -> ChannelInitStartPathTest.launchLogged("backend")));
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();

        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY,
                "{\"source\":1,\"type\":0,\"target\":\"requestSDKInit\",\"identify\":7,\"param\":{}}");
        assertTrue(ChannelInitStartPathTest.await(() -> answer(7) != null));

        JSONObject answer = answer(7);
        assertEquals(0, answer.getInt("code"));
        assertEquals(0, answer.getJSONObject("value").getInt("code"));
    }
}
