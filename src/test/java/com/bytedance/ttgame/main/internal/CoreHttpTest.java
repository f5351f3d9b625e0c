package com.bytedance.ttgame.main.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.CoreRoutes;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreHttpTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static IRetrofit gsdkServer() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        ChannelConstants.init(null);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Test
    public void getAndPostReachTheSdkServerAndReturnItsAnswer() throws Exception {
        CoreRoutes.putSettings("sdk", "4001", new JSONObject().put("upgrade_enable", true));
        CoreRoutes.putSettings("app", "4001", new JSONObject().put("domain_switch", false));
        IRetrofit retrofit = gsdkServer();
        TTHttpApi http = ModuleManager.INSTANCE.getService(TTHttpApi.class);

        Map<String, String> query = new HashMap<>();
        query.put("aid", "4001");
        query.put("caller_name", "gsdk");
        String got = http.get(retrofit, false, "/service/settings/v3/", query,
                Collections.singletonMap("X-Game", "ogame"), null);
        JSONObject sdk = new JSONObject(got).getJSONObject("data");
        assertTrue(sdk.getJSONObject("settings").getBoolean("upgrade_enable"));
        assertEquals("sdk", sdk.getJSONObject("vid_info").getString("scope"));

        StandInServer.Request seen = last("/service/settings/v3/");
        assertEquals("ogame", seen.header("X-Game"));
        assertTrue(seen.header("User-Agent").startsWith("com.elderex.ogame/321 "));

        String posted = http.doPost(retrofit, "/service/settings/v3/", null,
                new TTHttpApi.TTHttpBody("application/x-www-form-urlencoded", "aid=4001".getBytes(StandardCharsets.UTF_8)), false);
        JSONObject app = new JSONObject(posted).getJSONObject("data");
        assertEquals("app", app.getJSONObject("vid_info").getString("scope"));
        assertEquals(false, app.getJSONObject("settings").getBoolean("domain_switch"));
        assertEquals("POST", last("/service/settings/v3/").method);
    }

    private static StandInServer.Request last(String path) {
        List<StandInServer.Request> all = StandInServer.received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
