package com.elderex.ogmae.GSDK;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.server.StandInServer;

/**
 * The example host (README's start command): runs the app under Robolectric with the stand-in
 * server, starts the Unity activity, then plays the engine's side from the file named by the
 * system property "messages" (default: the example file), one bridge message a line. Each message
 * the SDK sends back to the engine is printed by UnityPlayer.UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        String file = System.getProperty("messages", "");
        StandInServer.start();
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(file.isEmpty() ? "src/test/resources/example-messages.jsonl" : file),
                StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                System.out.println("engine -> SDK " + line);
                GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY, line);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
