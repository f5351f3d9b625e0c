package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.internal.settings.ICacheService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.server.CoreRoutes;
import standin.server.StandInServer;

/** The godzilla crash settings: fetched with the SDK settings, kept, and read back as portraits. */
@RunWith(RobolectricTestRunner.class)
public class GodzillaCrashSettingsCoreTest {

    @Test
    public void crashPortraitsAndSwitchesComeFromTheSdkSettings() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        InitManager.INSTANCE.initCache(app);
        InitManager.INSTANCE.initBaseServices(app);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);

        JSONObject godzilla = new JSONObject()
                .put("switch", new JSONObject().put("switch_thread_fast_settings", false).put("anr_catch", false))
                .put("portraits", new JSONArray()
                        .put(new JSONObject().put("class_name", "android.view.ViewRootImpl").put("os_version", 28))
                        .put(new JSONObject().put("message", "Results have already been set")));
        JSONObject settings = new JSONObject().put("godzilla_crash_setting", godzilla);
        // the SDK settings request names no app id ("aid") among its parameters here
        CoreRoutes.putSettings("sdk", "", settings);

        ConfigFetcherHelper.INSTANCE.fetchGodzillaSettings();
        List<CrashPortrait> portraits = ConfigFetcherHelper.INSTANCE.getCrashPortraits();
        for (int i = 0; i < 100 && portraits.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            portraits = ConfigFetcherHelper.INSTANCE.getCrashPortraits();
        }

        assertEquals(2, portraits.size());
        assertEquals("android.view.ViewRootImpl", portraits.get(0).className);
        assertEquals(28, portraits.get(0).osVersion);
        assertEquals("Results have already been set", portraits.get(1).message);
        assertFalse(ConfigFetcherHelper.INSTANCE.isCrashSwitchEnabled$ogame_android("anr_catch"));
        assertTrue("a switch the settings do not name stays on",
                ConfigFetcherHelper.INSTANCE.isCrashSwitchEnabled$ogame_android("oom_catch"));
        assertEquals(false, ModuleManager.INSTANCE.getService(ICacheService.class).get("fast_settings_switch", true));
    }
}
