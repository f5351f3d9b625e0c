package com.bytedance.ttgame.module.godzilla;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.godzilla.impl.GodzillaService;

import gsdk.impl.main.SdkConfigHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/** The crash guard: known system faults on background threads are swallowed, others are not. */
@RunWith(RobolectricTestRunner.class)
public class GodzillaModulesTest {
    private Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void onlyKnownSystemFaultsOffTheMainThreadAreSwallowed() {
        List<Throwable> reached = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> reached.add(e));
        ModuleManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        // the SDK config and core data, as the channel's start loads them before godzilla starts
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(RuntimeEnvironment.getApplication());
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), config.sdkConfig, config.moduleApis);
        IGodzillaService service = ModuleManager.INSTANCE.getService(IGodzillaService.class);
        ((GodzillaService) service).init(RuntimeEnvironment.getApplication());
        service.start();

        Thread worker = new Thread("worker");
        Thread.UncaughtExceptionHandler guard = Thread.getDefaultUncaughtExceptionHandler();
        // a finalizer timeout (dead system services are the crash plugins' own, on every thread)
        guard.uncaughtException(worker, new RuntimeException(new TimeoutException("finalize() timed out")));
        assertEquals(0, reached.size());
        IllegalStateException bug = new IllegalStateException("game bug");
        guard.uncaughtException(worker, bug);
        guard.uncaughtException(Thread.currentThread(), new TimeoutException("finalize() timed out"));
        assertEquals(2, reached.size());
        assertEquals(bug, reached.get(0));
    }
}
