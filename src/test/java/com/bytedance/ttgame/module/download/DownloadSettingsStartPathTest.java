package com.bytedance.ttgame.module.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.elderex.ogame.GameApplication;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.CoreRoutes;
import standin.server.StandInServer;

/** The download module's settings from the settings server, applied from the game's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class DownloadSettingsStartPathTest {
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
        // Published for the SDK of the app id in assets/config.json.
        CoreRoutes.putSettings("sdk", "4321", new JSONObject().put("gsdk_download_config", new JSONObject()
                .put("max_downloading_task_count", 3).put("setting_tag", "GSDK CN")));
    }

    @Test
    public void serverSettingsCapTheRunningDownloads() throws Exception {
        IDownloadService service = ModuleManager.INSTANCE.getService(IDownloadService.class);
        for (int i = 0; i < 300 && service.getDownlodingTaskCountMax() != 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, service.getDownlodingTaskCountMax());
    }
}
