/*
 * Tracks activity lifecycle events to run SDK setup and teardown around two configured activities
 * and to start native crash monitoring. Creating the launch activity runs home-activity
 * initialization, and destroying it runs the matching teardown. Creating the main activity handles
 * its intent, stores a weak reference to it and posts a delayed boot trigger. Native crash
 * monitoring starts only after two events have happened, in either order: the Npth initialization
 * reported through tryStartNativeCrashMonitorAfterNpthInited, and the first main-activity
 * creation. Each resumed activity is handed to the anti-addiction service.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;

import gsdk.impl.main.ExecutorHub;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {

    private final String TAG = "LifecycleCallback";

    private static final String LAUNCH_TRACE_MODE = "gsdk_launch_trace";

    /**
     * Set once, when Npth initialization is reported; this is one of the two conditions that gate
     * the native monitor.
     */
    private static final AtomicBoolean npthInited = new AtomicBoolean(false);

    /**
     * Set by the first main-activity creation, so recreating the main activity never counts toward
     * the gate again.
     */
    private static final AtomicBoolean mainActivityCreated = new AtomicBoolean(false);

    /**
     * Both gate paths can submit the start task, so this flag lets its body run at most once.
     */
    private static final AtomicBoolean nativeCrashMonitorStarting = new AtomicBoolean(false);

    /**
     * Uptime timestamps, still 0 until set, that are read into crash reports by the user-data
     * callback registered below.
     */
    private static long npthInitTime = 0;

    private static long nativeMonitorInitTime = 0;

    /**
     * Replaced on each main-activity creation and null before the first one; being weak, it does
     * not keep a destroyed activity alive.
     */
    private static WeakReference<Activity> mainActivity;
    /**
     * Matched against the canonical class name; with a null config both stay empty and match no
     * activity.
     */
    private String launchActivityName = "";
    private String mainActivityName = "";

    public LifecycleCallback(SdkConfig sdkConfig) {
        if(sdkConfig != null) {
            this.mainActivityName = sdkConfig.mainActivityName;
            // An empty launch name falls back to the main name, so a single activity then takes
            // both the launch and the main paths.
            this.launchActivityName = TextUtils.isEmpty(sdkConfig.launchActivityName) ? this.mainActivityName : sdkConfig.launchActivityName;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if(this.launchActivityName.equals(activity.getClass().getCanonicalName())){
            Timber.tag(TAG).d("initOnHomeActivity, launcher activity = " + activity);

            RocketCn.getInstance().initOnHomeActivity(activity);
        }
        if (this.mainActivityName.equals(activity.getClass().getCanonicalName())) {
            Timber.tag(TAG).d("onActivityCreate, main activity = " + activity);
            ModuleManager.INSTANCE.getService(IRocketCnApi.class).handleIntent(activity.getIntent());
            // Only the first creation passes; the monitor starts here if Npth was already
            // initialized, and otherwise when that initialization is reported.
            if (mainActivityCreated.compareAndSet(false, true)) {
                startNativeCrashMonitor();
            }
            mainActivity = new WeakReference<>(activity);
            // The 2000 ms default is kept if the settings lookup throws, including a
            // ClassCastException when the cached value is not a Long.
            long delayMs = 2000;

            try {
                delayMs = (Long) ModuleManager.INSTANCE.getService(ICacheService.class).get("boot_manager_main_task_delay_time", 2000L);
            } catch (Throwable t) {
                Timber.tag(TAG).e("get gsdk_middleware settings error " + t.toString());
            }

            Timber.tag(TAG).d("start main boot start after " + delayMs);
            // The Handler binds to the calling thread's looper, which for lifecycle callbacks is
            // the main thread; the runnable holds the activity until it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BootManager.getInstance().onTrigger(4);

                    // The launch trace is closed under the activity's class name only when the SDK
                    // config enables openLaunchTrace.
                    if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().openLaunchTrace) {
                        ModuleManager.INSTANCE.getService(IMonitorService.class).endTrace(LAUNCH_TRACE_MODE, activity.getClass().getCanonicalName(), 0L);
                    }
                }
            }, delayMs);
        }
    }

    /**
     * 获取主Activity的弱引用对象
     * @return 主Activity WeakReference
     */
    public static WeakReference<Activity> getMainActivity(){
        // Callers must handle both a null reference and a cleared referent.
        return mainActivity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Every resumed activity is reported here, not only the configured ones.
        ModuleManager.INSTANCE.getService(IAntiAddictionService.class).setCurActivity(activity);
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
        if(this.launchActivityName.equals(activity.getClass().getCanonicalName())){
            Timber.tag(TAG).d("initOnHomeDestroyActivity ,launcher activity = " + activity);

            RocketCn.getInstance().getComponent(IRocketCnApi.class).initOnHomeDestroyActivity(activity);
        }
    }

    public static void startNativeCrashMonitor() {
        // Both flags must be set; whichever event happens second submits the start work to
        // executor 3.
        if (npthInited.get() && mainActivityCreated.get()) {
            ExecutorHub.getInstance().getExecutor(3).submit(new Runnable() {
                @Override
                public void run() {
                    if (nativeCrashMonitorStarting.compareAndSet(false, true)) {
                        nativeMonitorInitTime = SystemClock.uptimeMillis();

                        NativeImpl.a(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                        // Registered for all crash types; the callback reads both timestamps when
                        // a crash occurs rather than when it is registered.
                        Npth.addAttachUserData(crashType -> {
                            Map<String, String> dynamicParams = new HashMap<>();
                            dynamicParams.put("npthInitTime", String.valueOf(npthInitTime));
                            dynamicParams.put("nativeMonitorInitTime", String.valueOf(nativeMonitorInitTime));

                            return dynamicParams;
                        }, CrashType.ALL);
                    }
                }
            });
        }
    }

    public static void tryStartNativeCrashMonitorAfterNpthInited() {
        // Only the first call records npthInitTime and tries the start.
        if (npthInited.compareAndSet(false, true)) {
            npthInitTime = SystemClock.uptimeMillis();

            startNativeCrashMonitor();
        }
    }
}
