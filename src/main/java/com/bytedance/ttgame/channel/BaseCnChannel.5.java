package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.webkit.CookieSyncManager;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ttnet.TTNetInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.ApplicationFixer;
import gsdk.impl.main.DebugSwitchManager;
import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.InitWrapper;
import gsdk.impl.main.DefaultNetworkClient;
import gsdk.impl.main.ContextNetworkCallback;
import gsdk.impl.main.AppHolder;
import gsdk.impl.main.TaskRunner;
import gsdk.impl.main.SubModuleLoader;
import gsdk.impl.main.DisplayUtils;
import gsdk.library.wrapper_smartrouter.SmartRouterBuilder;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

/**
 * Channel entry point for the CN build. Each public method first lets an active Robust patch take
 * over the call, then brackets its own work with moduleApiMonitor enter/exit calls. The exit call
 * is skipped when a patch handles the call.
 */
public class BaseCnChannel implements IRocketCnApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private IAccountService accountService;
    protected InitWrapper initWraper = new InitWrapper();
    /**
     * Tri-state: null means no result has been recorded yet. The home-init success path treats
     * null the same as false.
     */
    private Boolean firstInitResult = null;
    private Boolean initOnHomeResult = null;
    protected InitCallback initCallback;
    protected SdkConfigHolder.InitConfig config;
    /**
     * When true, success from initOnHomeActivity is not forwarded to initCallback on the "bsdk"
     * channel. Other channels ignore this flag.
     */
    private boolean hasSuccessForToutiao = false;

    @Override
    public void initAfterAttachBaseContext(Context context) {
        // A non-null PatchProxy result means a Robust patch ran in place of this body, so nothing
        // below may run.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "182f651231f5877695adee10b2e3fb9a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
        try {
            InitManager.INSTANCE.onApplicationCreate(context);
            // The module manager gets the context before the config is loaded, and the config
            // before SdkCoreData.init. Later steps read config.sdkConfig, so this order has to
            // hold.
            ModuleManager.INSTANCE.setAppContext(context);
            config = new SdkConfigHolder().load(context);
            SdkCoreData.getInstance().init(context, config.sdkConfig, config.moduleApis);
            ModuleManager.INSTANCE.setDebug(config.sdkConfig.mIsDebug);
            SkinManager.INSTANCE.init(context);
            // Red skin is chosen when either the stored "skin" preference or the raw config says
            // "red". "red".equals(...) tolerates a missing value. Otherwise SkinConfig.color keeps
            // its current value.
            if ("red".equals(SpUtil.getSharedPreferences("skin", context)) ||
                    "red".equals(config.sdkConfig.rawConfig.optString("skin"))) {
                SkinConfig.color = "red";
            }
            // The privacy protection process skips all remaining SDK setup. Only the steps above
            // run there.
            if (!isPrivacyProtectionProcess(context)) {
                InitManager.INSTANCE.initCache(context.getApplicationContext());
                // The boot step runs in parallel and is awaited further below.
                CountDownLatch latch = TaskRunner.runParallel(new Runnable[]{() -> {
                    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b14e1e659bc3371620eb13f904df746e") != null) {
                        return;
                    }
                    InitManager.INSTANCE.initBoot(context, config.sdkConfig);
                }});
                // These steps run while initBoot may still be in progress. None of them may depend
                // on what boot sets up.
                InitManager.INSTANCE.optimizeVm(context.getApplicationContext());
                DebugSdkUtils.setEnvironment(config.sdkConfig, context);
                InitManager.INSTANCE.initBaseServices(context.getApplicationContext());
                // Plant a tree only once, so a repeated call or a host-planted tree does not
                // duplicate log output.
                if (Timber.treeCount() == 0) {
                    Timber.plant(SdkCoreData.getInstance().isDebug() ? new ThreadAwareDebugTree() : new ReleaseTree());
                }
                DebugSwitchManager.syncDebugFromSettings(context, config);
                SubModuleLoader.INSTANCE.startTask("godzilla", context, config.sdkConfig);
                accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
                ((Application) context).registerActivityLifecycleCallbacks(new LifecycleCallback(config.sdkConfig));
                ModuleManager.INSTANCE.getService(IAntiAddictionService.class).init();
                if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
                    ModuleManager.INSTANCE.getService(IMonitorService.class).startTrace();
                }
                ApplicationFixer.fixInitialApplication((Application) context);
                // Block until initBoot has finished. The boot trigger below must fire only after
                // that.
                TaskRunner.awaitLatch(latch);
                BootManager.getInstance().onTrigger(8);

                // Two gates run before logging, crash and monitoring services start. If privacy
                // consent is required and missing, or private mode lacks both the policy agreement
                // and READ_PHONE_STATE, the method only logs. It does not retry.
                // checkSelfPermission returns 0 only when the permission is granted.
                if (config.sdkConfig.isNeedPrivacyProtection &&
                        !hasAgreedPrivacyProtection(context)) {
                    Log.e("gsdk_init", "initAfterAttachBaseContext 用户未同意个人信息保护主指引对话框,初始化失败");
                } else if (config.sdkConfig.isPrivate &&
                        isNeedPrivateVerify() &&
                        !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) &&
                        ContextCompat.checkSelfPermission(SdkCoreData.appContext, "android.permission.READ_PHONE_STATE") != 0) {
                    Log.e("gsdk_init", "initAfterAttachBaseContext 用户未同意动态权限,初始化失败,");
                } else {
                    // CookieSyncManager is created only on API 18 and lower.
                    if (Build.VERSION.SDK_INT <= 18) {
                        CookieSyncManager.createInstance(context);
                    }
                    InitManager.INSTANCE.initAppLog(context);
                    SubModuleLoader.INSTANCE.startTask("crash", context, config.sdkConfig);
                    ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
                    LogManager.INSTANCE.init(context);
                    // In this process, AppLog, crash, godzilla and LogManager are started a second
                    // time, after TTNet has been initialised. Failures inside are caught here, so
                    // they never reach the outer "init AfterAttachBaseContext fail" log.
                    if (ProcessUtils.isInThanosHunterProcess(context)) {
                        Log.i("gsdk_thanos", "init thanos hunter LogManager & npth");
                        try {
                            AppHolder.init((Application) context);
                            TTNetInit.tryInitTTNet(context, (Application) context, new DefaultNetworkClient(), new ContextNetworkCallback(context), null, true);
                            TTNetInit.forceInitCronetKernel();
                            InitManager.INSTANCE.initAppLog(context);
                            SubModuleLoader.INSTANCE.startTask("crash", context, config.sdkConfig);
                            ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
                            LogManager.INSTANCE.init(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("gsdk_thanos", "bofore thanos init crash");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception from the steps above stops initialisation at that point. It is not
            // rethrown, so the caller sees a normal return.
            e.printStackTrace();
            Log.e("gsdk_init", "init AfterAttachBaseContext fail");
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public void initOnHomeActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "81dcf20893e39ef19014b3f7ff45cc12") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
        SmartRouterBuilder smartRouterBuilder;
        // context must be an Activity. Anything else throws ClassCastException to the caller,
        // because this method has no catch.
        Activity activity = (Activity) context;
        // A deep link is opened only when the launch intent carries data and its scheme matches a
        // registered route.
        if (activity.getIntent().getData() != null && RouterUtil.isRouteMatch(activity.getIntent().getData().getScheme())) {
            smartRouterBuilder = SmartRouterBuilder.of(context, activity.getIntent().getData().toString());
            smartRouterBuilder.open();
        }
        // accountService is assigned only by initAfterAttachBaseContext outside the privacy
        // protection process. If that has not happened, this throws NullPointerException. The same
        // holds for every method below that delegates to accountService.
        accountService.initOnHomeActivity(context, new IAccountCallback<Pair<Integer, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Pair<Integer, String> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "af20c07fb9bc72d6c0fbaade526f9760") != null) {
                    return;
                }
                Timber.tag("gsdk_init").d("init home activity success");
                BaseCnChannel.this.initOnHomeResult = true;
                // Home init counts as done only when firstInitResult is Boolean.TRUE. Both null
                // and false yield false.
                BaseCnChannel.this.initWraper.homeInitDone = firstInitResult != null && firstInitResult.booleanValue();
                // Success is reported only once both app init and home init are done. Otherwise
                // the result is recorded and no callback fires.
                if (BaseCnChannel.this.initWraper.appInitDone && BaseCnChannel.this.initWraper.homeInitDone) {
                    // channel must be non-null, since equals is called on it.
                    if (config.sdkConfig.channel.equals("bsdk")) {
                        if (!hasSuccessForToutiao) {
                            InitResult result = new InitResult();
                            // data.first is read unconditionally, so this path needs a non-null
                            // pair.
                            result.code = data.first;
                            result.did = BaseCnChannel.this.getDeviceID(context);
                            Timber.tag("gsdk_init").e("init home activit success callback");
                            initCallback.onSuccess(result);
                        }
                    } else {
                        InitResult result = new InitResult();
                        result.code = data.first;
                        result.did = BaseCnChannel.this.getDeviceID(context);
                        Timber.tag("gsdk_init").e("init home activit success callback");
                        initCallback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailed(@Nullable Pair<Integer, String> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "66ae8a145d178d7b59bda6b18fa807c5") != null) {
                    return;
                }
                Timber.tag("gsdk_init").e("init home activity fail");
                initOnHomeResult = false;
                initWraper.homeInitDone = false;
                // Failure is forwarded at once, whatever the state of app init. initCallback must
                // already be set, and data must be non-null.
                initCallback.onFailed(new GSDKError(data.first, data.second));
            }
        });
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public void initOnHomeDestroyActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "112c7ecdf5fd889d08362dfb61f4d751") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
        accountService.initOnHomeDestroyActivity(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7523b9a5372d1a57d7f420e44cd7fc23");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[0], "boolean");
        // Consent is checked against the application context held by the internal service, not
        // against a caller-supplied context.
        boolean result = ModuleManager.INSTANCE.getService(IPrivacyService.class)
                .isAgreedPrivacyProtection(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[0], "boolean");
        return result;
    }

    @Override
    public int isAnomalous(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "d1699c0c272dbd3ea70cec6a892dc401");
        if (proxy != null) {
            return (int) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"}, "int");
        // The statistics call is sent before the check, so it is recorded even if checkAnomalous
        // throws.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("getScreenIsAnomalous", null);
        int result = DisplayUtils.checkAnomalous(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"}, "int");
        return result;
    }

    @Override
    public boolean isAvailable(String scene) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, "d7bf13f8cedb290633a3be09e44172c5");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAvailable", new String[]{"java.lang.String"}, "boolean");
        boolean result = accountService.isAvailable(scene);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAvailable", new String[]{"java.lang.String"}, "boolean");
        return result;
    }

    @Override
    public boolean isBOEEnable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a452e2f4fb7ff5948f6d6bc7f918af19");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        boolean result = DebugSwitchInfo.isBoeFlagOpen(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        return result;
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "174737f2acd1861ee491c9c695531837");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[0], "boolean");
        boolean result = accountService.isCanAutoLoginNoUI();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[0], "boolean");
        return result;
    }

    @Override
    public boolean isCharging(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9a78a88c7001bd74f582e61c33e64c9c");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging", new String[]{"android.content.Context"}, "boolean");
        boolean result = Manager.isCharging(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging", new String[]{"android.content.Context"}, "boolean");
        return result;
    }

    @Override
    public boolean isCloudRuntime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d21f0b970258ff826cbe7061a9720530");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCloudRuntime", new String[0], "boolean");
        boolean result = accountService.isCloudRuntime();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCloudRuntime", new String[0], "boolean");
        return result;
    }

}
