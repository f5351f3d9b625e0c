package com.bytedance.ttgame.module.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.DownloadMultiStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadMultiListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.server.DownloadRoutes;
import standin.server.StandInServer;

/**
 * File download tasks, through IDownloadService as the SDK finds it, against the stand-in file host.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceJobsTest {
    private Application app;
    private String base;

    @Before
    public void setUp() {
        base = StandInServer.start();
        ChannelConstants.GSDK_SERVER_URL = ChannelConstants.serverUrl();
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "4321";
        SdkCoreData.getInstance().init(app, sdkConfig, new HashMap<>());
        // what the download module's boot task does at start
        ((DownloadService) ModuleManager.INSTANCE.getService(IDownloadService.class)).initDownloadMonitor(app, sdkConfig);
    }

    /** Listener that records the callbacks by name. */
    private static final class Events implements IDownloadListener {
        final List<String> names = new CopyOnWriteArrayList<>();
        volatile DownloadStatusInfo last;

        private void add(String name, DownloadStatusInfo info) {
            names.add(name);
            last = info;
        }

        public void onStart(DownloadStatusInfo info) { add("start", info); }
        public void onPause(DownloadStatusInfo info) { add("pause", info); }
        public void onFailed(DownloadStatusInfo info) { add("failed", info); }
        public void onDelete(DownloadStatusInfo info) { add("delete", info); }
        public void onProgress(DownloadStatusInfo info) { add("progress", info); }
        public void onSuccess(DownloadStatusInfo info) { add("success", info); }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static byte[] expected(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = DownloadRoutes.byteAt(i);
        }
        return b;
    }

    @Test
    public void downloadsFileAndReportsItDone() throws Exception {
        IDownloadService service = ModuleManager.INSTANCE.getService(IDownloadService.class);
        String url = base + "/download/50000-bytes/a.bin";
        IDownloadTask task = service.obtainDownloadTask(new DownloadConfig.Builder(app, url).build());
        Events events = new Events();
        task.subscribe(events);
        task.start();
        await(() -> events.names.contains("success") || events.names.contains("failed"));

        assertEquals(events.names.toString(), "success", events.names.get(events.names.size() - 1));
        File file = new File(events.last.getFilePath(), events.last.getFileName());
        assertEquals("a.bin", file.getName());
        assertArrayEquals(expected(50000), Files.readAllBytes(file.toPath()));
        DownloadStatusInfo info = task.queryDownloadInfo();
        assertEquals(2, info.getStatus());
        assertEquals(50000L, info.getTotalSize());
    }

    @Test
    public void pausedDownloadResumesFromItsBytesAndDeleteForgetsIt() throws Exception {
        IDownloadService service = ModuleManager.INSTANCE.getService(IDownloadService.class);
        String url = base + "/download/300000-bytes/b.bin";
        IDownloadTask task = service.obtainDownloadTask(new DownloadConfig.Builder(app, url)
                .setThrottleNetSpeed(200000).build());
        Events events = new Events();
        task.subscribe(events);
        task.start();
        await(() -> events.names.contains("progress"));
        task.pause();
        await(() -> events.names.contains("pause"));
        long paused = task.queryDownloadInfo().getDownloadedSize();
        assertEquals(4, task.queryDownloadInfo().getStatus());
        assertTrue("paused at " + paused, paused > 0 && paused < 300000);

        task.setThrottleNetSpeed(0);
        task.start();
        await(() -> events.names.contains("success") || events.names.contains("failed"));
        assertEquals("success", events.names.get(events.names.size() - 1));
        File file = new File(events.last.getFilePath(), "b.bin");
        assertArrayEquals(expected(300000), Files.readAllBytes(file.toPath()));
        boolean ranged = false;
        for (StandInServer.Request r : StandInServer.received()) {
            ranged |= r.path.endsWith("/b.bin") && ("bytes=" + paused + "-").equals(r.header("Range"));
        }
        assertTrue("resume asked for the bytes after " + paused, ranged);

        task.delete(true);
        await(() -> events.names.contains("delete"));
        assertTrue(!file.exists());
        assertEquals(null, task.queryDownloadInfo());
    }

    @Test
    public void multiTaskDownloadsEveryFileUnderTheTaskCap() throws Exception {
        IDownloadService service = ModuleManager.INSTANCE.getService(IDownloadService.class);
        assertTrue(service.setDownlodingTaskCountMax(50));
        assertEquals(20, service.getDownlodingTaskCountMax());
        assertTrue(service.setDownlodingTaskCountMax(0));
        assertEquals(1, service.getDownlodingTaskCountMax());

        java.util.List<DownloadConfig> configs = java.util.Arrays.asList(
                new DownloadConfig.Builder(app, base + "/download/20000-bytes/m1.bin").setExpectFileLength(20000).build(),
                new DownloadConfig.Builder(app, base + "/download/30000-bytes/m2.bin").setExpectFileLength(30000).build());
        IDownloadMultiTask multi = service.obtainDownloadMultiTask(new DownloadMultiConfig.Builder(configs).build());
        List<String> names = new CopyOnWriteArrayList<>();
        DownloadMultiStatusInfo[] last = new DownloadMultiStatusInfo[1];
        multi.subscribeMulti(new IDownloadMultiListener() {
            public void onMultiStart(DownloadMultiStatusInfo i) { names.add("start"); }
            public void onMultiPause(DownloadMultiStatusInfo i) { names.add("pause"); }
            public void onMultiFailed(DownloadMultiStatusInfo i) { names.add("failed"); last[0] = i; }
            public void onMultiDelete(DownloadMultiStatusInfo i) { names.add("delete"); }
            public void onMultiProgress(DownloadMultiStatusInfo i) { names.add("progress"); }
            public void onMultiSuccess(DownloadMultiStatusInfo i) { names.add("success"); last[0] = i; }
        });
        multi.start();
        await(() -> names.contains("success") || names.contains("failed"));
        assertEquals(names.toString(), "success", names.get(names.size() - 1));
        assertEquals(2, last[0].getDownloadedFilesCount());
        assertEquals(50000L, last[0].getTotalSize());
        assertEquals(50000L, last[0].getDownloadedSize());
        service.setDownlodingTaskCountMax(5);
    }

    @Test
    public void finishedMultiTaskLeavesADismissableNotification() throws Exception {
        IDownloadService service = ModuleManager.INSTANCE.getService(IDownloadService.class);
        IDownloadMultiTask multi = service.obtainDownloadMultiTask(new DownloadMultiConfig.Builder(java.util.Arrays.asList(
                new DownloadConfig.Builder(app, base + "/download/20000-bytes/n1.bin").build())).showNotification(true).build());
        multi.start();
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        int id = Integer.parseInt(multi.getId());
        await(() -> {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
            android.app.Notification n = shadowOf(manager).getNotification(id);
            return multi.queryDownloadInfo().getStatus() == 2 && n != null
                    && (n.flags & android.app.Notification.FLAG_ONGOING_EVENT) == 0;
        });
    }
}
