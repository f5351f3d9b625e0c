package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.module.privacy.PrivacyLauncherActivity;
import com.elderex.ogmae.GSDK.GSplashActivity;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.junit.BeforeClass;
import com.elderex.ogame.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.server.StandInServer;

/** The launcher path: privacy gate, splash, then the Unity activity, whose start ends the SDK init. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelLauncherStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void privacyGateThenSplashThenUnityActivity() throws Exception {
        PrivacyLauncherActivity launcher = Robolectric.buildActivity(PrivacyLauncherActivity.class).setup().get();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
                .getBoolean("is_agree_privacy_protection", false));
        Intent toSplash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GSplashActivity.class.getName(), toSplash.getComponent().getClassName());

        GSplashActivity splash = Robolectric.buildActivity(GSplashActivity.class, toSplash).setup().get();
        // The device registers while the splash shows (1.5 s).
        assertTrue(ChannelInitStartPathTest.await(() -> ChannelInitStartPathTest.launchLogged("backend")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent toGame = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyUnityPlayerActivity.class.getName(), toGame.getComponent().getClassName());

        Robolectric.buildActivity(MyUnityPlayerActivity.class, toGame).setup();
        assertTrue(ChannelInitStartPathTest.await(() -> !ChannelInitStartPathTest.log("GameApplication", "SDK init success, did: ").isEmpty()));
    }
}
