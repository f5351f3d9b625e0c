package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.ss.android.common.lib.AppLogNewUtils;

import org.junit.BeforeClass;
import com.elderex.ogame.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import gsdk.library.wrapper_applog.TeaAgent;
import standin.server.StandInServer;

/** The SDK init the program runs: GameApplication's start and the main activity's home init, through RocketCn to BaseCnChannel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelInitStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds (or about 10 s have passed). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The text after prefix in a log line of tag, "" if none. */
    public static String log(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return item.msg.substring(prefix.length());
            }
        }
        return "";
    }

    public static boolean launchLogged(String type) {
        for (AppLogNewUtils.Event event : AppLogNewUtils.events()) {
            if (event.name.equals("launch") && type.equals(event.params.optString("launch_type"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applicationStartThenMainActivityEndInitWithTheRegisteredDeviceId() throws Exception {
        // The app's start registers the device; once the id is there the SDK logs its launch.
        assertTrue(await(() -> launchLogged("backend")));
        // The main activity's creation runs the SDK's home init (LifecycleCallback).
        MyUnityPlayerActivity home = Robolectric.buildActivity(MyUnityPlayerActivity.class).setup().get();

        assertTrue(await(() -> !log("GameApplication", "SDK init success, did: ").isEmpty()));
        String did = log("GameApplication", "SDK init success, did: ");
        assertTrue(did.matches("\\d{19}"));
        assertEquals(TeaAgent.getServerDeviceId(), did);
        assertEquals(did, RocketCn.getInstance().getDeviceID(home));
    }
}
