package com.bytedance.ttgame.module.gpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.frameworks.gpm.GPMMonitor;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.elderex.ogame.GameApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The GPM boot task of the app's start sets the performance monitor up for the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class GpmTaskStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void theStartsTaskSetsTheMonitorUpWithTheGamesAppId() throws Exception {
        for (int i = 0; i < 200 && GPMMonitor.getConfig() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("the GPM task did not run", GPMMonitor.getConfig());
        String appId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
        assertEquals(Integer.parseInt(appId), GPMMonitor.getConfig().getAID());
    }
}
