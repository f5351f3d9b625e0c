package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.elderex.ogame.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.CoreRoutes;
import standin.server.StandInServer;

/**
 * TTWebView's setup in the SDK's start: it reads the SDK settings stored so far, and sets up
 * nothing unless they apply it; once they do, the setup runs, except on x86.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ImplMainTTWebViewStartPathTest {

    @BeforeClass
    public static void server() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        StandInServer.start();
    }

    @Test
    public void webViewIsSetUpOnceTheStoredSettingsApplyItAndNotOnX86() throws Exception {
        // the settings the start found did not apply it
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(TTWebSdk.isInitialized());

        CoreRoutes.putSettings("sdk", "4321", new JSONObject().put("gsdk_ttwebview_applied", true));
        IGsdkSettingsService settings = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        settings.initSDKSettings(null).requestSDKSettings(null);
        for (int i = 0; i < 300 && !settings.getSDKSettings().optBoolean("gsdk_ttwebview_applied"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64"});
        TTWebViewManager.init(app);
        assertFalse(TTWebSdk.isInitialized());

        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        TTWebViewManager.init(app);
        for (int i = 0; i < 200 && (TTWebSdk.getAppInfoGetter() == null || !TTWebSdk.isInitialized()); i++) {
            Thread.sleep(50);
        }
        assertTrue(TTWebSdk.isInitialized());
        assertEquals(String.valueOf(AppInfoUtil.getAppVersionCode(app)),
                TTWebSdk.getAppInfoGetter().getAppInfo().getUpdateVersionCode());
    }
}
