package com.bytedance.frameworks.gpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static gsdk.library.wrapper_applog.AppLogStartPathTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.elderex.ogame.GameApplication;

import gsdk.library.wrapper_alog.LogDelegate;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import standin.server.StandInServer;

/**
 * The GPM monitor, the SDK's log and its HTTP stack as the program starts them: boot task "gpm",
 * InitManager's LogManager.init, TTRetrofitFactory (NetExecutor, Gson converters).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
// The SDK monitor's send thread is process-wide; the host clears its queued tick between tests, so
// the test that waits for a monitor batch runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GpmLogNetStartPathTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The last request to the path whose body holds all the texts. */
    private static StandInServer.Request last(String path, String... texts) {
        StandInServer.Request found = null;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals(path) && java.util.Arrays.stream(texts).allMatch(r.bodyText()::contains)) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void gpmStartsWithTheSdkConfigReportsToTheMonitorAndAsksTheGraphicsLevel() throws Exception {
        assertTrue(await(20, () -> GPMMonitor.getConfig() != null));
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        assertEquals(Integer.parseInt(main.getSdkConfig().appId), GPMMonitor.getConfig().getAID());
        assertEquals(GPMConfig.REGION.CHINA, GPMMonitor.getConfig().getRegion());

        // A scene report the native side hands back goes to the SDK monitor (aid 2292) in its next batch;
        // its send thread ticks every 5 s of the host's clock.
        GPMMonitor.getConfig().getUploader().upload("gpm_scene_report", "{\"fps\":58,\"scene\":\"battle\"}");
        assertTrue(await(40, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return last("/monitor/collect/", "\"aid\":\"2292\"", "gpm_scene_report") != null;
        }));
        JSONObject batch = new JSONObject(last("/monitor/collect/", "\"aid\":\"2292\"", "gpm_scene_report").bodyText());
        assertTrue(batch.getJSONArray("data").toString().contains("\"fps\":58"));

        GPMMonitor.requestGraphicLevel("Adreno 650", null);
        assertTrue(await(20, () -> last("/monitor/appmonitor/v3/graph-level") != null));
        StandInServer.Request ask = last("/monitor/appmonitor/v3/graph-level");
        assertEquals(main.getSdkConfig().appId, ask.query.get("aid"));
        assertEquals("Adreno 650", ask.query.get("gpu_model"));
        assertEquals("", ask.query.get("open_gl_version"));
        assertEquals("monitor-cn.example", ask.query.get("region_host"));
        assertEquals(String.valueOf(GPMMonitor.getRAMSize()), ask.query.get("memory"));
    }

    @Test
    public void sdkLogLinesReachTheLogFiles() throws Exception {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        long from = System.currentTimeMillis() / 1000 - 60;
        assertTrue(await(20, () -> {
            main.alog(IMainInternalService.LogLevel.WARN, "StartPath", "log line from the SDK");
            return !LogDelegate.listLogFilesByTime(from, from + 120).isEmpty();
        }));
        List<String> files = LogDelegate.listLogFilesByTime(from, from + 120);
        String text = new String(Files.readAllBytes(new File(files.get(0)).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains(" W [") && text.contains("StartPath: log line from the SDK"));
    }

    interface LevelApi {
        @GET("/monitor/appmonitor/v3/graph-level")
        Call<LevelAnswer> level(@Query("memory") int memory, @Query("cpu_core") int cores, @Query("gpu_model") String gpu);
    }

    static final class LevelAnswer {
        int code;
        String msg;
        Level data;

        static final class Level {
            int level;
        }
    }

    @Test
    public void sdkRetrofitRunsOnTheNetExecutorAndReadsJsonWithGson() throws Exception {
        LevelApi api = TTRetrofitFactory.createCompatibleRetrofit(StandInServer.start()).create(LevelApi.class);

        LevelAnswer high = api.level(8192, 8, "Adreno 650").execute().body();
        assertEquals(0, high.code);
        assertEquals(3, high.data.level);
        LevelAnswer refused = api.level(8192, 8, "").execute().body();
        assertEquals(1, refused.code);
        assertEquals("no gpu model", refused.msg);
        assertNull(refused.data);
    }
}
