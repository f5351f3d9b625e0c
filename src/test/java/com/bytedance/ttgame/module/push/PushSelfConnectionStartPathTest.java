package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bytedance.push.self.SelfPushMessageHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import gsdk.impl.push.PushSocketState;
import gsdk.impl.push.PushSdkConfig;
import gsdk.impl.push.PushAppParams;
import gsdk.impl.push.PushConnectionManager;
import gsdk.impl.push.PushManager;
import gsdk.impl.push.PushReceiveHandler;
import gsdk.impl.push.PushSocketConnection;
import gsdk.impl.push.PushSdk;
import gsdk.impl.push.PushMessageModel;
import standin.server.PushSocketServer;

/**
 * The self-push connection: handshake, app registration and heartbeat with the socket stand-in,
 * and a pushed message's way to the push SDK's receive handler. The push SDK's state is
 * process-wide (its manager keeps the first context it was given), so the class runs in a JVM of
 * its own, as the start-path tests do.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSelfConnectionStartPathTest {

    private static Map<String, Object> awaitFrame(Predicate<Map<String, Object>> match) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Map<String, Object> frame : PushSocketServer.received()) {
                if (match.test(frame)) {
                    return frame;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void selfPushShakesHandsRegistersTheAppAndBeats() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushSocketServer.start();
        // What PushInitializer.init hands the push SDK for app 1128.
        PushAppParams params = new PushAppParams();
        params.setAppId(1128);
        List<PushMessageModel> received = new ArrayList<>();
        List<Integer> channels = new ArrayList<>();
        PushSdk.getInstance().init(new PushSdkConfig.Builder(app, params).setPushReceiveHandler(new PushReceiveHandler() {
            @Override
            public boolean onPassThroughMessage(Context context, int from, PushMessageModel model) {
                received.add(model);
                channels.add(from);
                return true;
            }

            @Override
            public Notification buildNotification(Context context, int from, PushMessageModel model, Bitmap bitmap) {
                return null;
            }
        }).build());
        PushManager manager = PushManager.getInstance(app);
        Map<String, Object> ssids = new HashMap<>();
        ssids.put("device_id", "4242");
        ssids.put("install_id", "77");
        ssids.put("clientudid", "udid-1");
        manager.updateSsids(ssids, false);
        // Self push switched on by the server's settings: its adapter registers the app.
        manager.updateSettings(app, new JSONObject().put("allow_self_push_enable", true));

        Map<String, Object> register = awaitFrame(f -> f.get("frame_type").equals(PushSocketConnection.REGISTER));
        assertNotNull(register);
        assertEquals(4242L, register.get("d"));
        assertEquals(77L, register.get("i"));
        assertEquals("udid-1_1128", register.get("c"));
        Map<String, Object> appList = awaitFrame(f -> f.get("frame_type").equals(PushSocketConnection.APP_LIST));
        assertNotNull(appList);
        assertEquals(1128L, ((Map<?, ?>) ((List<?>) appList.get("as")).get(0)).get("a"));
        for (int i = 0; i < 100 && PushConnectionManager.state != PushSocketState.REGISTERED; i++) {
            Thread.sleep(50);
        }
        assertEquals(PushSocketState.REGISTERED, PushConnectionManager.state);

        manager.handleIntent(new Intent().putExtra("push_heart_beat", true));
        assertNotNull(awaitFrame(f -> f.get("frame_type").equals(PushSocketConnection.HEARTBEAT)));

        // A message the server pushes for the app is queued as work for the self-push handler,
        // which hands it to the push SDK's receive handler.
        PushSocketServer.send(1128, "{\"id\":1001,\"text\":\"礼包已到账\",\"open_url\":\"ogame://gift\"}");
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = null;
        for (int i = 0; i < 200 && job == null; i++) {
            for (JobInfo pending : scheduler.getAllPendingJobs()) {
                if (pending.getService().getClassName().equals(SelfPushMessageHandler.class.getName())) {
                    job = pending;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(job);
        SelfPushMessageHandler handler = Robolectric.buildService(SelfPushMessageHandler.class).create().get();
        handler.onHandleWork(new Intent().putExtra("message_data", "{\"id\":1001,\"text\":\"礼包已到账\",\"open_url\":\"ogame://gift\"}"));
        assertEquals(1, received.size());
        assertEquals(1001L, received.get(0).id);
        assertEquals("ogame://gift", received.get(0).payload);
        // tagged as come through the self push channel
        assertEquals(List.of(1), channels);
    }

    @Test
    public void closedWhileConnectingTheSocketStaysClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushSocketServer.start();
        PushSocketConnection connection = new PushSocketConnection(app, new PushConnectionManager(1128, app));
        connection.open();
        connection.close();
        Thread.sleep(1000);
        assertEquals(PushSocketState.SOCKET_DISCONNECTED, connection.getState());
    }
}
