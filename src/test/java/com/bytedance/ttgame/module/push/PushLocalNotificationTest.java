package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bytedance.ttgame.main.internal.init.SdkCoreData;

import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.push.LocalPushHelper;

/** Local notifications as the game schedules them through IPushService, and what the alarm does. */
@RunWith(RobolectricTestRunner.class)
public class PushLocalNotificationTest {
    private Application app;
    private IPushService push;
    private ShadowAlarmManager alarms;

    /** Remembers what the service answered. */
    private static class Answer implements ILocalPushCallback {
        String id;
        GSDKError error;

        @Override
        public void onSuccess(String identifier) {
            id = identifier;
        }

        @Override
        public void onFail(GSDKError e) {
            error = e;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        push = ModuleManager.INSTANCE.getService(IPushService.class);
        // the service outlives each test's Application: it looks its alarm manager up again
        Field alarmMgr = PushService.class.getDeclaredField("mAlarmMgr");
        alarmMgr.setAccessible(true);
        alarmMgr.set(push, null);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private Answer countdown(String id, long seconds) {
        Answer answer = new Answer();
        push.addLocalNotification("Title", "Body", seconds, id, new PushInfo("", ""), answer);
        return answer;
    }

    @Test
    public void countdownOnceArmsAnAlarmAndFiringShowsTheNotificationOnce() {
        Answer answer = countdown(null, 60);
        assertNotNull(answer.id);
        assertEquals(1, LocalPushHelper.INSTANCE.getLocalPushCount());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        assertEquals(0, LocalPushHelper.INSTANCE.getLocalPushCount());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void repeatingCountdownIsArmedAgainWhenItFires() {
        Answer answer = new Answer();
        push.addRepeatLocalNotification("Title", "Body", 30, "repeat", null, answer);
        assertEquals("repeat", answer.id);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertNotNull(next);
        assertEquals(30_000L, ((Number) LocalPushHelper.INSTANCE.getPushParams("repeat").get(PushService.KEY_TIME_INTERVAL)).longValue());
    }

    @Test
    public void timedDayAndWeekRepeatsStartAtTheNextMatchingMoment() {
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -1);
        push.addRepeatDayLocalNotification("T", "B", past, "day", null, new Answer());
        long dayTrigger = (Long) LocalPushHelper.INSTANCE.getPushParams("day").get(PushService.KEY_TRIGGER_AT_MILLIS);
        assertTrue(dayTrigger > System.currentTimeMillis());

        Calendar monthly = Calendar.getInstance();
        monthly.setLenient(false);
        monthly.set(Calendar.DAY_OF_MONTH, 1);
        monthly.add(Calendar.MINUTE, -1);
        push.addRepeatMonthLocalNotification(PushService.REPEAT_MONTH_BY_DAY_PUSH, "T", "B", monthly, "month", null, new Answer());
        Calendar next = (Calendar) LocalPushHelper.INSTANCE.getPushParams("month").get(PushService.KEY_CALENDAR);
        assertTrue(next.after(Calendar.getInstance()));
        assertEquals(monthly.get(Calendar.DAY_OF_MONTH), next.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void badInputAndTheLimitAreReportedAsErrors() {
        Calendar bad = Calendar.getInstance();
        bad.setLenient(false);
        bad.set(Calendar.MONTH, 13);
        Answer invalid = new Answer();
        push.addRepeatMonthLocalNotification(PushService.REPEAT_MONTH_BY_DAY_PUSH, "T", "B", bad, "bad", null, invalid);
        assertEquals(-150001, invalid.error.getCode());

        for (int i = 0; i < 6; i++) {
            assertNotNull(countdown("n" + i, 100).id);
        }
        Answer seventh = countdown("n7", 100);
        assertNull(seventh.id);
        assertEquals(-150002, seventh.error.getCode());
    }

    @Test
    public void removeCancelsOneAndRemoveAllCancelsTheRest() {
        countdown("a", 100);
        countdown("b", 100);
        push.removeLocalNotification("a");
        assertNull(LocalPushHelper.INSTANCE.getPushParams("a"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        push.removeAllLocalNotification();
        assertEquals(0, LocalPushHelper.INSTANCE.getLocalPushCount());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void clickTellsTheCallbacksAndOpensTheDeepLink() {
        final List<PushInfo> received = new ArrayList<>();
        push.addPushCallback(new IPushCallback() {
            @Override
            public void onReceivedPush(PushInfo pushInfo) {
                received.add(pushInfo);
            }
        });
        Intent click = new Intent(app, IntransitActivity.class)
                .putExtra("push_url", "ogame://open/mail")
                .putExtra("message_extra", "mail-7")
                .putExtra("from_notification", false);
        IntransitActivity activity = Robolectric.buildActivity(IntransitActivity.class, click).create().get();
        assertEquals(1, received.size());
        assertEquals("ogame://open/mail", received.get(0).getOpenUrl());
        assertEquals("mail-7", received.get(0).getExtra());
        assertTrue(activity.isFinishing());
        assertFalse(received.isEmpty());
    }
}
