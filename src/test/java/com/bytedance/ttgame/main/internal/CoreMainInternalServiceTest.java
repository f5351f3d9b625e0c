package com.bytedance.ttgame.main.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.SdkInfo;
import gsdk.impl.main.SdkInfoHolder;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreMainInternalServiceTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private ICacheService cache;

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        ChannelConstants.init(null);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        TTNetUtil.init(app, "", config.sdkConfig);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        SdkInfoHolder.getInstance().setInfo(new DeviceInfo());
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).init(app);
        cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        cache.init(app);
    }

    /** The device ids the SDK's init would register, for the common request parameters. */
    private static final class DeviceInfo implements SdkInfo {
        @Override public void fillDeviceMap(Map<String, String> map) { map.put("device_id", "did_core"); }
        @Override public void fillCustomMap(Map<String, String> map, boolean reentrant) { }
        @Override public void fillJson(JSONObject json, boolean reentrant) { }
        @Override public String getDeviceId() { return "did_core"; }
        @Override public String getStringValue(String key, boolean reentrant) { return null; }
        @Override public String getOpenUdidKey() { return "openudid"; }
        @Override public String getIid() { return "iid_core"; }
        @Override public String getUserId() { return ""; }
        @Override public void refresh() { }
        @Override public void release() { }
        @Override public String getChannel(Context context) { return "test"; }
    }

    private static EmulatorResult askEmulator(IMainInternalService main) throws InterruptedException {
        AtomicReference<EmulatorResult> got = new AtomicReference<>();
        main.isEmulator(new ICallback<EmulatorResult>() {
            @Override
            public void onSuccess(EmulatorResult result) {
                got.set(result);
            }

            @Override
            public void onFailed(EmulatorResult result) {
                got.set(result);
            }
        });
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got.get();
    }

    @Test
    public void emulatorVerdictComesFromTheServerAndIsKeptForTheAppLogBundle() throws Exception {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        assertNotSame("the proxy is unwrapped", Proxy__MainInternalService.class, main.getClass());

        ShadowBuild.setModel("sdk_gphone64_x86_64");
        EmulatorResult result = askEmulator(main);
        assertTrue(String.valueOf(result.error), result.isEmulator);
        assertEquals("1", cache.get("is_emulator", "-1"));

        ShadowBuild.setModel("Pixel 8");
        result = askEmulator(main);
        assertFalse(result.isEmulator);
        assertEquals("0", cache.get("is_emulator", "-1"));
    }
}
