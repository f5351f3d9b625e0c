package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.server.CoreRoutes;
import standin.server.StandInServer;

/** TTWebView's setup as the channel's init runs it: only when the SDK settings apply it, never on x86. */
@RunWith(RobolectricTestRunner.class)
public class TTWebViewImplMainTest {

    @Test
    public void webViewIsSetUpOnlyWhenTheSettingsApplyItAndNotOnX86() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        InitManager.INSTANCE.initCache(app);
        InitManager.INSTANCE.initBaseServices(app);
        TTRetrofitFactory.init(app.getPackageName(), "1", false, null);
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});

        // no settings stored yet: nothing is set up
        TTWebViewManager.init(app);
        assertFalse(TTWebSdk.isInitialized());

        CoreRoutes.putSettings("sdk", "", new JSONObject().put("gsdk_ttwebview_applied", true));
        BlockingQueue<JSONObject> fetched = new LinkedBlockingQueue<>();
        IGsdkSettingsService settings = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        settings.initSDKSettings(null).requestSDKSettings(fetched::add);
        for (int i = 0; i < 200 && fetched.isEmpty(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(fetched.poll(1, TimeUnit.SECONDS).getBoolean("gsdk_ttwebview_applied"));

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
