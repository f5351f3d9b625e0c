/*
 * Routes alarm scheduling through one helper chosen once when the class loads: on API level 19 or
 * later it uses `setExact`, otherwise plain `set`. A null `AlarmManager` is ignored, and any
 * failure from the alarm calls is swallowed, so callers never see an exception.
 */
package gsdk.impl.push;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

public final class AlarmScheduler {

    static BasicAlarmScheduler helper;

    static {
        // Level 19 is the KitKat level, the same level the exact scheduler is annotated for.
        if (Build.VERSION.SDK_INT >= 19) {
            helper = new ExactAlarmScheduler();
        } else {
            helper = new BasicAlarmScheduler();
        }
    }

    public static void setAlarm(AlarmManager alarmMgr, int mode, long millis, PendingIntent pendingIntent) {
        helper.setAlarm(alarmMgr, mode, millis, pendingIntent);
    }

    public static class BasicAlarmScheduler {

        private BasicAlarmScheduler() {
        }

        /**
         * With a null manager nothing is scheduled, and any throwable from `set` is dropped.
         */
        public void setAlarm(AlarmManager alarmMgr, int mode, long millis, PendingIntent pendingIntent) {
            if (alarmMgr != null) {
                try {
                    alarmMgr.set(mode, millis, pendingIntent);
                } catch (Throwable e) {
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class ExactAlarmScheduler extends BasicAlarmScheduler {

        private ExactAlarmScheduler() {
            super();
        }

        @Override
        public void setAlarm(AlarmManager alarmMgr, int mode, long millis, PendingIntent pendingIntent) {
            if (alarmMgr != null) {
                try {
                    alarmMgr.setExact(mode, millis, pendingIntent);
                } catch (Throwable e) {
                    // Falls back to the inexact `set` only when `setExact` is missing at runtime;
                    // any other error is dropped without retry.
                    if (e instanceof NoSuchMethodError && alarmMgr != null) {
                        try {
                            alarmMgr.set(mode, millis, pendingIntent);
                        } catch (Throwable e1) {
                        }
                    }
                }
            }
        }
    }
}
