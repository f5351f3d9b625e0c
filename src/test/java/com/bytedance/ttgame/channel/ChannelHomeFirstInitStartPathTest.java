package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gsdk.library.wrapper_applog.TeaAgent;
import standin.server.StandInServer;

/** The SDK init when the game's main activity is up before the device is registered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelHomeFirstInitStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void mainActivityBeforeTheDeviceIdStillEndsInit() throws Exception {
        // The home init finishes before the device is registered; the device id then ends the init.
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        assertTrue(ChannelInitStartPathTest.await(() -> ChannelInitStartPathTest.launchLogged("backend")));

        assertTrue(ChannelInitStartPathTest.await(() -> !ChannelInitStartPathTest.log("GameApplication", "SDK init success, did: ").isEmpty()));
        assertEquals(TeaAgent.getServerDeviceId(), ChannelInitStartPathTest.log("GameApplication", "SDK init success, did: "));
    }
}
