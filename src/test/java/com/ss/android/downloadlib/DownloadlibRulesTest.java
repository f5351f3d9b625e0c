package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadlib.addownload.CommonDownloadHandler;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.optimize.DownloadOptimizationManager;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The ad downloader's rules: storage clean-up of stale package downloads, the restart budget, and
 * the dispatcher's handler pool.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadlibRulesTest {
    private static final long EIGHT_DAYS = 8L * 24 * 60 * 60 * 1000;
    private Application app;
    private String base;
    private File dir;

    @Before
    public void setUp() {
        base = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        GlobalInfo.setContext(app);
        dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Downloads a package from the stand-in file host and waits until it has ended. */
    private DownloadInfo download(String path, String name) throws InterruptedException {
        int id = Downloader.with(app).url(base + path).name(name).savePath(dir.getAbsolutePath())
                .mimeType(DownloadConstants.MIME_APK).download();
        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(id);
        await(() -> info.getStatus() == -3 || info.getStatus() == -1);
        return info;
    }

    private static int requests(String path) {
        int n = 0;
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void storageCleanUpDropsStalePackagesThenRestartsTheDownloadThatNeedsRoom() throws Exception {
        DownloadInfo oldDone = download("/download/1000-bytes/old.apk", "old.apk");
        DownloadInfo newDone = download("/download/1000-bytes/new.apk", "new.apk");
        DownloadInfo stalePart = download("/download/none/stale.apk", "stale.apk");
        assertEquals(-1, stalePart.getStatus());
        // what an interrupted download left behind a week ago
        File stale = new File(stalePart.getTargetFilePath());
        Files.write(stale.toPath(), new byte[500]);
        stale.setLastModified(System.currentTimeMillis() - EIGHT_DAYS);
        new File(oldDone.getTargetFilePath()).setLastModified(System.currentTimeMillis() - EIGHT_DAYS);
        DownloadInfo needsRoom = download("/download/3000-bytes/big.apk", "big.apk");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 50);
        int before = requests("/download/3000-bytes/big.apk");

        DownloadOptimizationManager.getInstance().execStorageSpaceTask(needsRoom);
        await(() -> requests("/download/3000-bytes/big.apk") > before);

        assertFalse(stale.exists());
        assertNull(Downloader.getInstance(app).getDownloadInfo(stalePart.getId()));
        assertFalse(new File(oldDone.getTargetFilePath()).exists());
        assertTrue(new File(newDone.getTargetFilePath()).exists());

        // a second run inside ten minutes does nothing
        File again = new File(dir, "again.apk");
        DownloadInfo stale2 = download("/download/none/again.apk", "again.apk");
        Files.write(again.toPath(), new byte[10]);
        again.setLastModified(System.currentTimeMillis() - EIGHT_DAYS);
        DownloadOptimizationManager.getInstance().execStorageSpaceTask(needsRoom);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.exists());
        assertEquals(-1, stale2.getStatus());
    }

    @Test
    public void aUrlMayRestartThreeTimes() {
        DownloadOptimizationManager manager = DownloadOptimizationManager.getInstance();
        String url = base + "/download/10-bytes/r.apk";
        for (int i = 0; i < 3; i++) {
            assertTrue(manager.isDownloadTaskCanRestart(url));
            manager.addRestartTaskTimes(url);
        }
        assertFalse(manager.isDownloadTaskCanRestart(url));
        assertFalse(manager.isDownloadTaskCanRestart(""));
    }

    private static DownloadModel model(String url) {
        return new DownloadModel() {
            @Override
            public long getId() {
                return url.length();
            }

            @Override
            public String getDownloadUrl() {
                return url;
            }
        };
    }

    @Test
    public void aHandlerStaysWithItsUrlUntilItsLastListenerLeavesThenServesTheNextUrl() {
        DownloadDispatcherImpl dispatcher = DownloadDispatcherImpl.getInstance();
        DownloadStatusChangeListener a = new DownloadStatusChangeListener() { };
        DownloadStatusChangeListener b = new DownloadStatusChangeListener() { };
        dispatcher.bind(app, 1, a, model("http://ads/x.apk"));
        dispatcher.bind(app, 2, b, model("http://ads/x.apk"));
        CommonDownloadHandler handler = dispatcher.getCommonDownloadHandler("http://ads/x.apk");

        dispatcher.unbind("http://ads/x.apk", 1);
        assertSame(handler, dispatcher.getCommonDownloadHandler("http://ads/x.apk"));
        dispatcher.unbind("http://ads/x.apk", 2);
        assertNull(dispatcher.getCommonDownloadHandler("http://ads/x.apk"));

        dispatcher.bind(app, 3, a, model("http://ads/y.apk"));
        assertSame(handler, dispatcher.getCommonDownloadHandler("http://ads/y.apk"));
        dispatcher.bind(app, 4, b, model("http://ads/z.apk"));
        assertNotSame(handler, dispatcher.getCommonDownloadHandler("http://ads/z.apk"));
    }
}
