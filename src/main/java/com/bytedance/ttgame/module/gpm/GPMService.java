/*
 * Forwards game scene, cost and rate events to GPMMonitor, and builds the monitor's GPMConfig from
 * the SDK config and the gsdk_gpm block of the SDK settings. init has to run first: it sets isTest
 * and validModules, which checkInvalid reads to decide whether an event is dropped, and it wires
 * the monitor's uploader, scene notifier, logger and worker. The logging methods are bracketed by
 * ModuleApiMonitor enter and exit calls, name scenes as module_scene and catch Throwable, so a
 * monitoring failure is only logged. Timed costs share three concurrent maps keyed by
 * scene+module+tag: monitorCostStart opens a timer, monitorCostStage appends lap times, and
 * monitorCostEnd reports and clears them.
 */
package com.bytedance.ttgame.module.gpm;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.frameworks.gpm.GPMConfig;
import com.bytedance.frameworks.gpm.GPMMonitor;
import com.bytedance.frameworks.gpm.adapter.ILogger;
import com.bytedance.frameworks.gpm.adapter.ISceneNotifier;
import com.bytedance.frameworks.gpm.util.CPUUtil;
import com.bytedance.frameworks.gpm.util.GPUUtil;
import com.bytedance.frameworks.gpm.util.RAMUtil;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.ExecutorHub;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class GPMService implements IGPMService {
    private static final String TAG = "gpm";
    /**
     * Key that carries the caller's module name in every report map and in the scene info written
     * by logSceneStart.
     */
    private static final String KEY_MODULE_NAME = "module_name";
    private static final String KEY_SUCCESS = "success";
    /**
     * Key whose value is always a JSONArray of millisecond durations, whether one total or several
     * stage laps.
     */
    private static final String KEY_COST = "cost";
    /**
     * Only scene notifications with this exact category are mirrored into the crash service's
     * scene tag.
     */
    private static final String GAME_SCENE = "game_scene";
    /**
     * Settings key of the sub-object that holds every gpm_* switch, interval and module list read
     * in init.
     */
    private static final String GPM_SWITCH_KEY = "gsdk_gpm";
    private static final String GPM_SEV_SWITCH_FPS = "gpm_fps";
    private static final String GPM_SEV_SWITCH_CPU = "gpm_cpu";
    private static final String GPM_SEV_SWITCH_MEM = "gpm_memory";
    private static final String GPM_SEV_SWITCH_THREAD = "gpm_thread";
    /**
     * The three interval keys are applied only when present, so an absent key leaves GPMConfig's
     * own interval untouched.
     */
    private static final String GPM_SEV_SWITCH_CPU_INTERVAL = "gpm_cpu_interval";
    private static final String GPM_SEV_SWITCH_MEM_INTERVAL = "gpm_memory_interval";
    private static final String GPM_SEV_SWITCH_THREAD_INTERVAL = "gpm_thread_interval";
    private static final String GPM_SEV_MODULES = "gpm_modules";
    /**
     * Passed to each PatchProxy.proxy call in this class; the anonymous notifier and logger
     * declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onApiEnter and onApiExit are called in pairs around each public IGPMService method,
     * including the early-return paths.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Maps a cost key to the uptimeMillis of its start, or of its most recent stage once
     * monitorCostStage has run.
     */
    private final Map<String, Long> timeTags = new ConcurrentHashMap<>();
    /**
     * Copy of the extras given to monitorCostStart; monitorCostEnd removes it either way but
     * merges it into the report only on the staged path.
     */
    private final Map<String, Map<String, Object>> dataSets = new ConcurrentHashMap<>();
    /**
     * Lap durations in milliseconds per cost key; present only after at least one monitorCostStage
     * on an open timer.
     */
    private final Map<String, JSONArray> stageTimes = new ConcurrentHashMap<>();
    /**
     * Allow-list of module names from the gpm_modules setting; stays null unless init finds a JSON
     * array there.
     */
    private JSONArray validModules = null;
    /**
     * Set in init for the two listed app ids; it lets checkInvalid accept every module and
     * shortens the memory and thread interval defaults.
     */
    private boolean isTest = false;

    /**
     * Returns true when an event must be dropped. An empty scene or module is always dropped; in
     * test mode nothing else is; otherwise the module must equal an entry of validModules exactly.
     * With no list or an empty list every event is dropped outside test mode. For example, with
     * validModules ["pay","login"], module "login" gives false and "Login" gives true.
     */
    private boolean checkInvalid(String scene, String module) {
        // When PatchProxy.proxy returns a result, the method returns it at once and the body below
        // is skipped; the same pattern opens every method here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{scene, module}, this, changeQuickRedirect,
                false, "8f62ffc2df948340f3a71c17f65ea018");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(module)) {
            return true;
        }

        if (isTest) {
            return false;
        }

        if (validModules == null || validModules.length() == 0) {
            return true;
        }
        try {
            int len = validModules.length();
            for (int i = 0; i < len; i++) {
                if (module.equals(validModules.getString(i))) {
                    return false;
                }
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("parse avoid modules failed", e.toString());
        }
        return true;
    }

    /**
     * Returns CPUUtil's CPU model string between enter and exit; there is no try/catch, so an
     * exception from CPUUtil reaches the caller and onApiExit is not called.
     */
    @Override
    public String getCPUModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "940f30a0421e7568270d24ea42e71244");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String result;
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}
                , "java.lang.String");
        result = CPUUtil.getCPUModel();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}
                , "java.lang.String");
        return result;
    }

    /**
     * Returns GPUUtil's GPU model string, bracketed by the API monitor like getCPUModel and
     * likewise without a catch.
     */
    @Override
    public String getGPUModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "359bba80a74552c5b6f2e0a70b87626e");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String result;
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}
                , "java.lang.String");
        result = GPUUtil.getGPUModel();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}
                , "java.lang.String");
        return result;
    }

    /**
     * Returns the RAM size reported by RAMUtil; the unit is whatever RAMUtil uses, and the value
     * is not converted here.
     */
    @Override
    public int getRAMSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8815dd5f05227e916ec0b0c8173ef961");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        int result;
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}
                , "int");
        result = RAMUtil.getRAMSize();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}
                , "int");
        return result;
    }

    /**
     * Builds and installs the GPM configuration. A null config returns before anything is set,
     * which leaves isTest false and validModules null, so checkInvalid then drops every scene and
     * cost event.
     */
    void init(@Nullable final SdkConfig config, @Nullable Context context) {
        if (PatchProxy.proxy(new Object[]{config, context}, this, changeQuickRedirect, false,
                "c339e6a74d0f7b8db68d65ec4dc813c9") != null) {
            return;
        }

        if (config == null) {
            return;
        }

        // A CN flavor gives CHINA regardless of locale; otherwise America gives AMERICAN, and
        // every other case gives SINGAPORE.
        GPMConfig.REGION region = FlavorUtilKt.isCnFlavor() ? GPMConfig.REGION.CHINA :
                I18nUtils.isAmerica() ? GPMConfig.REGION.AMERICAN : GPMConfig.REGION.SINGAPORE;

        final GPMConfig gpmConfig = new GPMConfig();
        // config.appId has to be a decimal integer string; otherwise parseInt throws
        // NumberFormatException out of init before GPMMonitor.init is reached.
        gpmConfig.setAID(Integer.parseInt(config.appId));
        gpmConfig.setRegion(region);
        // The test check reads the app id from IMainInternalService's SdkConfig rather than from
        // the config parameter. isTest is set before the settings are parsed because the interval
        // defaults below depend on it.
        String appId = ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getSdkConfig().appId;
        // these two app ids run in test mode
        if (String.valueOf(1781).equals(appId) || String.valueOf(1782).equals(appId)) {
            isTest = true;
        }
        gpmConfig.setTest(isTest);
        // Every collector starts enabled, so a missing settings service, a missing gsdk_gpm block
        // or a failure while reading the settings leaves all four switches on.
        boolean fpsSwitch = true;
        boolean cpuSwitch = true;
        boolean memSwitch = true;
        boolean threadSwitch = true;
        IGsdkSettingsService service = ModuleManager.INSTANCE
                .getService(IGsdkSettingsService.class);
        if (service != null) {
            try {
                // Settings are initialised with a null argument just before they are read, so
                // getSDKSettings below sees them.
                service.initSDKSettings(null);
                JSONObject objRoot = service.getSDKSettings();
                if (objRoot.has(GPM_SWITCH_KEY)) {
                    JSONObject objSub = objRoot.optJSONObject(GPM_SWITCH_KEY);
                    if (objSub != null) {
                        // optBoolean falls back to true both when a key is absent and when its
                        // value is not boolean-like, so only an explicit false turns a collector
                        // off.
                        fpsSwitch = objSub.optBoolean(GPM_SEV_SWITCH_FPS, true);
                        cpuSwitch = objSub.optBoolean(GPM_SEV_SWITCH_CPU, true);
                        memSwitch = objSub.optBoolean(GPM_SEV_SWITCH_MEM, true);
                        threadSwitch = objSub.optBoolean(GPM_SEV_SWITCH_THREAD, true);

                        // The fallback of optInt applies only when the key exists but its value is
                        // not numeric, e.g. "gpm_cpu_interval":"fast" gives 1000, while an absent
                        // key skips the setter.
                        if (objSub.has(GPM_SEV_SWITCH_CPU_INTERVAL)) {
                            gpmConfig.setCpuInterval(objSub.optInt(GPM_SEV_SWITCH_CPU_INTERVAL,
                                    1000));
                        }

                        if (objSub.has(GPM_SEV_SWITCH_MEM_INTERVAL)) {
                            // A non-numeric memory interval falls back to 1000 in test mode and to
                            // 8000 otherwise; the thread interval below does the same.
                            gpmConfig.setMemoryInterval(objSub.optInt(GPM_SEV_SWITCH_MEM_INTERVAL,
                                    isTest ? 1000:8000));
                        }

                        if (objSub.has(GPM_SEV_SWITCH_THREAD_INTERVAL)) {
                            gpmConfig.setThreadInterval(objSub.optInt(GPM_SEV_SWITCH_THREAD_INTERVAL,
                                    isTest ? 1000:8000));
                        }

                        if (objSub.has(GPM_SEV_MODULES)) {
                            // optJSONArray returns null when the value is not an array, which
                            // leaves validModules null and so blocks every module outside test
                            // mode.
                            validModules = objSub.optJSONArray(GPM_SEV_MODULES);
                            if (validModules != null) {
                                Timber.tag(TAG).i("following modules valid,", validModules.toString());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Timber.tag(TAG).d("fetch gpm local setting failed, " + e.getMessage());
            }
        }
        gpmConfig.setFPSSwitch(fpsSwitch);
        gpmConfig.setCPUSwitch(cpuSwitch);
        gpmConfig.setMemorySwitch(memSwitch);
        gpmConfig.setThreadSwitch(threadSwitch);
        // The uploader parses the monitor's result string as JSON and sends the same object under
        // serviceName to the main internal service and then to the SDK monitor log service. A
        // parse error or a missing service is caught and logged, and nothing is sent after the
        // failing step.
        gpmConfig.setUploader((serviceName, result) -> {
            if (PatchProxy.proxy(new Object[]{serviceName, result}, null, changeQuickRedirect, true,
                    "1a734e1c76c090d1e74505cf9d6cb855") != null) {
                return;
            }

            try {
                JSONObject json = new JSONObject(result);
                IMainInternalService mainInternalService =
                        ModuleManager.INSTANCE.getService(IMainInternalService.class);

                // The main service receives the log first; if this call throws, the SDK monitor
                // log service never receives it.
                mainInternalService.monitorCommonLog(serviceName, json);

                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                        .monitorCommonLog(serviceName, json);
            } catch (Throwable e) {
                Timber.tag(TAG).d("JSONError:" + e.toString());
            }
        });
        // Mirrors GPM scene boundaries into crash reports: a game_scene start sets the crash scene
        // tag to the scene name and its end clears it, while other categories are ignored.
        gpmConfig.setSceneNotifier(new ISceneNotifier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifySceneStart(String category, String name) {
                if (PatchProxy.proxy(new Object[]{category, name}, this, changeQuickRedirect, false,
                        "406475a03407f0b29e5ac6644659353b") != null) {
                    return;
                }

                if (!TextUtils.isEmpty(category) && GAME_SCENE.equals(category)) {
                    try {
                        ModuleManager.INSTANCE.getService(ICrashService.class).addSceneTag(name);
                    } catch (Throwable e) {
                        Timber.tag(TAG).d("notifySceneStart:", e.toString());
                    }
                }

            }

            @Override
            public void notifySceneEnd(String category, String name) {
                if (PatchProxy.proxy(new Object[]{category, name}, this, changeQuickRedirect, false,
                        "c998017a1e92153a2373ef1679c7fe5c") != null) {
                    return;
                }

                if (!TextUtils.isEmpty(category) && GAME_SCENE.equals(category)) {
                    try {
                        // Ending a game scene writes an empty tag rather than the scene name, so
                        // the tag resets whichever game scene had last started.
                        ModuleManager.INSTANCE.getService(ICrashService.class).addSceneTag("");
                    } catch (Throwable e) {
                        Timber.tag(TAG).d("notifySceneEnd:", e.toString());
                    }
                }
            }
        });
        // Routes the monitor's own debug, warning and error logs to Timber under the tag the
        // monitor supplies.
        gpmConfig.setLogger(new ILogger() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void d(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false,
                        "c7ab58e939162c486191fa1b6d8269c9") != null) {
                    return;
                }

                Timber.tag(tag).d(msg);
            }

            @Override
            public void w(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false,
                        "7c6ab49f61b4cae3647a7c495e31eb9d") != null) {
                    return;
                }

                Timber.tag(tag).w(msg);
            }

            @Override
            public void e(String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false,
                        "f58df1c7e4983647bb60f8683883ea30") != null) {
                    return;
                }

                Timber.tag(tag).e(msg);
            }
        });
        // GPM work runs on the executor ExecutorHub returns for index 0.
        gpmConfig.setWorker(ExecutorHub.getInstance().getExecutor(0));
        // Every setter above runs before this call, so the monitor receives a fully built
        // configuration.
        GPMMonitor.init(context, gpmConfig);
        // Records 1 or 0 for whether this is the main process, followed by the process name, as
        // global fields of the monitor.
        GPMMonitor.logGlobalInfo("main_process", ProcessUtils.isInMainProcess(context) ? 1 : 0);
        GPMMonitor.logGlobalInfo("process", ProcessUtils.getProcessName(context));
        Timber.tag(TAG).d("init success!");
    }

    /**
     * Samples memory on demand; unlike the scene and cost methods it is not filtered by
     * checkInvalid, so it runs for any module list and outside test mode.
     */
    @Override
    public void logMemoryUsage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7c3cd8b27bff3d81186600f5f30e517e") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}
                , "void");
        try {
            GPMMonitor.logMemoryUsage();
        } catch (Throwable e) {
            Timber.tag(TAG).e("logMemoryUsage failed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}
                , "void");
    }

    /**
     * Closes the module_scene scene as successful; this is the same as the three-argument overload
     * called with success true.
     */
    @Override
    public void logSceneEnd(String scene, String module) {
        if (PatchProxy.proxy(new Object[]{scene, module}, this, changeQuickRedirect, false,
                "b2e034ab99da3c346ca6eaa623160f9b") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java" +
                        ".lang" +
                        ".String", "java.lang.String"}, "void");
        // A dropped event still calls onApiExit before returning, so every onApiEnter has its
        // matching exit.
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                    ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                    new String[]{"java.lang.String", "java.lang.String"}, "void");
            return;
        }
        try {
            // Scene names join module and scene with an underscore, e.g. module "login" and scene
            // "start" give "login_start"; the start, info and report methods must use the same
            // order to hit the same scene.
            GPMMonitor.logSceneEnd(module + "_" + scene, true);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneEnd failed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java" +
                        ".lang.String", "java.lang.String"}, "void");
    }

    /**
     * Closes the module_scene scene and passes the caller's success flag to GPMMonitor.
     */
    @Override
    public void logSceneEnd(String scene, String module, boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array handed to PatchProxy.
        if (PatchProxy.proxy(new Object[]{scene, module, Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "d925b8490cecad70a622781ff8600f9b") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java" +
                        ".lang.String", "java.lang.String", "boolean"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                    ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd",
                    new String[]{"java.lang.String", "java.lang.String", "boolean"}, "void");
            return;
        }
        try {
            GPMMonitor.logSceneEnd(module + "_" + scene, success);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneEndUpload failed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java" +
                        ".lang.String", "java.lang.String", "boolean"}, "void");
    }

    /**
     * Adds an integer field to the module_scene scene; the String overload below differs only in
     * the value type passed to GPMMonitor.
     */
    @Override
    public void logSceneInfo(String scene, String module, String key, int value) {
        if (PatchProxy.proxy(new Object[]{scene, module, key, Integer.valueOf(value)}, this, changeQuickRedirect,
                false, "f9a00f0869688435ff7510966bbc5dea") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java" +
                        ".lang" +
                        ".String", "java.lang.String", "java.lang.String", "int"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                    ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo",
                    new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "int"
                    }, "void");
            return;
        }
        try {
            GPMMonitor.logSceneInfo(module + "_" + scene, key, value);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneInfo failed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String", "int"}, "void");
    }

    @Override
    public void logSceneInfo(String scene, String module, String key, String value) {
        if (PatchProxy.proxy(new Object[]{scene, module, key, value}, this, changeQuickRedirect, false,
                "a860e2ce2938c1259ddfa1d6e7daf0dd") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java" +
                        ".lang" +
                        ".String", "java.lang.String", "java.lang.String", "java.lang.String"},
                "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "logSceneInfo", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".lang" +
                            ".String", "java.lang.String"}, "void");
            return;
        }
        try {
            GPMMonitor.logSceneInfo(module + "_" + scene, key, value);
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneInfo failed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String", "java.lang.String"
                }, "void");
    }

    /**
     * Opens the module_scene scene, records module_name on it and then writes each non-null extra:
     * Integer values use the int overload and anything else is written as toString. For example,
     * {"level":3,"mode":"pvp","gold":5L} gives level as the int 3, mode as "pvp" and gold as the
     * string "5".
     */
    @Override
    public void logSceneStart(String scene, String module, Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{scene, module, extras}, this, changeQuickRedirect, false,
                "f1554e8984d3ce364319a2d822fda0d4") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "logSceneStart", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".util" +
                            ".Map"}, "void");
            return;
        }
        try {
            String fullScene = module + "_" + scene;
            GPMMonitor.logSceneStart(fullScene);
            // Because module_name is written before the extras, an extra with that same key is
            // logged after it.
            GPMMonitor.logSceneInfo(fullScene, KEY_MODULE_NAME, module);

            if (extras != null && !extras.isEmpty()) {
                for (String key : extras.keySet()) {
                    Object val = extras.get(key);
                    if (val == null) {
                        continue;
                    }

                    if (val instanceof Integer) {
                        GPMMonitor.logSceneInfo(fullScene, key, ((Integer) val).intValue());
                    } else {
                        GPMMonitor.logSceneInfo(fullScene, key, val.toString());
                    }
                }
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("logSceneStart failed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{"java" +
                        ".lang" +
                        ".String", "java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * Reports a duration the caller has already measured, as a one-element cost array next to the
     * extras and module_name; it needs no monitorCostStart.
     */
    @Override
    public void monitorCost(String scene, String module, long costTime, Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{scene, module, Long.valueOf(costTime), extras}, this,
                changeQuickRedirect, false, "9db636b3befd1c840c063363838cfa0f") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{"java" +
                        ".lang.String", "java.lang.String", "long", "java.util.Map"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorCost", new String[]{"java.lang.String", "java.lang.String", "long",
                            "java.util.Map"}, "void");
            return;
        }
        try {
            GPMMonitor.logSceneReport(module + "_" + scene, checkAndFillMapWithCost(module,
                    extras, costTime));
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCost,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{"java" +
                        ".lang.String", "java.lang.String", "long", "java.util.Map"}, "void");
    }

    /**
     * Closes the timer opened by monitorCostStart and reports the cost array with the module name
     * and the extras given here, plus those cached at start when stages were recorded.
     */
    @Override
    public void monitorCostEnd(String scene, String module, String tag, Map<String, Object> ext) {
        if (PatchProxy.proxy(new Object[]{scene, module, tag, ext}, this, changeQuickRedirect, false,
                "ffb5afc2c4fc54e1ef7c9caf04a027eb") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}
                , "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorCostEnd", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".lang.String", "java.util.Map"}, "void");
            return;
        }
        try {
            // The key is the bare concatenation of scene, module and tag, built exactly as in
            // monitorCostStart and monitorCostStage so the three calls find the same entries.
            String key = scene + module + tag;
            // Removing the start time makes a second end for the same key a no-op, and an end
            // without a matching start reports nothing at all.
            Long timeTag = timeTags.remove(key);

            if (timeTag != null) {
                JSONArray costArray = stageTimes.remove(key);
                Map<String, Object> cache = new HashMap<>();
                Map<String, Object> report;

                if (costArray != null) {
                    // The final lap runs from the last stage to now. For example, a start at 1000,
                    // a stage at 1300 and an end at 1700 give the cost [300, 400].
                    costArray.put(SystemClock.uptimeMillis() - timeTag);

                    Map<String, Object> dataCache = dataSets.remove(key);
                    if (dataCache != null) {
                        // Extras cached at start go in first, so an end extra with the same key
                        // replaces them; module_name is then set by checkAndFillMap over both.
                        cache.putAll(dataCache);
                    }

                    if (ext != null) {
                        cache.putAll(ext);
                    }
                    report = checkAndFillMap(module, cache);
                    report.put(KEY_COST, costArray);
                } else {
                    // Without stages the cached start extras are discarded and the cost is a
                    // single total, e.g. a start at 1000 and an end at 1700 give [700], with only
                    // the end extras.
                    dataSets.remove(key);
                    report = checkAndFillMapWithCost(module, ext, SystemClock.uptimeMillis() - timeTag);
                }

                GPMMonitor.logSceneReport(module + "_" + scene, report);
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCostEnd,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}
                , "void");
    }

    /**
     * Records a lap for an open timer: the time since the start or the previous stage is appended
     * to stageTimes and the timer is reset to now. A stage with no open timer is ignored.
     */
    @Override
    public void monitorCostStage(String scene, String module, String tag) {
        if (PatchProxy.proxy(new Object[]{scene, module, tag}, this, changeQuickRedirect, false,
                "c3cccda13c3e173fe30f9bcddceb11bc") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorCostStage", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".lang.String"}, "void");
            return;
        }
        try {
            String key = scene + module + tag;
            Long startAt = timeTags.get(key);

            if (startAt != null) {
                long now = SystemClock.uptimeMillis();
                long cost = now - startAt;

                // Resetting the timer here is what makes each entry a lap rather than a running
                // total; monitorCostEnd measures its final entry from this point.
                timeTags.put(key, now);
                JSONArray stageCost = stageTimes.get(key);

                if (stageCost == null) {
                    stageCost = new JSONArray();
                }
                stageCost.put(cost);
                // The put is needed for the first stage, when the array is new; on later stages it
                // stores back the same array.
                stageTimes.put(key, stageCost);
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCostStage,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Opens a timer keyed by scene+module+tag at the current uptimeMillis and caches a copy of ext
     * for monitorCostEnd.
     */
    @Override
    public void monitorCostStart(String scene, String module, String tag, Map<String, Object> ext) {
        if (PatchProxy.proxy(new Object[]{scene, module, tag, ext}, this, changeQuickRedirect, false,
                "80e9352df14a7656145e26a78bfa1b6a") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}
                , "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorCostStart", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".lang" +
                            ".String", "java.util.Map"}, "void");
            return;
        }
        try {
            String key = scene + module + tag;
            // uptimeMillis is a monotonic clock that does not count deep sleep, so wall-clock
            // changes do not alter the measured costs.
            long startTime = SystemClock.uptimeMillis();

            timeTags.put(key, startTime);
            if (ext != null) {
                // The copy keeps later changes to the caller's map itself out of the cached
                // extras.
                Map<String, Object> dataCache = new HashMap<>(ext);
                dataSets.put(key, dataCache);
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorCostStart,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.lang.String", "java.util.Map"}
                , "void");
    }

    /**
     * Reports one failed attempt as success 0 with the extras and module_name; monitorRateSuccess
     * sends the same shape with 1.
     */
    @Override
    public void monitorRateFailed(String scene, String module, Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{scene, module, extras}, this, changeQuickRedirect, false,
                "5a6d9fc10c81b7149a67485db316b6cb") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorRateFailed", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".util" +
                            ".Map"}, "void");
            return;
        }
        try {
            GPMMonitor.logSceneReport(module + "_" + scene, checkAndFillMapWithSuccess(module,
                    extras, 0));
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorRateFailed,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    @Override
    public void monitorRateSuccess(String scene, String module, Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{scene, module, extras}, this, changeQuickRedirect, false,
                "d5c64d9b5a7db12327a766c1050e7c16") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorRateSuccess", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".util" +
                            ".Map"}, "void");
            return;
        }
        try {
            GPMMonitor.logSceneReport(module + "_" + scene, checkAndFillMapWithSuccess(module,
                    extras, 1));
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorRateSuccess,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * Reports the extras plus module_name with no cost or success field added.
     */
    @Override
    public void monitorReport(String scene, String module, Map<String, Object> extras) {
        if (PatchProxy.proxy(new Object[]{scene, module, extras}, this, changeQuickRedirect, false,
                "d41c1d5a4b208fe22c03d320fd04686a") != null) {
            return;
        }

        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
        if (checkInvalid(scene, module)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api" +
                            ".IGPMService", "com.bytedance.ttgame.module.gpm.GPMService",
                    "monitorReport", new String[]{"java.lang.String", "java.lang.String", "java" +
                            ".util" +
                            ".Map"}, "void");
            return;
        }
        try {
            GPMMonitor.logSceneReport(module + "_" + scene, checkAndFillMap(module, extras));
        } catch (Throwable e) {
            Timber.tag(TAG).e("monitorReport,", e.getMessage());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.module.gpm.api.IGPMService",
                "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{"java" +
                        ".lang.String", "java.lang.String", "java.util.Map"}, "void");
    }

    /**
     * Builds a new map on every call, so the caller's extras are never modified. module_name is
     * written last and wins over an extras entry with the same key, e.g. {"module_name":"x","a":1}
     * with module "pay" gives {"module_name":"pay","a":1}.
     */
    private Map<String, Object> checkAndFillMap(String module, @Nullable Map<String, Object> extras) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module, extras}, this, changeQuickRedirect,
                false, "bfffdee193a687c704433643b63a8694");
        if (proxyResult != null) {
            return (Map<String, Object>) proxyResult.result;
        }

        Map<String, Object> result = new HashMap<>();
        if (extras != null && !extras.isEmpty()) {
            result.putAll(extras);
        }
        result.put(KEY_MODULE_NAME, module);
        return result;
    }

    /**
     * Wraps the cost in a one-element JSONArray so single totals have the same shape as the staged
     * lap arrays from monitorCostEnd.
     */
    private Map<String, Object> checkAndFillMapWithCost(String module, @Nullable Map<String,
            Object> extras, long cost) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module, extras, Long.valueOf(cost)}, this,
                changeQuickRedirect, false, "a89a3d4debc28fd09239c3e91057c97f");
        if (proxyResult != null) {
            return (Map<String, Object>) proxyResult.result;
        }

        Map<String, Object> result = checkAndFillMap(module, extras);
        JSONArray costArray = new JSONArray();
        costArray.put(cost);
        result.put(KEY_COST, costArray);
        return result;
    }

    /**
     * The success value is written after the extras, so it replaces any success key the caller
     * passed in.
     */
    private Map<String, Object> checkAndFillMapWithSuccess(String module, @Nullable Map<String,
            Object> extras, int success) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{module, extras, Integer.valueOf(success)},
                this, changeQuickRedirect, false, "5f12cc2b4368f3920c0a3663a14d656d");
        if (proxyResult != null) {
            return (Map<String, Object>) proxyResult.result;
        }

        Map<String, Object> result = checkAndFillMap(module, extras);
        result.put(KEY_SUCCESS, success);
        return result;
    }
}
