package com.bytedance.ttgame.channel.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.WindowManager;

import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;

/**
 * Battery, headset and screen brightness state for the channel API. One battery receiver and one
 * headset receiver at a time; registering again replaces the previous one.
 */
public class Manager {
    private static BroadcastReceiver sBatteryReceiver;
    private static BroadcastReceiver sHeadsetReceiver;

    public static boolean isCharging(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status != null && isCharging(status);
    }

    private static boolean isCharging(Intent status) {
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Battery level in percent, or -1 when the system gives none. */
    public static double getBatteryLevel(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        return level * 100.0 / scale;
    }

    /** Tells the callback the charging state on every battery change. */
    public static void batteryRegisterReceiver(Context context, final StateChangedCallback callback) {
        batteryUnregisterReceiver(context);
        sBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (callback != null) {
                    callback.stateChanged(isCharging(intent));
                }
            }
        };
        context.getApplicationContext().registerReceiver(sBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void batteryUnregisterReceiver(Context context) {
        if (sBatteryReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sBatteryReceiver);
            sBatteryReceiver = null;
        }
    }

    public static boolean isHeadsetPlugged(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    /** Tells the callback whether a headset is plugged on every plug or unplug. */
    public static void headsetRegisterReceiver(Context context, final StateChangedCallback callback) {
        headsetUnregisterReceiver(context);
        sHeadsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (callback != null) {
                    callback.stateChanged(intent.getIntExtra("state", 0) == 1);
                }
            }
        };
        context.getApplicationContext().registerReceiver(sHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public static void headsetUnregisterReceiver(Context context) {
        if (sHeadsetReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sHeadsetReceiver);
            sHeadsetReceiver = null;
        }
    }

    /** The window's brightness from 0 to 1; while the window follows the system, the system's. */
    public static float getScreenBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return brightness;
        }
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        return system / 255f;
    }

    public static void setScreenBrightness(Activity activity, float value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value;
        activity.getWindow().setAttributes(params);
    }
}
