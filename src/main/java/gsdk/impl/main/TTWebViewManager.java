/*
 * Decides whether to start the TTWebView SDK, starts it at most once, and reports each outcome to
 * the GPM monitor service. init first checks the OS level, the device ABI and a settings flag, and
 * reports every rejection as a detail or failed-rate event. If all checks pass and it wins a
 * one-time compare-and-set, it installs a task handler that routes SDK work onto ExecutorHub
 * executors, a lazily started HandlerThread or a delayed schedule, then calls initTTWebView. Crash
 * reporting, cost and success events and the app-info supplier are then set up on executor 0. The
 * static ttWebViewApplied is written in init before initCategoryAndSettings and initSettings read
 * it, and handler and hasInitialized are shared across threads.
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;

import androidx.annotation.Nullable;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_device_register.DeviceInfoStore;
import gsdk.library.wrapper_device_register.DeviceRegisterManager;
import gsdk.library.wrapper_utility.ProcessUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import timber.log.Timber;

public class TTWebViewManager {
    /**
     * Passed to every PatchProxy.proxy call below; whenever that call returns non-null, the method
     * skips its own body and either returns at once or returns the proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "TTWebViewManager";

    /**
     * Cost event, reported only from the main process, carrying the time spent in init.
     */
    private static final String INIT_EVENT = "sn_ttwebview_init";
    /**
     * Rate event: success is reported by initSettings, and failure when the settings key is
     * missing or when init or initSettings throws.
     */
    private static final String INIT_SUCCESS_EVENT = "sn_ttwebview_init_sucess";
    /**
     * Detail event for the early rejections in init and for every SDK result relayed by
     * registerEventListener.
     */
    private static final String STATUS_DETAIL_EVENT = "sn_ttwebview_status_detail";
    private static final String MONITOR_SERVICE = "m_ttwebview";
    /**
     * Settings key read as a boolean with default false; its value is also attached to several
     * reports.
     */
    private static final String SETTINGS_APPLIED_KEY = "gsdk_ttwebview_applied";
    private static final String ERROR_MSG_KEY = "error_msg";
    private static final String EXTRA_KEY = "extra";

    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Created together with handler on the first task posted with HandlerThread priority, under
     * the class lock, and never recreated afterwards.
     */
    private static HandlerThread handlerThread;
    private static Handler handler;
    /**
     * Set once by compareAndSet and never reset, so only the first init call that passes every
     * check runs SDK setup, even if that setup later throws.
     */
    private static AtomicBoolean hasInitialized = new AtomicBoolean(false);
    /**
     * Written by each init call that reaches the settings read, including calls made after setup
     * already ran; read later on executor 0 by initCategoryAndSettings and initSettings.
     */
    private static boolean ttWebViewApplied = false;

    /**
     * Safe to call repeatedly: the checks run each time, but SDK setup runs once. Everything,
     * including the rejection reports, is wrapped so that any throwable becomes a failed-rate
     * report and is never rethrown to the caller.
     */
    public static void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a70a0b97e7b6185b3d6a39671e46b519") != null) {
            return;
        }
        try {
            // Below API 21 this returns before anything touches the SDK and leaves hasInitialized
            // false, so later calls repeat the check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Map<String, Object> jsonObject = new HashMap<>();
                jsonObject.put(ERROR_MSG_KEY, "Android version is lower than  Lollipop");
                getMonitorService().monitorReport(STATUS_DETAIL_EVENT, MONITOR_SERVICE, jsonObject);
                return;
            }

            // Compares in lower case, so "X86" or "X86_64" are rejected too; any other ABI passes.
            if ("x86".equals(AbiUtils.getDeviceAbi().toLowerCase()) || "x86_64".equals(AbiUtils.getDeviceAbi().toLowerCase())) {
                Map<String, Object> jsonObject = new HashMap<>();
                jsonObject.put(ERROR_MSG_KEY, "x86 series are not supported");
                getMonitorService().monitorReport(STATUS_DETAIL_EVENT, MONITOR_SERVICE, jsonObject);
                return;
            }

            // If this lookup chain throws, the outer catch reports a failed rate with the
            // throwable text.
            JSONObject settings = ModuleManager.INSTANCE.getService(IGsdkSettingsService.class)
                    .initSDKSettings(null).getSDKSettings();
            // optBoolean yields false both for a missing key and for a false value, so has() below
            // tells them apart: a missing key is a failed rate, while a present false is only a
            // detail event.
            ttWebViewApplied = settings.optBoolean(SETTINGS_APPLIED_KEY, false);
            if (!settings.has(SETTINGS_APPLIED_KEY)) {
                Map<String, Object> jsonObject = new HashMap<>();
                Timber.tag(TAG).e("sdksettings have no key named " + SETTINGS_APPLIED_KEY);
                jsonObject.put(ERROR_MSG_KEY, "sdksettings have no key named " + SETTINGS_APPLIED_KEY);
                getMonitorService().monitorRateFailed(INIT_SUCCESS_EVENT, MONITOR_SERVICE, jsonObject);
                return;
            }
            // The settings flag turns the SDK off without counting as a failure.
            if (!ttWebViewApplied) {
                Map<String, Object> jsonObject = new HashMap<>();
                Timber.tag(TAG).i("apply TTWebView: " + ttWebViewApplied);
                jsonObject.put(SETTINGS_APPLIED_KEY, ttWebViewApplied);
                getMonitorService().monitorReport(STATUS_DETAIL_EVENT, MONITOR_SERVICE, jsonObject);
                return;
            }

            // Only one caller wins this switch; concurrent or later callers skip setup silently.
            if (hasInitialized.compareAndSet(false, true)) {
                Timber.tag(TAG).i("hasInitialized: " + hasInitialized.toString());
                long timeStart = System.currentTimeMillis();

                // The SDK calls three overloads of a: one routes by priority, one delays, and one
                // dispatches by message type.
                TTWebSdk.setAppHandler(new TTWebSdk.a() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Any priority not listed falls to default and runs on executor 0.
                    @Override
                    public void a(Runnable runnable, TTWebSdk.g_2 priority) {
                        if (PatchProxy.proxy(new Object[]{runnable, priority}, this, changeQuickRedirect, false, "94404f6c3bb00eb92ec981828a8029a9") != null) {
                            return;
                        }
                        try {
                            ExecutorHub executorHub = ExecutorHub.getInstance();
                            // executor types: 0 normal, 1 IO/background, 2 single
                            switch (priority) {
                                case Normal:
                                default:
                                    executorHub.getExecutor(0).
                                            execute(runnable);
                                    break;
                                case IO:
                                case Background:
                                    executorHub.getExecutor(1).
                                            execute(runnable);
                                    break;
                                case Single:
                                    executorHub.getExecutor(2).
                                            execute(runnable);
                                    break;
                                case HandlerThread:
                                    // The lock makes sure only one thread is started; once set,
                                    // handler is never changed, so posting outside the lock sees a
                                    // ready handler.
                                    synchronized (TTWebViewManager.class) {
                                        if (handler == null) {
                                            handlerThread = new HandlerThread("TTWebViewHandlerThread");
                                            handlerThread.start();
                                            handler = new Handler(handlerThread.getLooper());
                                        }
                                    }
                                    handler.post(runnable);
                                    break;
                            }
                        } catch (Throwable throwable) {
                            // Failures such as a rejected execution are logged here and not passed
                            // back to the SDK thread.
                            Timber.tag(TAG).e(throwable);
                        }
                    }

                    // The TimerTask is used only as a Runnable; the scheduled executor runs it
                    // once after delayMillis, for example 30000 ms means 30 s later.
                    @Override
                    public void a(Runnable runnable, long delayMillis) {
                        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect, false, "257287525e52d50d907f34981878da62") != null) {
                            return;
                        }
                        try {
                            ExecutorHub.getInstance().getScheduledExecutor()
                                    .schedule(new TimerTask() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fd87898e004bfd7eeff3cddc38bfbee5") != null) {
                                                return;
                                            }
                                            runnable.run();
                                        }
                                    }, delayMillis, TimeUnit.MILLISECONDS);
                        } catch (Throwable throwable) {
                            Timber.tag(TAG).e(throwable);
                        }
                    }

                    // PreInit goes to the IO executor and DexCompile runs inline on the caller's
                    // thread. Download is delayed 30 s, and any other message is dropped without
                    // running its runnable.
                    @Override
                    public void a(Runnable runnable, TTWebSdk.f message) {
                        if (PatchProxy.proxy(new Object[]{runnable, message}, this, changeQuickRedirect, false, "6f2acfa8f704e94a277f469b16069054") != null) {
                            return;
                        }
                        try {
                            switch (message) {
                                default:
                                    break;
                                case PreInit:
                                    a(runnable, TTWebSdk.g_2.IO);
                                    break;
                                case DexCompile:
                                    runnable.run();
                                    break;
                                case Download:
                                    // 30 * 1000 = 30000 ms, so download work starts no sooner than
                                    // 30 seconds after the request.
                                    a(runnable, 30 * 1000);
                                    break;
                            }
                        } catch (Throwable throwable) {
                            Timber.tag(TAG).e(throwable);
                        }
                    }
                });

                // Read once here and shared with both the SDK and registerEventListener, which
                // falls back to a fresh lookup only if this is null.
                final String runningProcessName = ProcessUtils.getProcessName(context);
                TTWebSdk.setRunningProcessName(runningProcessName);
                // Logger, event listener and host ABI are all handed to the SDK before
                // initTTWebView, so they are in place during that call.
                registerLogger(context);
                registerEventListener(context, runningProcessName);
                TTWebSdk.setHostAbi(AbiUtils.getHostAbi());
                TTWebSdk.initTTWebView(context);
                Trace.beginSection("Exjob with initTTWebView");
                // Measured from just after the compare-and-set through initTTWebView, including
                // handler setup; for example start 1000 and now 1180 gives 180 ms.
                final long initCost = System.currentTimeMillis() - timeStart;

                // The remaining setup runs on executor 0. A throwable there is only logged and,
                // unlike errors in init itself, is not reported as a failed rate.
                ExecutorHub.getInstance().getExecutor(0).execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "691479c89612a688930c3c185700da7d") != null) {
                            return;
                        }
                        try {
                            initCategoryAndSettings(context, initCost);
                        } catch (Throwable throwable) {
                            Timber.tag(TAG).e(throwable);
                        }
                    }
                });
                Trace.endSection();
            }
        } catch (Throwable throwable) {
            // Catches failures from the checks and from SDK setup alike; the report carries
            // throwable.toString() as error_msg.
            Timber.tag(TAG).e(throwable);
            Map<String, Object> jsonObject = new HashMap<>();
            jsonObject.put(ERROR_MSG_KEY, throwable.toString());
            getMonitorService().monitorRateFailed(INIT_SUCCESS_EVENT, MONITOR_SERVICE, jsonObject);
        }
    }

    /**
     * Runs on executor 0 after initTTWebView returns. Crash reporting and the event relay are set
     * up in every process, while the cost report and initSettings run only in the main process.
     */
    private static void initCategoryAndSettings(final Context context, final long initCost) {
        if (PatchProxy.proxy(new Object[]{context, new Long(initCost)}, null, changeQuickRedirect, true, "dfd557257afbaf2256bad28b96e8a131") != null) {
            return;
        }
        try {
            registerCrashReporting(context);

            // The cost event and success rate come from the main process only, so other processes
            // add no init counts.
            if (ProcessUtils.isMainProcess(context)) {
                Map<String, Object> jsonObject = new HashMap<>();
                jsonObject.put("UseStatus", SdkReporter.getSdkFlag());
                jsonObject.put(SETTINGS_APPLIED_KEY, ttWebViewApplied);
                getMonitorService().monitorCost(INIT_EVENT, MONITOR_SERVICE, initCost, jsonObject);
                initSettings(context);
            }

            // Relays SDK events to the monitor service from every process that reaches here.
            SdkReporter.uploadData(context, new EventReporter2() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void reportEvent(String eventName, Map<String, Object> params, Map<String, Object> options) {
                    if (PatchProxy.proxy(new Object[]{eventName, params, options}, this, changeQuickRedirect, false, "37726a033458df665909ef9c02929afa") != null) {
                        return;
                    }
                    try {
                        String event;
                        // The three event names of this class pass through unchanged and every
                        // other name gets an "sn_" prefix, for example "load_done" becomes
                        // "sn_load_done".
                        if (INIT_EVENT.equals(eventName) || STATUS_DETAIL_EVENT.equals(eventName) || INIT_SUCCESS_EVENT.equals(eventName)) {
                            event = eventName;
                        } else {
                            event = "sn_" + eventName;
                        }
                        // The caller's map is changed in place, and options is nested under "extra"
                        // only when it is non-empty.
                        if (!options.isEmpty()) {
                            params.put(EXTRA_KEY, options);
                        }
                        getMonitorService().monitorReport(event, MONITOR_SERVICE, params);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable, "[initCategoryAndSettings] error. ");
        }
    }

    /**
     * Reports a success rate as soon as the getter is installed, before the SDK has asked it for
     * anything; a throw here becomes a failed rate instead.
     */
    private static void initSettings(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "cc5d7f4bb37d4df57a31d2b93c4569fc") != null) {
            return;
        }
        try {
            Timber.tag(TAG).i("initSettings");
            // 初始化设置
            TTWebSdk.setAppInfoGetter(new AppInfoProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public AppInfo getAppInfo() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b1d5fbc0a056c7564a45e6aedbe5d21b");
                    if (proxy != null) {
                        return (AppInfo) proxy.result;
                    }
                    // Builds a new AppInfo on each call, with no caching.
                    return createAppInfo();
                }

                @Override
                public AppInfo createAppInfo() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "47ef7c078ef37545ed22e2e8a248a39f");
                    if (proxy != null) {
                        return (AppInfo) proxy.result;
                    }
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppId(APP_ID);
                    // Channel, version code and device id are read each time the SDK asks, so they
                    // reflect the state at that moment rather than at init time.
                    appInfo.setChannel(DeviceInfoStore.getChannel());
                    appInfo.setUpdateVersionCode(String.valueOf(AppInfoUtil.getAppVersionCode(context)));
                    appInfo.setDeviceId(DeviceRegisterManager.getDeviceId());
                    return appInfo;
                }
            });

            Map<String, Object> jsonObject = new HashMap<>();
            Timber.tag(TAG).i("apply TTWebView: " + ttWebViewApplied);
            jsonObject.put(SETTINGS_APPLIED_KEY, ttWebViewApplied);
            getMonitorService().monitorRateSuccess(INIT_SUCCESS_EVENT, MONITOR_SERVICE, jsonObject);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e(throwable, "[initSettings] error. ");
            Map<String, Object> jsonObject = new HashMap<>();
            jsonObject.put(ERROR_MSG_KEY, "[initSettings] error. " + throwable.toString());
            getMonitorService().monitorRateFailed(INIT_SUCCESS_EVENT, MONITOR_SERVICE, jsonObject);
        }
    }

    /**
     * Forwards the SDK's error, info and debug logs to Timber under the SDK's own tag, keeping
     * each level.
     */
    private static void registerLogger(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "98c3d49f9da16ccb39404dd597205802") != null) {
            return;
        }
        SdkReporter.uploadSnapshot(context, new LogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void logError(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "bfac7ee369c1ef833c92998f3086bee8") != null) {
                    return;
                }
                Timber.tag(tag).e(msg);
            }

            @Override
            public void logInfo(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "cceac217d5d0be2b9ffce244b708f10b") != null) {
                    return;
                }
                Timber.tag(tag).i(msg);
            }

            @Override
            public void logDebug(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, "e0d3d4e72109cbd2623e6140381a3708") != null) {
                    return;
                }
                Timber.tag(tag).d(msg);
            }
        });
    }

    /**
     * Registers this SDK with the crash reporter and attaches user data to every crash type;
     * record messages from the SDK are logged as errors under this class's tag.
     */
    private static void registerCrashReporting(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "cce8a04e5453720ff21e33bf826e38cc") != null) {
            return;
        }
        Npth.registerSdk(2444, BuildConfig.VERSION_NAME);
        Npth.addAttachUserData(new AttachUserData() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Nullable
            @Override
            public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{crashType}, this, changeQuickRedirect, false, "5947b7cbcd7dcba1b23d5fbf0e867c05");
                if (proxy != null) {
                    return (Map) proxy.result;
                }
                Map map = new HashMap<>();
                // Checked when the crash happens, so it shows which WebView was actually in use
                // then.
                map.put("WebViewType", TTWebSdk.isTTWebView() ? "TTWebView" : "SysWebview");
                map.putAll(SdkReporter.getHeaders());
                map.put("UseStatus", String.valueOf(SdkReporter.getSdkFlag()));
                // Flushes pending records as a side effect of collecting crash data, before the
                // map is returned.
                SdkReporter.flushRecords();
                return map;
            }
        }, CrashType.ALL);
        SdkReporter.uploadRecord(context, new LogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMessage(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "62fa9875a7172f6c68baf2f2a173d7f8") != null) {
                    return;
                }
                Timber.tag(TAG).e(msg);
            }
        });
    }

    /**
     * Only the main process and processes whose name contains "sandboxed_process" get the
     * listener; all others return without registering.
     */
    private static void registerEventListener(final Context context, String proc) {
        if (PatchProxy.proxy(new Object[]{context, proc}, null, changeQuickRedirect, true, "fada2e2386a84dd6568c516ea2fb1d78") != null) {
            return;
        }

        // A null name is looked up again; if it is still null, only the main-process check can let
        // the call through.
        if (proc == null) proc = ProcessUtils.getProcessName(context);

        final boolean isSandboxed = proc != null && proc.contains("sandboxed_process");
        if (!ProcessUtils.isMainProcess(context) && !isSandboxed) return;

        SdkReporter.uploadEvent(context, new ResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(int code, JSONObject msg, JSONObject extra) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg, extra}, this, changeQuickRedirect, false, "504a3a857b47aee2bf1c895b490e6266") != null) {
                    return;
                }
                Map<String, Object> map = toMap(msg);
                Map<String, Object> extraMap = toMap(extra);
                map.put("eventCode", code);
                map.put(EXTRA_KEY, extraMap);
                getMonitorService().monitorReport(STATUS_DETAIL_EVENT, MONITOR_SERVICE, map);
            }

            @Override
            public void onFailure(int code, JSONObject msg, JSONObject extra) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg, extra}, this, changeQuickRedirect, false, "48b3eda3706be8b578df99abcb0eb68b") != null) {
                    return;
                }
                Map<String, Object> map = toMap(msg);
                Map<String, Object> extraMap = toMap(extra);
                map.put("eventCode", code);
                map.put(EXTRA_KEY, extraMap);
                getMonitorService().monitorReport(STATUS_DETAIL_EVENT, MONITOR_SERVICE, map);
            }
        });
    }

    /**
     * Looked up from ModuleManager on every call instead of being cached.
     */
    private static IGPMService getMonitorService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b9f547836bccebfd109b3f5811f111c9");
        if (proxy != null) {
            return (IGPMService) proxy.result;
        }
        return ModuleManager.INSTANCE.getService(IGPMService.class);
    }

    /**
     * Makes a shallow copy of the top-level keys: nested objects stay as org.json values, for
     * example {"a":1,"b":{"c":2}} maps a to 1 and b to a JSONObject.
     */
    public static Map<String, Object> toMap(final JSONObject reportObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reportObj}, null, changeQuickRedirect, true, "ec59e4ccad307ba35853603c8e5e1ecf");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        Map<String, Object> map = new HashMap<>();
        // An empty object returns a new, empty, mutable map, so callers can still add keys.
        if (reportObj.length() == 0) return map;
        for (Iterator<String> it = reportObj.keys(); it.hasNext(); ) {
            String topKey = it.next();
            map.put(topKey, reportObj.opt(topKey));
        }
        return map;
    }
}
