package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;

/**
 * A share as the game asks for it, with the game's own share config (assets/config.json), from the
 * program's start; in a class of its own, since the share module stays registered in the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GbridgeShareStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void videoSharedFromTheGameReachesDouyinWithTheGamesShareConfig() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        android.content.pm.PackageInfo douyin = new android.content.pm.PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(douyin);
        android.content.ComponentName launcher = new android.content.ComponentName(douyin.packageName, douyin.packageName + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "raid.mp4");
        java.nio.file.Files.write(clip.toPath(), "mp4 frames".getBytes(StandardCharsets.UTF_8));
        host.call("registerShare", null);
        host.received();
        host.call("requestShareContent", new JSONObject().put("data", new JSONObject().put("contentType", 4)
                .put("shareSource", 6).put("videoPath", clip.getPath())));
        host.received();
        Intent transfer = shadowOf(MyUnityPlayerActivity.getInstance()).getNextStartedActivity();
        com.bytedance.ttgame.gbridge.activity.ShareTransferActivity screen = Robolectric
                .buildActivity(com.bytedance.ttgame.gbridge.activity.ShareTransferActivity.class, transfer).setup().get();
        Intent toDouyin = null;
        for (int i = 0; i < 400 && toDouyin == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            toDouyin = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertTrue(String.valueOf(host.received()), toDouyin != null);
        // config.json's share keys reach the Douyin request
        assertEquals("awogame4321", toDouyin.getStringExtra("_aweme_params_client_key"));
    }
}
