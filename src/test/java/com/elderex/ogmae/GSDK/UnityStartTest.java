package com.elderex.ogmae.GSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.elderex.ogmae.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityStartTest {

    /** A game-side module as the bridge modules are written: it answers through the context. */
    public static class GreetModule implements IBridgeModule {
        @GBridgeMethod(callName = "startTestGreet")
        public void greet(@GBridgeParam("name") String name, @GBridgeParam GBridgeContext context) {
            context.callBackResult(Collections.singletonMap("greeting", "hello " + name));
        }

        @Override
        public String getBridgeTunnel() {
            return GBridgeManager.TUNNEL_UNITY;
        }
    }

    @Before
    public void attachBaseContext() {
        // What GameApplication's attachBaseContext does (the tests run on a plain Application).
        ModuleManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void unityActivityStartsWithNotchOffsetAndToast() {
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();

        // From API 28 the vendor probing is skipped: no offset (-100).
        assertEquals(-100f, MainActivity.GetStatusBarHeight(), 0f);
        MainActivity.ToastShow("saved", false);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastFromTheEngineThreadShowsOnTheUiThread() throws Exception {
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        final Throwable[] thrown = new Throwable[1];
        // The engine's player thread has no Looper.
        Thread player = new Thread(() -> {
            try {
                MainActivity.ToastShow("from engine", true);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        player.start();
        player.join(5000);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(thrown[0]);
        assertEquals("from engine", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowApi28TheVendorNotchDecidesTheOffset() {
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        int sdk = Build.VERSION.SDK_INT;
        String maker = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
            ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "0,30:0,111");
            MyUnityPlayerActivity.StartCalScreen();
            // Notch bottom minus top, halved in integers: (111 - 30) / 2 = 40.
            assertEquals(40f, MainActivity.GetStatusBarHeight(), 0f);

            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
            ShadowSystemProperties.override("ro.miui.notch", "0");
            MyUnityPlayerActivity.StartCalScreen();
            assertEquals(-100f, MainActivity.GetStatusBarHeight(), 0f);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }

    @Test
    public void bridgeMessageAnswersThroughUnitySendMessage() throws Exception {
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();
        GBridgeManager.registerModule(new GreetModule());
        int before = UnityPlayer.sentMessages().size();

        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY,
                "{\"source\":1,\"type\":0,\"target\":\"startTestGreet\",\"identify\":41,\"param\":{\"name\":\"ada\"}}");
        GBridgeManager.handleMsgFromEngine(GBridgeManager.TUNNEL_UNITY,
                "{\"source\":1,\"type\":0,\"target\":\"noSuchMethod\",\"identify\":42}");
        // The answers go out on the looper of the thread the engine called from.
        shadowOf(Looper.getMainLooper()).idle();

        List<String[]> sent = UnityPlayer.sentMessages().subList(before, UnityPlayer.sentMessages().size());
        assertEquals(2, sent.size());
        assertEquals(UnityBridge.GAME_OBJECT, sent.get(0)[0]);
        assertEquals(UnityBridge.METHOD, sent.get(0)[1]);
        JSONObject answer = new JSONObject(sent.get(0)[2]);
        assertEquals(41, answer.getLong("identify"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("hello ada", answer.getJSONObject("value").getString("greeting"));
        JSONObject unknown = new JSONObject(sent.get(1)[2]);
        assertEquals(42, unknown.getLong("identify"));
        assertEquals(100, unknown.getInt("code"));
    }
}
