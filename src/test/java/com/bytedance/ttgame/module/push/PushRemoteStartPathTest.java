package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.push.self.SelfPushMessageHandler;
import com.elderex.ogame.GameApplication;
import com.elderex.ogmae.GSDK.MyUnityPlayerActivity;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import gsdk.library.wrapper_applog.TeaAgent;
import standin.server.CoreRoutes;
import standin.server.PushSocketServer;
import standin.server.StandInServer;

/**
 * Remote push from the app's own start: once the device has its ids and the game's activity has
 * opened, push starts, and the server's push settings (self push on) make it register with the
 * push socket server; a message the server pushes becomes a notification, and tapping it opens the
 * game's main activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApplication.class)
public class PushRemoteStartPathTest {
    private static final String MESSAGE = "{\"id\":2002,\"title\":\"ogame\",\"text\":\"体力已回满\",\"open_url\":\"ogame://home\"}";

    @BeforeClass
    public static void servers() throws Exception {
        StandInServer.start();
        PushSocketServer.start();
        // app settings for the app id of assets/config.json
        CoreRoutes.putSettings("app", "4321", new JSONObject().put("GSDKPushSDK",
                new JSONObject().put("allow_self_push_enable", true).put("localPushMaxCount", 6)));
    }

    /** Runs the main looper, moving its clock on, until the value is there (at most 20 s). */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            T found = value.get();
            if (found != null) {
                return found;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return null;
    }

    private static Map<String, Object> frame(int type) {
        for (Map<String, Object> frame : PushSocketServer.received()) {
            if (frame.get("frame_type").equals(type)) {
                return frame;
            }
        }
        return null;
    }

    @Test
    public void pushStartsFromTheAppStartAndATappedMessageOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(await(() -> AppLogNewUtils.events().stream().filter(e -> e.name.equals("launch")).findFirst().orElse(null)));
        Robolectric.buildActivity(MyUnityPlayerActivity.class).setup();

        Map<String, Object> register = await(() -> frame(1));
        assertNotNull(register);
        assertEquals(Long.parseLong(TeaAgent.getServerDeviceId()), register.get("d"));
        assertEquals(Long.parseLong(TeaAgent.getInstallId()), register.get("i"));
        Map<String, Object> appList = await(() -> frame(2));
        assertNotNull(appList);
        assertEquals(4321L, ((Map<?, ?>) ((List<?>) appList.get("as")).get(0)).get("a"));

        PushSocketServer.send(4321, MESSAGE);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = await(() -> scheduler.getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(SelfPushMessageHandler.class.getName()))
                .findFirst().orElse(null));
        assertNotNull(job);
        // the system runs the queued work (Robolectric keeps no work item): the message as sent
        Robolectric.buildService(SelfPushMessageHandler.class).create().get()
                .onHandleWork(new Intent().putExtra("message_data", MESSAGE));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("app_notify", 2002);
        assertNotNull(shown);
        assertEquals("体力已回满", shadowOf(shown).getContentText().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start opened before
        }
        Robolectric.buildActivity(IntransitActivity.class, tap).setup();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MyUnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
    }
}
