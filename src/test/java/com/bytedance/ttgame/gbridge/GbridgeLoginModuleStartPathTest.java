package com.bytedance.ttgame.gbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.server.StandInServer;

/**
 * LoginModule's jobs as the game calls them over the bridge: login and logout through the
 * channel's sign-in stand-in and the server, the login state and result, real-name verify; from
 * the program's start (GameApplication; a start test, so in a JVM of its own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GbridgeLoginModuleStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * One test: each test's start registers the channel's event receivers for the life of the
     * process (its home init), and a second set would answer each login and logout again.
     */
    @Test
    public void loginGivesTheGameItsTokenRealNameIsCheckedAndLogoutIsToldToTheListener() throws Exception {
        GbridgeBridgeHost host = new GbridgeBridgeHost();
        host.listen("requestChannelLogoutResult");
        host.call("requestRegisterAccountStatusChangedListener", null);
        host.listen("requestLoginResult");
        host.call("requestLogin", null);
        JSONObject login = host.event("requestLoginResult").getJSONObject("value");
        assertEquals(0, login.getInt("code"));
        assertEquals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken(), login.getString("token"));
        assertEquals("aligames", login.getJSONObject("userInfo").getString("channelId"));
        assertTrue(host.callSync("requestLoginState", null).getBoolean("value"));
        // The account the login saved (in the background) is the latest one, sync and async.
        JSONObject latest = host.callSync("getLoginResultSync", null).getJSONObject("value");
        for (int i = 0; i < 200 && !latest.has("token"); i++) {
            host.received();
            Thread.sleep(20);
            latest = host.callSync("getLoginResultSync", null).getJSONObject("value");
        }
        assertEquals(login.getString("token"), latest.getString("token"));
        JSONObject result = host.answer(host.call("getLoginResult", null)).getJSONObject("value");
        assertEquals(login.getString("token"), result.getString("token"));
        assertEquals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), result.getString("sdkOpenId"));
        assertFalse(host.callSync("requestIsVerified", null).getBoolean("value"));

        JSONObject wrong = host.answer(host.call("requestRealNameAuthWithoutUI", new JSONObject()
                .put("name", "张三").put("idCardNum", "110105201501011238"))).getJSONObject("value");
        assertEquals(-1202, wrong.getInt("extraErrorCode"));
        JSONObject right = host.answer(host.call("requestRealNameAuthWithoutUI", new JSONObject()
                .put("name", "张三").put("idCardNum", "110105201501011239"))).getJSONObject("value");
        assertEquals(0, right.getInt("code"));
        assertTrue(host.answer(host.call("requestIsVerifyV2", null)).getJSONObject("value").getBoolean("isVerified"));
        assertTrue(host.callSync("requestIsVerified", null).getBoolean("value"));

        assertEquals(0, host.answer(host.call("requestLogout", null)).getJSONObject("value").getInt("code"));
        assertFalse(host.callSync("requestLoginState", null).getBoolean("value"));

        // Logged in again (a second later: two logins within half a second are one tap), the
        // player logs out in the channel's own screens: the game's listener hears of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.call("requestLogin", null);
        assertEquals(0, host.event("requestLoginResult").getJSONObject("value").getInt("code"));
        UCGameSdk.defaultSdk().logout(MyUnityPlayerActivity.getInstance(), new SDKParams());
        assertEquals("logout success", host.event("requestChannelLogoutResult").getJSONObject("value").getString("message"));
    }
}
