package com.bytedance.ttgame.main.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.main.internal.settings.ICacheService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.atomic.AtomicReference;

import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkConfigHolder;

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
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        InitManager.INSTANCE.initCache(app);
        InitManager.INSTANCE.initBaseServices(app);
        TTRetrofitFactory.init("com.elderex.ogame", "321", false, null);
        cache = ModuleManager.INSTANCE.getService(ICacheService.class);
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
