/*
 * Sets up device-info reporting from a JSON config. applyConfig stores the enable flag, tick
 * interval and background flag. start then registers a process lifecycle observer once per
 * process, posts one upload task per manager, and starts a tick loop on a main-looper handler
 * whose ticks call the periodic task and re-arm themselves. captureLaunchInfo separately records
 * the first launch's source bounds and referrer into LaunchInfoCache. applyConfig must run before
 * start, since the unset fields leave both upload and ticks off.
 */
package gsdk.impl.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.usergrowth.data.deviceinfo.AppLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeviceInfoManager  implements Initializer, WeakHandler.MessageCallback, ConfigListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 3600 * 1000 = 3,600,000 ms, one hour between ticks when rgl_task_interval is missing.
     */
    private static final int DEFAULT_TASK_INTERVAL = 3600 * 1000;
    private static final long TIMER_PERIOD_MS = 10 * 1000L;
    private static final int MSG_TIMER_TICK = 1;
    /**
     * Package-visible; when a message with this code carries a Runnable in obj, handleMessage
     * passes it to AppExecutor.post.
     */
    static final int MSG_POST_RUNNABLE = 2;
    //进入后台时是否禁止上报，默认开启
    static boolean forbidUploadWhenBackground = true;

    //若true,生命周期观察者已注册
    static AtomicBoolean observerRegistered = new AtomicBoolean(false);

    private long taskInterval;
    private PeriodicTask timer;
    private boolean deviceInfoEnabled;
    /**
     * Set when the upload task is posted, so later start calls on this instance skip it.
     */
    private boolean uploadStarted;
    private final ConfigStore configStore;
    /**
     * A pending MSG_TIMER_TICK on this handler marks the tick loop as running.
     */
    private final Handler handler = new WeakHandler(Looper.getMainLooper(), this);
    private JSONObject deviceInfoConfig;


    /**
     * configStore may be null, as the no-argument constructor passes; it is only handed on to
     * DeviceInfoUploadTask.
     */
    public DeviceInfoManager(ConfigStore configStore) {

        this.configStore = configStore;
    }

    public DeviceInfoManager() {
        this(null);
    }

    @Override
    public void captureLaunchInfo(Application app) {
        // A non-null PatchProxy result makes the method return at once; the same check opens the
        // other methods and callbacks here.
        if (PatchProxy.proxy(new Object[]{app}, this, patchRedirect, false, "c2bfed728db37a1876eb29d5f43e7b97") != null) {
            return;
        }
        // If both values are already cached there is nothing to capture; while either is missing,
        // each call registers another callback.
        if (LaunchInfoCache.getSourceBounds() != null && LaunchInfoCache.getReferrer() != null) {
            return;
        }
        if (null != app) {
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, patchRedirect, false, "c4aaf7b68661805f4f5674603be93ee9") != null) {
                        return;
                    }
                    // The callback removes itself only on the first activity creation after both
                    // values are cached.
                    if (LaunchInfoCache.getSourceBounds() != null && LaunchInfoCache.getReferrer() != null) {
                        app.unregisterActivityLifecycleCallbacks(this);
                    } else {
                        if(activity.getIntent() == null) {
                            return;
                        }
                        // The cache keeps the first non-null value, so a null source bounds leaves
                        // it incomplete and later activities try again.
                        LaunchInfoCache.setSourceBounds(activity.getIntent().getSourceBounds());
                        String localReferrer = "";
                        // getReferrer needs API 22; older devices cache the empty string, which
                        // still fills the referrer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            if (activity.getReferrer() != null) {
                                localReferrer = activity.getReferrer().toString();
                            }
                        }
                        LaunchInfoCache.setReferrer(localReferrer);
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }
    }

    @Override
    public void applyConfig(JSONObject config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "2275fdb5958c2b9482e59ceb6146c9cf") != null) {
            return;
        }
        // Null is read as empty, so every setting takes its default: enabled, one-hour interval,
        // background upload forbidden.
        if (config == null) {
            config = new JSONObject();
        }
        // Without a top-level device_info_config, it is looked up in device_info_sdk_config inside
        // sdk_key_UGDataSDK, each missing level falling back to the object above it; e.g.
        // {"sdk_key_UGDataSDK":{"device_info_config":{...}}} reaches the inner object through the
        // sdkConfig fallback.
        JSONObject device = config.optJSONObject("device_info_config");
        if (device == null) {
            JSONObject sdkConfig = config.optJSONObject("sdk_key_UGDataSDK");
            if (sdkConfig == null) {
                sdkConfig = config;
            }
            device = sdkConfig.optJSONObject("device_info_sdk_config");
            if (device == null) {
                device = sdkConfig;
            }
            device = device.optJSONObject("device_info_config");
        }
        this.deviceInfoConfig = device == null ? new JSONObject() : device;
        this.deviceInfoEnabled = deviceInfoConfig.optInt("enable_device", 1) > 0;
        this.taskInterval = deviceInfoConfig.optLong("rgl_task_interval", DEFAULT_TASK_INTERVAL);
        // Static, so the last applied config sets it for every manager.
        forbidUploadWhenBackground = deviceInfoConfig.optInt("forbid_upload_when_enter_background", 1) > 0;
    }

    @Override
    public void start(Context app) {
        if (PatchProxy.proxy(new Object[]{app}, this, patchRedirect, false, "54b735533f0faee377380225ccbb22b7") != null) {
            return;
        }
       // Static flag: only the first start in the process, on any instance, schedules the observer
       // registration.
       if(observerRegistered.compareAndSet(false, true)) {
           AppExecutor.execute(new Runnable() {
               public static ChangeQuickRedirect patchRedirect;

               @Override
               public void run() {
                   if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b333d7dbce7fbcd8fe815431f974a417") != null) {
                       return;
                   }
                   // A failure is printed and swallowed while the flag stays set, so registration
                   // is not retried.
                   try {
                       ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
                   } catch (Throwable t) {
                       t.printStackTrace();
                   }
               }
           });
       }
        if (deviceInfoEnabled && !uploadStarted) {
            uploadStarted = true;
            AppExecutor.post(new DeviceInfoUploadTask(app, new NetworkClient(), configStore, deviceInfoConfig));
        }
        // A pending tick means the loop already runs, so no second timer is made; the first tick
        // is sent at once.
        if (taskInterval > 0 && !handler.hasMessages(MSG_TIMER_TICK)) {
            timer = new PeriodicTask(app, TIMER_PERIOD_MS, handler, new DeviceInfoCollector());
            handler.sendEmptyMessage(MSG_TIMER_TICK);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "807dfe7d32e1756f6c9c7a0a99937556") != null) {
            return;
        }
        // Each tick runs timer.tick and re-arms after taskInterval; if a later applyConfig sets
        // the interval to 0 or less, the pending tick is consumed without re-arming and the loop
        // ends.
        if (message != null && message.what == MSG_TIMER_TICK && taskInterval > 0) {
            timer.tick();
            handler.sendEmptyMessageDelayed(MSG_TIMER_TICK, taskInterval);
        }
        if (message != null && message.what == MSG_POST_RUNNABLE && message.obj instanceof Runnable) {
            AppExecutor.post((Runnable) message.obj);
        }
    }



}
