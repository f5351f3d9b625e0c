package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.elderex.ogame.GameApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import gsdk.library.wrapper_applog.TeaAgent;
import standin.server.ImplMainRoutes;
import standin.server.StandInServer;

/**
 * The hot patch from the app's start: once the device is registered the SDK asks the patch server
 * for the game's patches; the patch provider then tells other processes the stored patch list,
 * tells their observers of a change, and clears the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class ChannelHotPatchStartPathTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
        ImplMainRoutes.publishPatch("4321", "config_robust_main_3", "patch-3".getBytes(StandardCharsets.UTF_8));
    }

    private static Bundle call(String method) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getContentResolver().call(Uri.parse("content://" + app.getPackageName() + ".frankie"), method, null, null);
    }

    private static StandInServer.Request patchListRequest() {
        for (StandInServer.Request r : StandInServer.received()) {
            if (r.path.startsWith("/api/plugin/config/v3/")) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void patchListIsFetchedForTheGameAndTheProviderSharesAndClearsIt() throws Exception {
        assertTrue(ChannelInitStartPathTest.await(() -> patchListRequest() != null));
        StandInServer.Request fetch = patchListRequest();
        assertEquals("4321", fetch.query.get("haid"));
        assertEquals("aligames", fetch.query.get("channel"));
        assertEquals(TeaAgent.getServerDeviceId(), fetch.query.get("device_id"));

        // What a sub-process asks: the stored version map and patch list.
        assertTrue(ChannelInitStartPathTest.await(() -> call("query").getString("patch_sdk_key").contains("config_robust_main_3")));
        assertTrue(call("query").getString("patch_sdk_version_key") != null);

        AtomicInteger changes = new AtomicInteger();
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().registerContentObserver(Uri.parse("content://" + app.getPackageName() + ".frankie"), true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes.incrementAndGet();
                    }
                });
        call("notify");
        assertEquals(1, changes.get());

        call("clear");
        assertEquals("", call("query").getString("patch_sdk_key"));
    }
}
