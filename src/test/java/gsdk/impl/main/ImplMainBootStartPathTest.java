package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Looper;

import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.elderex.ogame.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import gsdk.library.wrapper_jsbridge.BridgeCacheManager;
import standin.server.CoreRoutes;
import standin.server.StandInServer;
import timber.log.Timber;

/**
 * What the SDK's start does for this part beyond the device id: the sub-modules it starts, the
 * settings it fetches (and the debug switch they carry), the login config it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the start's case first, on a fresh start
public class ImplMainBootStartPathTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
        // settings requests name the app id of assets/config.json
        CoreRoutes.putSettings("sdk", "4321", new JSONObject()
                .put("gsdk_middleware", new JSONObject().put("boot_manager_main_task_delay_time", 1500)));
        CoreRoutes.putSettings("app", "4321", new JSONObject().put("gsdk_open_debug", true));
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void startRunsSubModulesFetchesSettingsAndLoadsTheLoginConfig() throws Exception {
        IGsdkSettingsService settings = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class);
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);

        // the webview sub-module's start registered the page bridge's modules
        assertNotNull(BridgeCacheManager.INSTANCE.getRegistry().find(null, "getAppInfo"));

        // once the device is registered, the APP settings are fetched and their debug switch applied
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(DebugSwitchInfo.isDebugFlagOpen(app));
        assertTrue(await(() -> DebugSwitchInfo.isDebugFlagOpen(app)));
        assertTrue(await(() -> settings.getSDKSettings().has("gsdk_middleware")));
        InitManager.INSTANCE.loadSdkSettings();
        assertEquals(1500L, (long) ModuleManager.INSTANCE.getService(ICacheService.class)
                .get("boot_manager_main_task_delay_time", 0L));

        // the login config the server gave for this channel, and the protocol addresses asked for
        assertTrue(await(cloud::isRequestSuccess));
        assertTrue(String.valueOf(cloud.fetchValue("protocol_url")).endsWith("/gsdk/protocol/user?channel=aligames"));
        AtomicReference<ProtocolAddressData> address = new AtomicReference<>();
        cloud.loadCloudInfo(new ICloudServiceCallback<ProtocolAddressData>() {
            @Override
            public void onSuccess(ProtocolAddressData data) {
                address.set(data);
            }

            @Override
            public void onFailed(ProtocolAddressData data) {
            }
        });
        assertTrue(await(() -> address.get() != null));
        assertTrue(address.get().privacyPolicy.endsWith("/gsdk/protocol/privacy?channel=aligames"));
    }

    @Test
    public void turningTheScreenSendsNoFrontendLaunch() throws Exception {
        assertTrue(await(() -> InitManager.INSTANCE.getDidReady()));
        List<String> launches = new CopyOnWriteArrayList<>();
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (message.startsWith("send mgame_launch") && message.contains(InitManager.TYPE_FRONTEND)) {
                    launches.add(message);
                }
            }
        };
        Timber.plant(tree);
        try {
            // coming to the foreground is a frontend launch; the page recreated on a turn is none
            ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
            assertEquals(1, launches.size());
            Configuration turned = new Configuration(page.get().getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            page.configurationChange(turned);
            assertEquals(1, launches.size());
        } finally {
            Timber.uproot(tree);
        }
    }
}
