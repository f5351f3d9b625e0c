package com.elderex.ogmae.GSDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.module.privacy.PrivacyLauncherActivity;
import com.elderex.ogame.GameApplication;
import com.ss.android.common.lib.AppLogNewUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.server.CoreRoutes;
import standin.server.PushSocketServer;
import standin.server.StandInServer;

/**
 * The example host (README's start command): runs the app under Robolectric with the stand-in
 * server, starts it from the launcher (the privacy gate, agreed; the splash; the Unity activity),
 * then plays the engine's side from the file named by the system property "messages" (default: the
 * example file), one bridge message a line ("sync " before it: a sync call, whose returned value is
 * printed). Each message the SDK sends back to the engine is printed by UnityPlayer.UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class UnityHostExample {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        // the push settings the server gives the app (assets/config.json's app id): self push on
        PushSocketServer.start();
        CoreRoutes.putSettings("app", "4321", new JSONObject().put("GSDKPushSDK",
                new JSONObject().put("allow_self_push_enable", true).put("localPushMaxCount", 6)));
    }

    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the app's start run (the device registers with the server) while the splash shows. */
    private static void splashWhileTheDeviceRegisters() throws InterruptedException {
        for (int i = 0; i < 200 && !launched(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static boolean launched() {
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            if (event.name.equals("launch")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        String file = System.getProperty("messages", "");
        PrivacyLauncherActivity launcher = Robolectric.buildActivity(PrivacyLauncherActivity.class).setup().get();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity splash = Robolectric.buildActivity(GSplashActivity.class, next(launcher)).setup().get();
        splashWhileTheDeviceRegisters();
        Robolectric.buildActivity(MyUnityPlayerActivity.class, next(splash)).setup();
        // the main activity's boot tasks (remote push among them) start 2 s after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String line : Files.readAllLines(Paths.get(file.isEmpty() ? "src/test/resources/example-messages.jsonl" : file),
                StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                System.out.println("engine -> SDK " + line);
                if (line.startsWith("sync ")) {
                    // A sync call: the engine reads the value the bridge returns.
                    System.out.println("SDK -> engine " + GBridgeManager.handleMsgFromEngineSync(GBridgeManager.TUNNEL_UNITY, line.substring(5)));
                    continue;
                }
                int answered = UnityPlayer.sentMessages().size();
                GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, line);
                // Waits for the SDK's answer (up to 5 s; a listen or unlisten may have none), and a
                // second at least, as the engine's calls come apart on a device; the app's clock
                // moves on by the time waited.
                for (int i = 0; i < 100 && (i < 20 || UnityPlayer.sentMessages().size() == answered); i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                }
            }
        }
    }
}
