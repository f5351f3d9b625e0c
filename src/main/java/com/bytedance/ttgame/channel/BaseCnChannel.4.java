package com.bytedance.ttgame.channel;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.InitResultUtils;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import gsdk.impl.main.DebugSwitchManager;
import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.SdkBootstrap;
import gsdk.impl.main.GsdkInitManager;
import gsdk.impl.main.InitWrapper;
import gsdk.impl.main.LegacyApiCompat;
import gsdk.impl.main.InitResult2;
import gsdk.impl.main.ExecutorHub;
import gsdk.impl.main.SubModuleLoader;
import gsdk.impl.main.TTWebViewManager;
import gsdk.library.wrapper_applog.AppLogParams;
import gsdk.library.wrapper_smartrouter.ByteMessageListener;

import timber.log.Timber;

public class BaseCnChannel implements IRocketCnApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    protected SdkConfigHolder.InitConfig config;
    protected InitWrapper initWraper = new InitWrapper();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private IAccountService accountService;
    private Boolean firstInitResult = null;
    private Boolean initOnHomeResult = null;
    private boolean hasSuccessForToutiao = false;

    private static volatile boolean sIsInitialized = false;
    protected InitCallback initCallback;
    protected boolean isInit;

    @Override
    public void init(final Context app, final InitCallback initCallback, IModuleApi... iModuleApis) {
        // If the patch proxy takes over this call, the whole body is skipped, including the
        // monitor enter and exit calls.
        if (PatchProxy.proxy(new Object[]{app, initCallback, iModuleApis}, this, changeQuickRedirect, false,
                "b79b8897cf568fd2f8d8aa5a4fa89794") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
        if (isPrivacyProtectionProcess(app)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                    new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }

        // The flag is static, so a second init on any instance takes this replay path. It is set
        // only at the very end of the method, so an early return such as the permission gate
        // leaves it false, and a later call runs the full flow again.
        if (sIsInitialized) {
            Timber.tag("gsdk_init").i("gsdk has already been initialized! retry get init result");
            // On a repeat call outside the main process, the method returns without ever invoking
            // the caller's callback.
            if (!ProcessUtils.isInMainProcess(app)) {
                moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                        new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            // A cached device id answers at once. Without one, the init request is sent again with
            // the flag set to true.
            if (!TextUtils.isEmpty(getDeviceID(app))) {
                initCallback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(app)));
            } else {
                ICallback callback = new ICallback<InitResult2>() {
                    @Override
                    public void onSuccess(@Nullable InitResult2 data) {
                        // A null result reports nothing, so the caller gets no success and no
                        // failure.
                        if (data == null) {
                            return;
                        }
                        initCallback.onSuccess(InitResultUtils.getSucInitResult(data.did));
                    }

                    @Override
                    public void onFailed(@Nullable InitResult2 exception) {
                        if (exception == null) {
                            return;
                        }
                        EventUtil.sendGsdkIntialzationFail("" + exception.code, exception.message);
                        initCallback.onFailed(new GSDKError(exception.code, exception.message));
                    }
                };
                GsdkInitManager.Companion.requestInit(config.sdkConfig, callback, true);
            }
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                    new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }
        SdkCoreData.appContext = app;

        SubModuleLoader.INSTANCE.startTask("gpm", app, config.sdkConfig);

        //监控GSDK启动
        InitManager.INSTANCE.monitorInitStart();

        TTWebViewManager.init(app);

        ModuleManager.INSTANCE.getService(IMainInternalService.class).initNet(app, SdkBootstrap.INSTANCE.createNetworkClient());

        tryRegisterThanosLifecycleCallback((Application) app);

        if (ProcessUtils.isInMainProcess(app)) {
            new OptionalModuleHelper(app).uploadOptionalModuleData(config);
            // Init is refused only when all four hold: the config is private, verification is
            // needed, the policy is not yet agreed, and READ_PHONE_STATE is not granted. This
            // happens before the callback is stored, so later results cannot reach it.
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Timber.tag("gsdk_init").d("初始化失败,请先同意动态权限");
                initCallback.onFailed(new GSDKError(-901001, "初始化失败,请先同意动态权限"));
                EventUtil.sendGsdkIntialzationFail("-901001", "初始化失败,请先同意动态权限");
                InitManager.INSTANCE.traceInitMonitor(-901001, "初始化失败,请先同意动态权限", false);
                moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                        new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            // Store the callback only after the permission gate has passed.
            this.initCallback = initCallback;
            if (config != null && config.sdkConfig != null) {
                ICallback callback = new ICallback<InitResult2>() {
                    @Override
                    public void onSuccess(@Nullable InitResult2 data) {
                        // Results are posted to the main looper, so the caller's callbacks and the
                        // state flags below change on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (initCallback == null) {
                                    return;
                                }
                                if (data != null) {
                                    // A result that arrives with an empty device id is treated as
                                    // a failure, not a success.
                                    if (!TextUtils.isEmpty(data.did)) {
                                        if (ProcessUtils.isInMainProcess(app)) {
                                            FrankiePatchManager.fetchPatch(app, config, true);
                                        }
                                        DebugSwitchManager.fetchDebugSettings(app, config);
                                        ModuleManager.INSTANCE.getService(ICloudService.class).loadCloudInfo();
                                        isInit = true;
                                        notifySdk("init success", 0);
                                        RocketCn.getInstance().getComponent(ISecureService.class).setParams(AppLogParams.getDeviceId(), AppLogParams.getInstallId());
                                        // Success needs two halves: this GSDK half and the channel
                                        // half from the account init below. Whichever finishes
                                        // second reports success. Here the GSDK half reports only
                                        // if the channel half is already done.
                                        initWraper.gsdkInitDone = true;
                                        if (initWraper.channelInitDone) {
                                            InitResult result = new InitResult();
                                            result.code = data.code;
                                            result.did = data.did;
                                            initCallback.onSuccess(result);
                                            // This flag is raised only for the "bsdk" channel, and
                                            // only after success was reported from this side.
                                            if (config.sdkConfig.channel.equals("bsdk")) {
                                                hasSuccessForToutiao = true;
                                            }
                                            // The success hook needs both appId and channel to be
                                            // set. Success is still reported to the caller without
                                            // them.
                                            if (config != null && config.sdkConfig != null && config.sdkConfig.appId != null && config.sdkConfig.channel != null) {
                                                onInitSucceeded(app, data.did);
                                            }
                                        }
                                        InitManager.INSTANCE.traceInitMonitor(0, "success", true);
                                    } else {
                                        clearInitWraper();
                                        initCallback.onFailed(new GSDKError(data.code, data.message));
                                        EventUtil.sendGsdkIntialzationFail(String.valueOf(data.code), data.message);
                                        notifySdk("init fail", 1);
                                        InitManager.INSTANCE.traceInitMonitor(data.code, data.message, false);
                                    }
                                } else {
                                    clearInitWraper();
                                    // -909999 is the code used when the init result itself is
                                    // null.
                                    initCallback.onFailed(new GSDKError(-909999, app.getString(com.bytedance.ttgame.main.R.string.gsdk_init_error)));
                                    EventUtil.sendGsdkIntialzationFail(String.valueOf(-909999), "初始化失败");
                                    notifySdk("init fail", 1);
                                    InitManager.INSTANCE.traceInitMonitor(-909999, "other", false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(@Nullable InitResult2 exception) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The wrapper state is cleared even when there is no callback or
                                // no exception to report.
                                clearInitWraper();
                                if (initCallback != null && exception != null) {
                                    initCallback.onFailed(new GSDKError(exception.code, exception.message));
                                    EventUtil.sendGsdkIntialzationFail(String.valueOf(exception.code), exception.message);
                                    notifySdk("init fail", 1);
                                    InitManager.INSTANCE.traceInitMonitor(exception.code, exception.message, false);
                                    return;
                                }
                            }
                        });
                    }
                };
                // Networking setup reads debug-panel prefs. Without them, boe is off and the
                // header defaults to "prod".
                ByteMessageListener.init(app, routerMap);
                //初始化Retrofit
                SharedPreferences sharedPreferences = app.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                boolean boeFlag = sharedPreferences.getBoolean("boe_flag_open", false);
                String boeHeader = sharedPreferences.getString("boe_header", "prod");
                TTRetrofitFactory.init(app.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(app)), boeFlag, boeHeader);
                String versionCode = SpUtil.getSharedPreferences("gm_patch_version", app);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(versionCode);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setBoeHeader(boeHeader);
                //CN分支的Gsdk初始化流程
                InitManager.INSTANCE.initDeviceRegister(app, callback);
                // The first-time request passes false. The replay path above passes true.
                GsdkInitManager.Companion.requestInit(config.sdkConfig, callback, false);
                ModuleManager.INSTANCE.getService(ICloudService.class).init();
                ModuleManager.INSTANCE.getService(IDatabaseService.class).init();
                EventUtil.sendGsdkInitialzationStart();
                if (config.sdkConfig.mIsSandBox) {
                    CustomToast.showToast(app, "当前所处的环境为沙箱环境");
                }
                if (config.sdkConfig.mIsBoe) {
                    CustomToast.showToast(app, "当前所处的环境为Boe环境");
                }
                if (SdkCoreData.getInstance().isDebug()) {
                    CustomToast.showToast(app, "开启debug模式");
                }
                // Record the current boe and sandbox modes so the next launch can read what was
                // last used.
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_boe_last", config.sdkConfig.mIsBoe, app);
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_sandbox_last", config.sdkConfig.mIsSandBox, app);

            }
            LocationCommon.reportLocation((Application) app);
            SubModuleLoader.INSTANCE.startTask("abtest", app, config.sdkConfig);
            SubModuleLoader.INSTANCE.startTask("webview", app, config.sdkConfig);
            SubModuleLoader.INSTANCE.startTask("redpacket", app, config.sdkConfig);
            SubModuleLoader.INSTANCE.startTask("secure", app, config.sdkConfig);
            // task load sdk settings
            ExecutorHub.getInstance().getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                    InitManager.INSTANCE.loadSdkSettings();
                }
            });
        } else {
            // Outside the main process the config is only copied into core data. None of the
            // network init or module tasks above run there.
            SdkCoreData.getInstance().setConfig(config.sdkConfig);
        }
        // Outside the main process the patch is fetched here with false. In the main process it is
        // fetched only after a successful init, with true.
        if (!ProcessUtils.isInMainProcess(app)) {
            FrankiePatchManager.fetchPatch(app, config, false);
        }
        ExecutorHub.getInstance().getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // Ensure this worker thread has a Looper
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                SubModuleLoader.INSTANCE.startTask("crash", app, config.sdkConfig);
                ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            }
        });

        BootManager.getInstance().onTrigger(1);
        // This runs only if a main activity already exists at init time, and then on executor 3,
        // not on the calling thread.
        if (LifecycleCallback.getMainActivity() != null) {
            ExecutorHub.getInstance().getExecutor(3).submit(new Runnable() {
                @Override
                public void run() {
                    onMainActivityAvailable();
                }
            });
        }

        // Glide throws IllegalArgumentException if the tag id is set again or changed after a
        // request has started. That happens on re-init, so the error is logged and not rethrown.
        try {
            ViewTarget.setTagId(com.bytedance.ttgame.main.R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            Timber.tag("gsdk_init").e(e);
        }

        accountService.init(app, new IAccountCallback<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer result) {
                firstInitResult = true;
                // The channel half counts as done when the home result is true. If the home result
                // is still null, it counts as done only for the "bsdk" channel.
                initWraper.channelInitDone = ((initOnHomeResult != null && initOnHomeResult) || (initOnHomeResult == null && config.sdkConfig.channel.equals("bsdk")));
                // Success is reported from here only if the GSDK half has already finished. Unlike
                // the GSDK path, the success hook runs before the caller's callback.
                if (initWraper.channelInitDone && initWraper.gsdkInitDone) {
                    InitResult result2 = new InitResult();
                    result2.did = getDeviceID(app);
                    result2.code = 0;
                    onInitSucceeded(app, result2.did);
                    initCallback.onSuccess(result2);
                }
            }

            @Override
            public void onFailed(@Nullable Integer exception) {
                firstInitResult = false;
                initWraper.channelInitDone = false;
                // The channel's Integer result is used directly as the error code.
                initCallback.onFailed(new GSDKError(exception, "渠道初始化错误."));
                EventUtil.sendGsdkIntialzationFail(exception + "", "渠道初始化错误");
                GsdkInitManager.Companion.reportFailure(1, exception);
                InitManager.INSTANCE.traceInitMonitor(exception, "渠道初始化错误", false);
            }
        });
        BsdkUserInfoContext userInfoContext = accountService.fetchBsdkUserInfoContext();
        if (userInfoContext != null) {
            WebViewService.Companion.setBsdkUserInfo(userInfoContext);
            BridgeService.INSTANCE.setBsdkUserInfo(userInfoContext);
            TTNetUtil.setUserInfoContext(new TTNetUtil.UserInfoContext() {

                @Override
                public String getUserId() {
                    return userInfoContext.getUserId();
                }

            });

        }
        // The legacy compat step runs only below Android P, and only in the main process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && ProcessUtils.isInMainProcess(app))
            LegacyApiCompat.getInstance().apply(1);
        // This is reached only when no early return was taken. From here on, later init calls take
        // the replay path.
        sIsInitialized = true;
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
    }

}
