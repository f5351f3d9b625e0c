/*
 * Serves the game's IRocketCnApi calls: most public methods first let the hot patch hook take the
 * call, then wrap a forward to the account service, a helper or a ModuleManager service in
 * moduleApiMonitor entry and exit records. Startup runs in order: initAfterAttachBaseContext loads
 * config and fetches accountService, init starts an SDK half and a channel half
 * (accountService.init), and initOnHomeActivity adds a home-side result. The initWraper flags and
 * the firstInitResult, initOnHomeResult and hasSuccessForToutiao fields join these halves, so
 * success reaches the InitCallback once the last needed half arrives. The static sIsInitialized
 * flag turns a repeated init into a query for the existing result.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import gsdk.impl.main.InitWrapper;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.library.wrapper_apm.ApmEventReporter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import timber.log.Timber;
import androidx.annotation.NonNull;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.NetworkStateManager;
import gsdk.impl.main.ServiceBundleBuilder;
import gsdk.library.wrapper_device_register.CallbackRegistry;
import android.net.Uri;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.utils.InitResultUtils;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.main.internal.net.TTNetUtil;
import com.bytedance.ttgame.main.internal.net.retrofit.TTRetrofitFactory;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import gsdk.impl.main.DebugSwitchManager;
import gsdk.impl.main.InitManager;
import gsdk.impl.main.SdkBootstrap;
import gsdk.impl.main.GsdkInitManager;
import gsdk.impl.main.LegacyApiCompat;
import gsdk.impl.main.InitResult2;
import gsdk.impl.main.ExecutorHub;
import gsdk.impl.main.SubModuleLoader;
import gsdk.impl.main.TTWebViewManager;
import gsdk.library.wrapper_applog.TeaAgent;
import gsdk.library.wrapper_smartrouter.ByteMessageListener;
import android.util.Pair;
import android.webkit.CookieSyncManager;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;
import com.bytedance.ttnet.TTNetInit;
import gsdk.impl.main.ApplicationFixer;
import gsdk.impl.main.DefaultNetworkClient;
import gsdk.impl.main.NetContextProvider;
import gsdk.impl.main.AppHolder;
import gsdk.impl.main.TaskRunner;
import gsdk.impl.main.DisplayUtils;
import gsdk.library.wrapper_smartrouter.SmartRouterBuilder;
import java.util.concurrent.CountDownLatch;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.channel.openauth.DouYinOpenAuthManager;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.ss.android.common.lib.AppLogNewUtils;

import com.bytedance.ttgame.channel.contact.GetRecommendContact;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import gsdk.library.wrapper_apm.ApmCustomInfo;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps its init bookkeeping in instance fields, so initAfterAttachBaseContext, init and
 * initOnHomeActivity must all reach the same instance for the success reporting to line up;
 * sIsInitialized is the only static field this class writes.
 */
public class BaseCnChannel implements IRocketCnApi {

  /**
   * Log tag for the preference writes in trySaveInfoForThanos; the other init logs spell
   * "gsdk_init" as a literal, so changing this value moves only those writes to a new tag.
   */
  protected static final String GSDK_INIT_TAG = "gsdk_init";
  /**
   * Compared by isBsdkChannel against the channel op from the main internal service; the init
   * callbacks instead compare the literal "bsdk" against config.sdkConfig.channel, a different
   * field, so changing this constant does not change them.
   */
  private static final String GSDK_TOUTIAO_CHANEL = "bsdk";

  /**
   * Static, so a second instance sees it too. It is set only as the last step of a full init, so
   * an init that returns early, in the privacy protection process or at the missing permission
   * check, leaves it false and a later call walks the full path again; once set, init only answers
   * with the existing result.
   */
  private static volatile boolean sIsInitialized = false;

  // 全局路由表
  private static Map<String, String> routerMap = new HashMap<String, String>() {
    {
      put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
      put("//bt.notify/notification",
          "com.bytedance.ttgame.channel.smartRouter.NotificationMgr");
      put("//bt.InviteBind/InviteBind",
          "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
      put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
      put("//rnpage_p",
          "com.bytedance.react.framework.GReactNativeActivityPortrait");
      put("//rnpage_u",
          "com.bytedance.react.framework.GReactNativeActivityUn");
      put("//gmrn_u",
          "com.bytedance.react.framework.GReactNativeActivityUn");
    }
  };
    /**
     * Assigned only in initAfterAttachBaseContext and only outside the privacy protection process;
     * the account delegates below call it without a null check, so they depend on that method
     * having run first in the same process.
     */
    private IAccountService accountService;
    /**
     * Loaded in initAfterAttachBaseContext from SdkConfigHolder; init, getCoreData, getChannel,
     * getChannelOp and sdkMonitorEvent read it, and the init callbacks read
     * config.sdkConfig.channel to choose the "bsdk" reporting rules.
     */
    protected SdkConfigHolder.InitConfig config;
    /**
     * Holds the flags that join the init halves: gsdkInitDone, channelInitDone and homeInitDone
     * decide when success is reported, while clearInitWraper resets only isLaunched and isInit and
     * leaves the three done flags as they were.
     */
    protected InitWrapper initWraper = new InitWrapper();

  protected IAccountStatusChangeListener accountStatusChangeListener;
    /**
     * Set true in the SDK success path when a device id arrives; no path in this class sets it
     * back to false, and clearInitWraper clears initWraper.isInit, which is a separate flag.
     */
    protected boolean isInit;

  /**
   * Main-thread handler; the first-run SDK callbacks post through it, so the caller's InitCallback
   * and the flag updates in those paths run on the main thread whatever thread the init request
   * reports from.
   */
  protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until accountService.init reports, then true on success or false on failure.
     * initOnHomeActivity sets homeInitDone only when this is true, so a home result that arrives
     * before the channel result does not count as done.
     */
    private Boolean firstInitResult = null;
    /**
     * Null until the home-side init reports, then true or false. The channel success path reads
     * it: true means the channel half is done, null counts as done only on the "bsdk" channel, and
     * false never does.
     */
    private Boolean initOnHomeResult = null;
    /**
     * Set after success has been reported on the "bsdk" channel, by the SDK path or the channel
     * path; the home-side success path checks it so a "bsdk" game does not get a second onSuccess
     * from there.
     */
    private boolean hasSuccessForToutiao = false;


  /**
   * Registers the thanos lifecycle callback by reflection, so this class needs no compile-time
   * link to that module; when the interface class or method is absent the exception is dropped and
   * init goes on. It catches Exception only, while parseNewIntent catches Throwable.
   */
  private void tryRegisterThanosLifecycleCallback(Application context) {
    try {
      String THANOS_CLS = "com.bytedance.ttgame.module.thanos.api.IThanosService";
      Class<?> thanosClazz = Class.forName(THANOS_CLS);
      Method register = thanosClazz.getDeclaredMethod("registerHunterLifecycleCallback", Application.class);
      // The service is looked up with the reflected class cast to Class<IModuleApi>, an unchecked
      // cast; the invoke receiver is whatever ModuleManager returns for it.
      Object thanosService = ModuleManager.INSTANCE.getService((Class<IModuleApi>) thanosClazz);
      register.invoke(thanosService, context);
    } catch (Exception e) {
      // 未引入thanos时忽略
    }
  }

  /**
   * Builds a two-key JSON payload and sends it through sendMonitorCommonLog; for example
   * gsdkInitMonitor("init fail", 1) sends {"status":1,"error_msg":"init fail"}, and the success
   * path passes 0 with "init success". Any exception, from the JSON puts or from sending, is
   * printed and swallowed so monitoring cannot break init.
   */
  private static void gsdkInitMonitor(String errMsg, int code) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("status", code);
      jsonObject.put("error_msg", errMsg);
      sendMonitorCommonLog(jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the same payload under the event name "game_debug_monitor" to two sinks, the APM
   * reporter first and then the SDK monitor log service; if the service lookup or call throws, the
   * APM event has already gone out.
   */
  private static void sendMonitorCommonLog(JSONObject data) {
    ApmEventReporter.reportEvent("game_debug_monitor", data);
    ModuleManager moduleManager = ModuleManager.INSTANCE;
    ISdkMonitorLogService sdkMonitorLogService = moduleManager
        .getService(ISdkMonitorLogService.class);
    sdkMonitorLogService.monitorCommonLog("game_debug_monitor", data);
  }

  /**
   * Asks the privacy service whether the user has accepted privacy protection;
   * initAfterAttachBaseContext uses it to skip app log and crash setup when consent is missing.
   */
  private boolean hasAgreedPrivacyProtection(Context context) {
    IPrivacyService service = ModuleManager.INSTANCE.getService(IPrivacyService.class);
    return service.isAgreedPrivacyProtection(context);
  }

  /**
   * True in the process the privacy service reserves for its protection flow; init returns at once
   * there, and initAfterAttachBaseContext stops after loading config and the skin.
   */
  private boolean isPrivacyProtectionProcess(Context context) {
    IPrivacyService service = ModuleManager.INSTANCE.getService(IPrivacyService.class);
    return service.isPrivacyProtectionProcess(context);
  }

  /**
   * True when the channel op from the main internal service is "bsdk" or "bsdkintl"; the service
   * and its config are looked up once per comparison, so the second lookup happens only when the
   * first value does not match.
   */
  private boolean isBsdkChannel(){
    return GSDK_TOUTIAO_CHANEL
        .equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
            .getChannelOp())
        || "bsdkintl"
        .equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
            .getChannelOp());
  }

    /**
     * One monitor per instance; each wrapper passes the module "main", the interface name, the
     * implementing class name, the method name, the parameter type names and the return type name,
     * mostly as literal strings, so a renamed method or changed signature needs these strings
     * edited by hand.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

  /**
   * Stores appId, channel op and device id in the "tt_game" preferences opened with
   * MODE_MULTI_PROCESS so another process of the app can read them. appId and channel_op are
   * written only when absent, so the first values stay; device_id is written when absent and
   * rewritten when it differs. For example, a stored "A" with a new id "B" is replaced and logged
   * as a change, while a stored "B" is left alone. Each write uses commit, which blocks until the
   * file is written.
   */
  private void trySaveInfoForThanos(Context context, String deviceId) {
    if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
        .getString("appId", null) == null) {
      context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
          .putString("appId", config.sdkConfig.appId).commit();
      Log.i(GSDK_INIT_TAG, "save appId to sp");
    }

    if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
        .getString("channel_op", null) == null) {
      context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
          .putString("channel_op", config.sdkConfig.getChannelOp()).commit();
      Log.i(GSDK_INIT_TAG, "save channel to sp");
    }

    if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
        .getString("device_id", null) == null) {
      context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
          .putString("device_id", deviceId).commit();
      Log.i(GSDK_INIT_TAG, "save device_id to sp");
    } else {
      // The stored id is known non-null here, since the branch above handled null, so equals can
      // be called on it directly.
      if (!context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
          .getString("device_id", null).equals(deviceId)) {
        context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
            .putString("device_id", deviceId).commit();
        Log.i(GSDK_INIT_TAG, "change device_id to sp");
      }
    }
  }
    /**
     * Stored by init in the main process only after the permission gate passes. The callbacks
     * inside init use init's own parameter of the same name, but initOnHomeActivity reads this
     * field, so the home-side result reaches only a callback saved here.
     */
    protected InitCallback initCallback;

  /**
   * Hands the main activity's current intent to the deeplink service, found by reflection so the
   * module is optional. Nothing is passed when the activity reference is empty; any Throwable,
   * including a missing class, is logged under "deeplink" instead of thrown. init runs this on an
   * executor, not on the calling thread.
   */
  private void parseNewIntent() {
    try {
      String DEEPLINK_CLS = "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService";
      Class<?> deeplinkClazz = Class.forName(DEEPLINK_CLS);
      Method parseNewIntent = deeplinkClazz.getDeclaredMethod("parseNewIntent", Intent.class);
      Object deeplinkService = ModuleManager.INSTANCE.getService((Class<IModuleApi>) deeplinkClazz);
      // getMainActivity returns a reference whose get() may be empty, so it is checked before the
      // intent is read.
      if (LifecycleCallback.getMainActivity().get() != null) {
        parseNewIntent.invoke(deeplinkService, LifecycleCallback.getMainActivity().get().getIntent());
      }
      Timber.tag("deeplink").v("parseNewIntent");
    } catch (Throwable e) {
      Timber.tag("deeplink").v("未引入deeplink");
    }
  }
    /**
     * Set by setDeepLinkUrlCallback and read by handleIntent; while it is null, incoming view
     * links are logged but not delivered.
     */
    private DeepLinkUrlCallback mDeepLinkUrlCallback;

  /**
   * This public method and the ten that follow it have no patch hook, so a patch cannot take them
   * over and they always run as written between the monitor calls.
   */
  @Override
  public boolean checkHasBindTapTap() {
    // The monitor strings repeat the method's own name and signature by hand; if the method is
    // renamed or its parameters change, these strings keep reporting the old ones until edited.
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindTapTap",new String[]{},"boolean");
    // The monitor calls are not in a finally block, so if the account service throws, the exit
    // record below is skipped and the exception reaches the caller.
    boolean result = accountService.checkHasBindTapTap();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindTapTap",new String[]{},"boolean");
    return result;

  }

  /**
   * Passes the JSON object to the account service unchanged; this method adds nothing to it and
   * returns nothing.
   */
  @Override
  public void channelGeneralAction(JSONObject data) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
    accountService.channelGeneralAction(data);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");

  }

  /**
   * Same pattern as checkHasBindTapTap, asking the account service about a different binding;
   * nothing is cached, so each call asks again.
   */
  @Override
  public boolean checkHasBindXiGua() {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindXiGua",new String[]{},"boolean");
    boolean result = accountService.checkHasBindXiGua();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindXiGua",new String[]{},"boolean");
    return result;
   }

  /**
   * The boolean is returned as the account service gives it, with no caching or default in this
   * class.
   */
  @Override
  public boolean checkHasBindHuoShan() {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindHuoShan",new String[]{},"boolean");
    boolean result = accountService.checkHasBindHuoShan();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindHuoShan",new String[]{},"boolean");
    return result;
  }

  /**
   * The callback goes to the account service unwrapped, so its onSuccess or onFailed come straight
   * from there.
   */
  @Override
  public void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    accountService.checkIsNeedChannelUpgrade(activity,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
   }

  /**
   * Read-and-clear flag: returns the stored "updateProtocolTag" (false if never set) and, when it
   * was true, stores false, so true is reported once per time the flag is raised. For example,
   * with the flag set, the first call returns true and the second returns false.
   */
  @Override
  public boolean checkProtocolVersion() {

    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkProtocolVersion",new String[]{},"boolean");
    // Both the read and the write use the application context from the main internal service, not
    // a context passed by the caller.
    boolean result = SpUtil.getSharedPreferences("updateProtocolTag",
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
        false);
    if (result) {
      SpUtil.setSharedPreferences("updateProtocolTag", false,
          ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
    }
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkProtocolVersion",new String[]{},"boolean");
    return result;
  }

  /**
   * Unregisters the battery receiver through the broadcast Manager; batteryRegisterReceiver is the
   * matching call.
   */
  @Override
  public void batteryUnregisterReceiver(Context context) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryUnregisterReceiver",new String[]{"android.content.Context"},"void");
    Manager.batteryUnregisterReceiver(context);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryUnregisterReceiver",new String[]{"android.content.Context"},"void");
  }

  /**
   * Registration with the state callback is handled by the broadcast Manager; this class keeps no
   * reference to the callback.
   */
  @Override
  public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
    Manager.batteryRegisterReceiver(context,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
   }

  /**
   * Forwards the poor-network auto login to the account service; this callback carries
   * PeerNetworkUserInfoResult rather than the UserInfoResult used by the other login calls.
   */
  @Override
  public void autoLoginWithPoorNetwork(Activity activity,
      IAccountCallback<PeerNetworkUserInfoResult> accountCallback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","autoLoginWithPoorNetwork",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.autoLoginWithPoorNetwork(activity,accountCallback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","autoLoginWithPoorNetwork",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
   }

  /**
   * Delegates to the account service method of the same name; the answer arrives as a
   * DyRealNameInfo in the callback.
   */
  @Override
  public void canSupportRealNameWithDouyin(Activity activity,
      ICallback<DyRealNameInfo> callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","canSupportRealNameWithDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    accountService.canSupportRealNameWithDouyin(activity,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","canSupportRealNameWithDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
   }

  /**
   * The phone string is handed on without any format check here; the Boolean callback receives the
   * account service's answer.
   */
  @Override
  public void checkPhoneHasPassword(Activity activity, String phone,
      IAccountCallback<Boolean> callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkPhoneHasPassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.checkPhoneHasPassword(activity,phone,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkPhoneHasPassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
   }

    /**
     * Static hook field handed to every PatchProxy.proxy call in this class, including the lambda
     * in initAfterAttachBaseContext; the anonymous callback classes declare their own field of the
     * same name, so hooks for them are looked up separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Resets only isLaunched and isInit of the wrapper; the SDK failure paths call it, while
   * gsdkInitDone, channelInitDone and homeInitDone keep their values, so a half that already
   * reported done stays done.
   */
  protected void clearInitWraper() {
    // Copied to a local so the null check and the two writes use one reference.
    InitWrapper initWraper = this.initWraper;
    if (initWraper != null) {
      initWraper.isLaunched = false;
      initWraper.isInit = false;
    }
  }

  /**
   * Returns the public service registered for the class. When PatchProxy.proxy returns a result
   * object, a patch has taken the call: its value is returned and no monitor entry or exit is
   * recorded; the same holds for every method in this class that has this hook.
   */
  @Override
  public <T extends IModuleApi> T getComponent(Class<T> tClass) {
    // a hot patch may take over the call
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{tClass}, this, changeQuickRedirect, false, "ead426b89ba21ca1e34979abb2f21561");
    if (patchResult != null) {
      return (T) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getComponent",new String[]{"java.lang.Class"},"com.bytedance.ttgame.framework.module.spi.IModuleApi");
    // Uses getPublicService, while the rest of the class uses getService for internal services;
    // the result is cast to T unchecked.
    IModuleApi result = ModuleManager.INSTANCE.getPublicService(tClass);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getComponent",new String[]{"java.lang.Class"},"com.bytedance.ttgame.framework.module.spi.IModuleApi");
    return (T) result;
  }

  /**
   * The arguments are packed into an Object array for the hook in declaration order; a patch that
   * takes the call reads them from there.
   */
  @Override
  public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
    if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "20978c24bdf6657692d90621ac6af219") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","cloudGameLogin",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.cloudGameLogin(activity, callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","cloudGameLogin",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * The int type is boxed with new Integer only for the hook's Object array; the account service
   * receives the primitive unchanged.
   */
  @Override
  public void getAuthCode(Activity activity, int type, IAccountCallback<String> callback) {
    if (PatchProxy.proxy(new Object[]{activity, new Integer(type), callback}, this, changeQuickRedirect, false, "dc0ec469562fe7fc239c0e772d4da53d") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAuthCode",new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.getAuthCode(activity, type, callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAuthCode",new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  /**
   * Delegates the real-name status check; RealNameResult values go from the account service to the
   * callback unchanged.
   */
  @Override
  public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
    if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "2e820071b31dc4b8b84ce092a57a2823") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkRealNameResult",new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    accountService.checkRealNameResult(activity, callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkRealNameResult",new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  /**
   * Builds a new CoreDataModel on every call from four config fields;
   * config.sdkConfig.splashInterval is stored in splashLength, so the two names carry the same
   * value. A patched result is cast to CoreDataModel.
   */
  @Override
  public CoreDataModel getCoreData() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c55757573b7a27bf501f86c56e70d785");
    if (patchResult != null) {
      return (CoreDataModel) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCoreData",new String[0],"com.bytedance.ttgame.main.internal.CoreDataModel");
    CoreDataModel coreData = new CoreDataModel();
    coreData.mainActivityName = config.sdkConfig.mainActivityName;
    coreData.launchActivityName = config.sdkConfig.launchActivityName;
    coreData.hasSplash = config.sdkConfig.hasSplash;
    coreData.splashLength = config.sdkConfig.splashInterval;
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCoreData",new String[0],"com.bytedance.ttgame.main.internal.CoreDataModel");
    return coreData;
  }

  /**
   * Returns an empty string when config.sdkConfig is null, otherwise its channel op; the value
   * comes from config, not from the Context.
   */
  @Override
  public String getChannelOp(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1c10e614f4a0f13e414ed0f5a7a79f2e");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannelOp",new String[]{"android.content.Context"},"java.lang.String");
    String result =(config.sdkConfig == null) ? "" : config.sdkConfig.getChannelOp();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannelOp",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Role data in CpUploadInfo goes to the account service unchanged; enterGame, createNewRole,
   * roleExit and roleLevelUp all share this shape.
   */
  @Override
  public void enterGame(Activity activity, CpUploadInfo info) {
    if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "8aa389365058bc14e66606b5339b7fb9") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","enterGame",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    accountService.enterGame(activity, info);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","enterGame",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  /**
   * Same delegation as enterGame, for a newly created role.
   */
  @Override
  public void createNewRole(Activity activity, CpUploadInfo info) {
    if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "8bbb0a809302a0d49fbe54e65fa92261") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","createNewRole",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    accountService.createNewRole(activity, info);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","createNewRole",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  /**
   * The exit flow and its callback are run by the account service; this class keeps no state about
   * exiting.
   */
  @Override
  public void exit(Context context, IExitCallback exitCallback) {
    if (PatchProxy.proxy(new Object[]{context, exitCallback}, this, changeQuickRedirect, false, "bb0634f208137bc2adaa92c2fe149f96") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","exit",new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
    accountService.exit(context, exitCallback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","exit",new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
  }

  /**
   * Reads the level through the broadcast Manager; a patched result is unboxed from Double, so a
   * patch must supply a Double.
   */
  @Override
  public double getBatteryLevel(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8a887c08937626b6c4b5a154897ef787");
    if (patchResult != null) {
      return (Double) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBatteryLevel",new String[]{"android.content.Context"},"double");
    double result =Manager.getBatteryLevel(context);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBatteryLevel",new String[]{"android.content.Context"},"double");
    return result;
  }

  /**
   * Network type comes from NetworkStateManager; a patched result is unboxed from Integer.
   */
  @Override
  public int getCurrentNetState(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "babff426fb4f3bb4f2de81ffb38488a0");
    if (patchResult != null) {
      return (Integer) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCurrentNetState",new String[]{"android.content.Context"},"int");
    int result =NetworkStateManager.INSTANCE.getNetworkType(context);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCurrentNetState",new String[]{"android.content.Context"},"int");
    return result;
  }

  /**
   * Hands the same permission result first to PermissionController, which requestPermission also
   * uses, and then to the account service, so both see each result in that order.
   */
  @Override
  public void dispatchPermissionResult(Activity activity, int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b9166f914fd6d0162beee6e275bf2905") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","dispatchPermissionResult",new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},"void");
    PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    accountService.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","dispatchPermissionResult",new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},"void");
  }

  /**
   * Returns a new map on each call, filled by CallbackRegistry.putBasicParams, so the caller may
   * change it without touching shared state.
   */
  @Override
  public Map<String, String> getBasicData(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "12bd6113e630876932905e9ca632a973");
    if (patchResult != null) {
      return (Map) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBasicData",new String[]{"android.content.Context"},"java.util.Map");
    HashMap<String, String> result =new HashMap<>();
    CallbackRegistry.putBasicParams(result, false);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBasicData",new String[]{"android.content.Context"},"java.util.Map");
    return result;
  }

  /**
   * Returns the account service's uid string as is.
   */
  @Override
  public String getAwemeSecPlatformUid() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ee15f4a9dfcb036a44cc5988db39a1d8");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAwemeSecPlatformUid",new String[0],"java.lang.String");
    String result =accountService.getAwemeSecPlatformUid();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAwemeSecPlatformUid",new String[0],"java.lang.String");
    return result;
  }

  /**
   * The channel is worked out by ServiceBundleBuilder from the context and the loaded SDK config,
   * unlike getChannelOp, which reads a single config field.
   */
  @Override
  public String getChannel(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e8355a71474e5705633636b71d1e1c0d");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannel",new String[]{"android.content.Context"},"java.lang.String");
    String result =ServiceBundleBuilder.getChannel(context, config.sdkConfig);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannel",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Install id is read from the main internal service, the same service getDeviceID reads the
   * device id from.
   */
  @Override
  public String getInstallID(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2288e934c7021ba535418907bf48027b");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getInstallID",new String[]{"android.content.Context"},"java.lang.String");
    String result =ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getInstallID",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * init calls this to decide between an immediate success and a fresh init request on repeat
   * calls, and to fill the did of the success results in the channel and home paths.
   */
  @Override
  public String getDeviceID(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1e7efbaad03754ed21b9d92d13e84b00");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getDeviceID",new String[]{"android.content.Context"},"java.lang.String");
    String result =ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getDeviceID",new String[]{"android.content.Context"},"java.lang.String");
    return result;
  }

  /**
   * Version string comes from the game SDK config service.
   */
  @Override
  public String getGSDKVersion() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a071a497784977a45eb57fc58b370c9");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getGSDKVersion",new String[0],"java.lang.String");
    String result =ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getGSDKVersion",new String[0],"java.lang.String");
    return result;
  }

    /**
     * The callback goes to the account service; getLatestUserInfoSync is the variant that returns
     * a LatestUserInfo instead.
     */
    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "6009031ddce17ba922652d0a9c6313f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        accountService.getLatestUserInfo(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    /**
     * Returns the account service's LatestUserInfo on the calling thread; a patched result is cast
     * to LatestUserInfo.
     */
    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "326a8979bc61e64c3cfe8e33b87342ca");
        if (result != null) {
            return (LatestUserInfo) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        LatestUserInfo latestUserInfoSync = accountService.getLatestUserInfoSync();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfoSync;
    }

    /**
     * A patched result is unboxed from Float; otherwise the brightness comes from the broadcast
     * Manager.
     */
    @Override
    public float getScreenBrightness(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "9ff05709250f48e568fd28be4483818d");
        if (result != null) {
            return (Float) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        float screenBrightness = Manager.getScreenBrightness(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        return screenBrightness;
    }

    /**
     * Open id from the account service for the given context.
     */
    @Override
    public String getSdkOpenId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b269f31599232070aee0cbe5125c3e34");
        if (result != null) {
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        String sdkOpenId = accountService.getSdkOpenId(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        return sdkOpenId;
    }

    /**
     * Finds the first type argument of the nearest generic superclass by walking up from the
     * runtime class. Example: with class G<T> extends BaseCnChannel and class S extends G<String>,
     * S's generic superclass is G<String>, a ParameterizedType, so String is returned. If every
     * class up to BaseCnChannel is plain, the walk stops at BaseCnChannel and the method throws
     * "Missing type parameter.".
     */
    protected Type getType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bed9348867595d35db76277b16e198ce");
        if (result != null) {
            return (Type) result.result;
        }
        // Walk up plain superclasses until a parameterized one (or BaseCnChannel itself) is reached
        Class<?> subClass = getClass();
        Type type = subClass.getGenericSuperclass();
        // The loop stops on a ParameterizedType or on reaching BaseCnChannel itself, which keeps
        // it from climbing to Object.
        while (type instanceof Class && !type.equals(BaseCnChannel.class)){
            subClass = (Class<?>)type;
            type = subClass.getGenericSuperclass();
        }
        // Still a Class here means only plain classes were found, for example for a direct
        // subclass of BaseCnChannel.
        if (type instanceof Class){
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is returned; for G<A, B> that is A.
        ParameterizedType parameterizedType = (ParameterizedType)type;
        return parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * Logs the intent's data on every call, but forwards it to the deep link callback only for
     * ACTION_VIEW intents that carry data while a callback is set; the callback gets the URI as a
     * string.
     */
    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "47218aad48ef60c40441c3108844feec") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
        String action = intent.getAction();
        Uri appLinkData = intent.getData();
        Timber.tag("handleIntent").v("appLinkData=" + appLinkData);
        if (Intent.ACTION_VIEW.equals(action) && appLinkData != null && mDeepLinkUrlCallback != null) {
            mDeepLinkUrlCallback.onResult(appLinkData.toString());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
    }

    /**
     * The int type is boxed for the hook and passed on unchanged; the account service answers with
     * a ChainPermissionResult.
     */
    @Override
    public void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), iCallback}, this, changeQuickRedirect, false, "7147f5d9ea4c76b3449a0ecd8c7fb05f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.hasOpenFriendChainPermission(type, iCallback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Headset state registration goes through the broadcast Manager, paired with
     * headsetUnregisterReceiver.
     */
    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "c9ffebb1e207b7314928c900d134448f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        Manager.headsetRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    /**
     * Removes what headsetRegisterReceiver set up, through the same Manager.
     */
    @Override
    public void headsetUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "87e7348a8147b72329d2d4a7cd1f91e5") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
        Manager.headsetUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Starts SDK initialization and reports its outcome to initCallback. Preconditions:
     * initAfterAttachBaseContext has run, since config and accountService are read, and app is an
     * Application, since it is cast. Success needs the SDK half and a channel half; each half sets
     * its flag and reports only when it finds the other flag already set.
     */
    @Override
    public void init(final Context app, final InitCallback initCallback, IModuleApi... iModuleApis) {
        if (PatchProxy.proxy(new Object[]{app, initCallback, iModuleApis}, this, changeQuickRedirect, false,
                "b79b8897cf568fd2f8d8aa5a4fa89794") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
        // In the privacy protection process nothing is started and initCallback receives no
        // result; sIsInitialized stays false.
        if (isPrivacyProtectionProcess(app)) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                    new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }

        // A repeat call answers from the existing state. Outside the main process it returns with
        // no result. In the main process a known device id gives an immediate success; otherwise a
        // new init request is made and its result relayed without posting to the main handler, so
        // these callbacks run on whatever thread the request reports from.
        if (sIsInitialized) {
            Timber.tag("gsdk_init").i("gsdk has already been initialized! retry get init result");
            if (!ProcessUtils.isInMainProcess(app)) {
                moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                        new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            // getDeviceID is called twice, once to test and once to build the result, so both
            // calls go through the hook and the monitor.
            if (!TextUtils.isEmpty(getDeviceID(app))) {
                initCallback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(app)));
            } else {
                // A null result on either side is ignored, so initCallback then gets nothing from
                // this request; a failure is also sent as an init failure event before the
                // callback.
                ICallback callback = new ICallback<InitResult2>() {
                    @Override
                    public void onSuccess(@Nullable InitResult2 data) {
                        if (data == null) {
                            return;
                        }
                        initCallback.onSuccess(InitResultUtils.getSucInitResult(data.did));
                    }

                    @Override
                    public void onFailed(@Nullable InitResult2 initResult) {
                        if (initResult == null) {
                            return;
                        }
                        EventUtil.sendGsdkIntialzationFail("" + initResult.code, initResult.message);
                        initCallback.onFailed(new GSDKError(initResult.code, initResult.message));
                    }
                };
                // The third argument is true here, while the first-run request further down passes
                // false.
                GsdkInitManager.Companion.requestInit(config.sdkConfig, callback, true);
            }
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                    new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }
        // Saved early because the permission gate below reads SdkCoreData.appContext.
        SdkCoreData.appContext = app;

        // The "gpm" task starts before init monitoring begins, and in every process, since it
        // comes before the main-process check.
        SubModuleLoader.INSTANCE.startTask("gpm", app, config.sdkConfig);

        //监控GSDK启动
        InitManager.INSTANCE.monitorInitStart();

        TTWebViewManager.init(app);

        // Networking is set up before the main-process branch, so every process that runs init
        // gets it.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).initNet(app, SdkBootstrap.INSTANCE.createNetworkClient());

        // Casts app to Application here and again for location reporting; a non-Application
        // context throws ClassCastException.
        tryRegisterThanosLifecycleCallback((Application) app);

        // Only the main process runs the SDK half: optional module upload, the permission gate,
        // the router table, Retrofit setup, device register, the init request and the submodule
        // tasks. Other processes just hand config to SdkCoreData.
        if (ProcessUtils.isInMainProcess(app)) {
            new OptionalModuleHelper(app).uploadOptionalModuleData(config);
            // Fails init only when all four hold: the config is private, the account service asks
            // for private verification, "policy_agree" is not stored as true, and READ_PHONE_STATE
            // is not granted. For example, once the permission is granted or the policy is agreed,
            // init continues. The failure is reported with code -901001 before this.initCallback
            // is stored and before sIsInitialized is set, so a later call can try again.
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Timber.tag("gsdk_init").d("初始化失败,请先同意动态权限");
                initCallback.onFailed(new GSDKError(-901001, "初始化失败,请先同意动态权限"));
                EventUtil.sendGsdkIntialzationFail("-901001", "初始化失败,请先同意动态权限");
                InitManager.INSTANCE.traceInitMonitor(-901001, "初始化失败,请先同意动态权限", false);
                moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                        new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            // Saved here, after the gate, for initOnHomeActivity to read later.
            this.initCallback = initCallback;
            // Without a loaded sdkConfig the device register and init request are skipped, so the
            // SDK half never reports, while the channel half below still runs.
            if (config != null && config.sdkConfig != null) {
                // Each result is posted to the main handler, so flag updates and callbacks run on
                // the main thread in posting order.
                ICallback callback = new ICallback<InitResult2>() {
                    @Override
                    public void onSuccess(@Nullable InitResult2 data) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This is init's final parameter, not the field; a null callback
                                // makes the whole success path a no-op, flags included.
                                if (initCallback == null) {
                                    return;
                                }
                                if (data != null) {
                                    // A non-empty did counts as success. An empty did with data is
                                    // a failure that uses the code and message from data, while
                                    // null data is the separate generic failure further down.
                                    if (!TextUtils.isEmpty(data.did)) {
                                        if (ProcessUtils.isInMainProcess(app)) {
                                            // The main process fetches patches with true here;
                                            // other processes call fetchPatch with false near the
                                            // end of init.
                                            FrankiePatchManager.fetchPatch(app, config, true);
                                        }
                                        DebugSwitchManager.fetchDebugSettings(app, config);
                                        ModuleManager.INSTANCE.getService(ICloudService.class).loadCloudInfo();
                                        isInit = true;
                                        gsdkInitMonitor("init success", 0);
                                        // The secure service gets the server device id and install
                                        // id from TeaAgent once a device id exists.
                                        RocketCn.getInstance().getComponent(ISecureService.class).setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                                        // Success needs two halves: this GSDK half and the channel
                                        // half from the account init below. Whichever finishes
                                        // second reports success. Here the GSDK half reports only
                                        // if the channel half (app or home side) is already done.
                                        initWraper.gsdkInitDone = true;
                                        if (initWraper.channelInitDone || initWraper.homeInitDone) {
                                            // Code and did come from the SDK result here, while
                                            // the channel path below reports code 0 and
                                            // getDeviceID(app).
                                            InitResult result = new InitResult();
                                            result.code = data.code;
                                            result.did = data.did;
                                            initCallback.onSuccess(result);
                                            // This flag is raised only for the "bsdk" channel, and
                                            // only after success was reported.
                                            if (config.sdkConfig.channel.equals("bsdk")) {
                                                hasSuccessForToutiao = true;
                                            }
                                            // Thanos info is saved only when appId and channel are
                                            // present, and only on this reporting path inside the
                                            // success branch.
                                            if (config != null && config.sdkConfig != null && config.sdkConfig.appId != null && config.sdkConfig.channel != null) {
                                                trySaveInfoForThanos(app, data.did);
                                            }
                                        }
                                        // Success is traced even when the report is still waiting
                                        // for the channel half.
                                        InitManager.INSTANCE.traceInitMonitor(0, "success", true);
                                    } else {
                                        // Failure clears the wrapper's launch flags first, then
                                        // reports to the caller, the event log and the two
                                        // monitors.
                                        clearInitWraper();
                                        initCallback.onFailed(new GSDKError(data.code, data.message));
                                        EventUtil.sendGsdkIntialzationFail(String.valueOf(data.code), data.message);
                                        gsdkInitMonitor("init fail", 1);
                                        InitManager.INSTANCE.traceInitMonitor(data.code, data.message, false);
                                    }
                                } else {
                                    // Null data is reported as code -909999 with the localized
                                    // gsdk_init_error string, while the event log receives the
                                    // fixed text "初始化失败".
                                    clearInitWraper();
                                    initCallback.onFailed(new GSDKError(-909999, app.getString(com.bytedance.ttgame.main.R.string.gsdk_init_error)));
                                    EventUtil.sendGsdkIntialzationFail(String.valueOf(-909999), "初始化失败");
                                    gsdkInitMonitor("init fail", 1);
                                    InitManager.INSTANCE.traceInitMonitor(-909999, "other", false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(@Nullable InitResult2 initResult) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The wrapper state is cleared even when there is no callback or
                                // no result to report.
                                clearInitWraper();
                                // Both the callback and the result must be present; otherwise the
                                // failure is silent apart from the wrapper reset above.
                                if (initCallback != null && initResult != null) {
                                    initCallback.onFailed(new GSDKError(initResult.code, initResult.message));
                                    EventUtil.sendGsdkIntialzationFail(String.valueOf(initResult.code), initResult.message);
                                    gsdkInitMonitor("init fail", 1);
                                    InitManager.INSTANCE.traceInitMonitor(initResult.code, initResult.message, false);
                                    return;
                                }
                            }
                        });
                    }
                };
                // The router table is registered before the device register and init request
                // start.
                ByteMessageListener.init(app, routerMap);
                //初始化Retrofit
                SharedPreferences sharedPreferences = app.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                boolean boeFlag = sharedPreferences.getBoolean("boe_flag_open", false);
                String boeHeader = sharedPreferences.getString("boe_header", "prod");
                // The app version code is passed as a string, so 123 becomes "123".
                TTRetrofitFactory.init(app.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(app)), boeFlag, boeHeader);
                // Reads back what setGMPatchVersion persisted, so the config service has the value
                // before the init request is sent.
                String versionCode = SpUtil.getSharedPreferences("gm_patch_version", app);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(versionCode);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setBoeHeader(boeHeader);
                //CN分支的Gsdk初始化流程
                InitManager.INSTANCE.initDeviceRegister(app, callback);
                GsdkInitManager.Companion.requestInit(config.sdkConfig, callback, false);
                // Cloud and database services are initialized after both requests are issued, so
                // the requests do not wait for them.
                ModuleManager.INSTANCE.getService(ICloudService.class).init();
                ModuleManager.INSTANCE.getService(IDatabaseService.class).init();
                // The start event is sent only after both requests are issued.
                EventUtil.sendGsdkInitialzationStart();
                // Toasts announce the sandbox environment, the BOE environment and debug mode;
                // each check is independent, so several toasts can show in that order.
                if (config.sdkConfig.mIsSandBox) {
                    CustomToast.showToast(app, "当前所处的环境为沙箱环境");
                }
                if (config.sdkConfig.mIsBoe) {
                    CustomToast.showToast(app, "当前所处的环境为Boe环境");
                }
                if (SdkCoreData.getInstance().isDebug()) {
                    CustomToast.showToast(app, "开启debug模式");
                }
                // The environment flags of this launch are recorded as "is_boe_last" and
                // "is_sandbox_last" in the debug preferences.
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_boe_last", config.sdkConfig.mIsBoe, app);
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_sandbox_last", config.sdkConfig.mIsSandBox, app);

            }
            // Location reporting and four submodule tasks run in the main process even when the
            // init request was skipped above.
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
            // Other processes skip the SDK half and only publish the config to SdkCoreData.
            SdkCoreData.getInstance().setConfig(config.sdkConfig);
        }
        // Patch fetching in non-main processes passes false; the main process fetches with true
        // after a successful init.
        if (!ProcessUtils.isInMainProcess(app)) {
            FrankiePatchManager.fetchPatch(app, config, false);
        }
        // Crash reporting and the godzilla service start on executor 0 in every process that
        // reaches this point.
        ExecutorHub.getInstance().getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // Ensure this worker thread has a Looper
                if (Looper.myLooper() == null) {
                    // Looper.prepare throws if the thread already has a Looper, which a pooled
                    // thread can keep from an earlier task, hence the check.
                    Looper.prepare();
                }
                SubModuleLoader.INSTANCE.startTask("crash", app, config.sdkConfig);
                ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            }
        });

        // Notifies the boot manager with trigger 1 after the worker task is queued;
        // initAfterAttachBaseContext sends trigger 8.
        BootManager.getInstance().onTrigger(1);
        // Only the reference holder is checked here; parseNewIntent checks the referenced activity
        // itself, on executor 3.
        if (LifecycleCallback.getMainActivity() != null) {
            ExecutorHub.getInstance().getExecutor(3).submit(new Runnable() {
                @Override
                public void run() {
                    parseNewIntent();
                }
            });
        }

        // Glide rejects a new tag id once one is in use, so the exception is logged and init
        // continues.
        try {
            ViewTarget.setTagId(com.bytedance.ttgame.main.R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            Timber.tag("gsdk_init").e(e);
        }

        // The channel half runs in every process that reaches here. On success it marks
        // firstInitResult and computes channelInitDone: initOnHomeResult true gives true, null
        // gives true only on "bsdk", false gives false. For example, on a non-"bsdk" channel
        // before the home result, channelInitDone is false and success waits for
        // initOnHomeActivity. Success is reported here only when gsdkInitDone is already set.
        accountService.init(app, new IAccountCallback<Integer>() {
            @Override
            public void onSuccess(@Nullable Integer result) {
                firstInitResult = true;
                initWraper.channelInitDone = ((initOnHomeResult != null && initOnHomeResult) || (initOnHomeResult == null && config.sdkConfig.channel.equals("bsdk")));
                if (initWraper.channelInitDone && initWraper.gsdkInitDone) {
                    InitResult initResult = new InitResult();
                    initResult.did = getDeviceID(app);
                    initResult.code = 0;
                    // Unlike the SDK path, this path saves thanos info without checking appId or
                    // channel first.
                    trySaveInfoForThanos(app, initResult.did);
                    initCallback.onSuccess(initResult);
                    if (config.sdkConfig.channel.equals("bsdk")) {
                        hasSuccessForToutiao = true;
                    }
                }
            }

            @Override
            public void onFailed(@Nullable Integer errorCode) {
                // Failure sets the flags false and reports at once, on whatever thread the account
                // service calls back on; the wrapper's launch flags are not cleared here.
                firstInitResult = false;
                initWraper.channelInitDone = false;
                initCallback.onFailed(new GSDKError(errorCode, "渠道初始化错误."));
                EventUtil.sendGsdkIntialzationFail(errorCode + "", "渠道初始化错误");
                GsdkInitManager.Companion.reportInitStatus(1, errorCode);
                InitManager.INSTANCE.traceInitMonitor(errorCode, "渠道初始化错误", false);
            }
        });
        // The user info context is shared with the web view, bridge and network layers; the
        // network adapter calls userInfoContext.getUserId() each time it is asked, so it returns
        // whatever the context holds at that moment.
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
        // LegacyApiCompat is applied with 1 on devices below Android P, in the main process only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && ProcessUtils.isInMainProcess(app))
            LegacyApiCompat.getInstance().apply(1);
        // Set at the end of the full path even though the halves may still be pending, so from
        // here on a repeat init takes the repeat branch.
        sIsInitialized = true;
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", BaseCnChannel.class.getCanonicalName(), "init",
                new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
    }

    /**
     * Runs the early startup and must precede init, since it is where config and accountService
     * are assigned. Any exception in the sequence is printed and stops the remaining steps, but
     * the monitor exit is still recorded. The consent checks at the end only log; they report to
     * no callback.
     */
    @Override
    public void initAfterAttachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "182f651231f5877695adee10b2e3fb9a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
        try {
            // These three calls run before any service lookup in this method, so the module
            // manager has its context when config is loaded.
            InitManager.INSTANCE.onApplicationCreate(context);
            ModuleManager.INSTANCE.setAppContext(context);
            // The only assignment of config in this class; init and most getters depend on it.
            config = new SdkConfigHolder().load(context);
            SdkCoreData.getInstance().init(context, config.sdkConfig, config.moduleApis);
            ModuleManager.INSTANCE.setDebug(config.sdkConfig.mIsDebug);
            SkinManager.INSTANCE.init(context);
            // Red skin is chosen when either the stored "skin" preference or the raw config's
            // "skin" key is "red"; otherwise SkinConfig.color is left unchanged.
            if ("red".equals(SpUtil.getSharedPreferences("skin", context)) ||
                    "red".equals(config.sdkConfig.rawConfig.optString("skin"))) {
                SkinConfig.color = "red";
            }
            // In the privacy protection process the method ends after the skin setup, so
            // accountService stays unset there.
            if (!isPrivacyProtectionProcess(context)) {
                InitManager.INSTANCE.initCache(context.getApplicationContext());
                // The boot step runs in parallel and is awaited further below.
                CountDownLatch latch = TaskRunner.runParallel(new Runnable[]{() -> {
                    // The task has its own hook, checked with this class's changeQuickRedirect,
                    // since the lambda's this is the BaseCnChannel instance.
                    if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b14e1e659bc3371620eb13f904df746e") != null) {
                        return;
                    }
                    InitManager.INSTANCE.initBoot(context, config.sdkConfig);
                }});
                // These steps run on the calling thread while the boot task runs in parallel.
                InitManager.INSTANCE.optimizeVm(context.getApplicationContext());
                DebugSdkUtils.setEnvironment(config.sdkConfig, context);
                InitManager.INSTANCE.initBaseServices(context.getApplicationContext());
                // A tree is planted only when none exists, so a tree planted earlier in the
                // process is kept and log lines are not doubled.
                if (Timber.treeCount() == 0) {
                    Timber.plant(SdkCoreData.getInstance().isDebug() ? new ThreadAwareDebugTree() : new ReleaseTree());
                }
                DebugSwitchManager.syncDebugFromSettings(context, config);
                SubModuleLoader.INSTANCE.startTask("godzilla", context, config.sdkConfig);
                // Fetched before the lifecycle callback is registered and before anti-addiction
                // init.
                accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
                ((Application) context).registerActivityLifecycleCallbacks(new LifecycleCallback(config.sdkConfig));
                ModuleManager.INSTANCE.getService(IAntiAddictionService.class).init();
                if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
                    ModuleManager.INSTANCE.getService(IMonitorService.class).startTrace();
                }
                ApplicationFixer.fixInitialApplication((Application) context);
                // Waits for the boot task before trigger 8 and the consent checks, so those run
                // only after boot has finished.
                TaskRunner.awaitLatch(latch);
                BootManager.getInstance().onTrigger(8);

                // Checks in order: missing privacy protection consent, then the same four-part
                // permission gate as init; either case only logs. Only when both pass do app log,
                // crash, godzilla and LogManager start.
                if (config.sdkConfig.isNeedPrivacyProtection &&
                        !hasAgreedPrivacyProtection(context)) {
                    Log.e("gsdk_init", "initAfterAttachBaseContext 用户未同意个人信息保护主指引对话框,初始化失败");
                } else if (config.sdkConfig.isPrivate &&
                        isNeedPrivateVerify() &&
                        !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) &&
                        ContextCompat.checkSelfPermission(SdkCoreData.appContext, "android.permission.READ_PHONE_STATE") != 0) {
                    Log.e("gsdk_init", "initAfterAttachBaseContext 用户未同意动态权限,初始化失败,");
                } else {
                    // On API 18 and below CookieSyncManager has to be created before it is used.
                    if (Build.VERSION.SDK_INT <= 18) {
                        CookieSyncManager.createInstance(context);
                    }
                    InitManager.INSTANCE.initAppLog(context);
                    SubModuleLoader.INSTANCE.startTask("crash", context, config.sdkConfig);
                    ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
                    LogManager.INSTANCE.init(context);
                    // In the thanos hunter process the app holder and the network stack are set
                    // up, then the same logging and crash steps run again; a failure there is
                    // printed and does not leave the method.
                    if (ProcessUtils.isInThanosHunterProcess(context)) {
                        Log.i("gsdk_thanos", "init thanos hunter LogManager & npth");
                        try {
                            AppHolder.init((Application) context);
                            TTNetInit.tryInitTTNet(context, (Application) context, new DefaultNetworkClient(), new NetContextProvider(context), null, true);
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
            e.printStackTrace();
            Log.e("gsdk_init", "init AfterAttachBaseContext fail");
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Opens a matching router link from the activity's intent, then runs the home-side channel
     * init. The context must be an Activity, since it is cast. Success is reported only when
     * gsdkInitDone is set and the channel init has already succeeded; for example, SDK done and
     * firstInitResult true makes this path report. The callback used is the initCallback field
     * saved by init.
     */
    @Override
    public void initOnHomeActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "81dcf20893e39ef19014b3f7ff45cc12") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
        SmartRouterBuilder smartRouterBuilder;
        Activity activity = (Activity) context;
        // The intent data and its scheme are read before the account call, so the router opens
        // before home init starts.
        if (activity.getIntent().getData() != null && RouterUtil.isRouteMatch(activity.getIntent().getData().getScheme())) {
            smartRouterBuilder = SmartRouterBuilder.of(context, activity.getIntent().getData().toString());
            smartRouterBuilder.open();
        }
        accountService.initOnHomeActivity(context, new IAccountCallback<Pair<Integer, String>>() {
            // Own hook field for this anonymous class, separate from the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Pair<Integer, String> data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "af20c07fb9bc72d6c0fbaade526f9760") != null) {
                    return;
                }
                Timber.tag("gsdk_init").d("init home activity success");
                BaseCnChannel.this.initOnHomeResult = true;
                // homeInitDone needs a channel success already seen; a home result that comes
                // first stays false here, and the later channel success reads initOnHomeResult
                // instead.
                BaseCnChannel.this.initWraper.homeInitDone = firstInitResult != null && firstInitResult.booleanValue();
                if (BaseCnChannel.this.initWraper.gsdkInitDone && BaseCnChannel.this.initWraper.homeInitDone) {
                    if (config.sdkConfig.channel.equals("bsdk")) {
                        // On "bsdk" the report is skipped when an earlier path has already
                        // reported success.
                        if (!hasSuccessForToutiao) {
                            InitResult result = new InitResult();
                            result.code = data.first;
                            result.did = BaseCnChannel.this.getDeviceID(context);
                            Timber.tag("gsdk_init").e("init home activit success callback");
                            initCallback.onSuccess(result);
                        }
                    } else {
                        // Other channels report here whenever both flags are set.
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
                // Failure clears the home flags and reports data.first and data.second as the
                // error code and message.
                initOnHomeResult = false;
                initWraper.homeInitDone = false;
                initCallback.onFailed(new GSDKError(data.first, data.second));
            }
        });
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Home destroy is handed to the account service; no init flags are reset here.
     */
    @Override
    public void initOnHomeDestroyActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "112c7ecdf5fd889d08362dfb61f4d751") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
        accountService.initOnHomeDestroyActivity(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Reads consent with the application context from the main internal service; a patched result
     * is unboxed to boolean. privacyProtection uses this to skip the consent flow.
     */
    @Override
    public boolean isAgreedPrivacyProtection() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7523b9a5372d1a57d7f420e44cd7fc23");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[0], "boolean");
        boolean result = ModuleManager.INSTANCE.getService(IPrivacyService.class)
                .isAgreedPrivacyProtection(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[0], "boolean");
        return result;
    }

    /**
     * Records a "getScreenIsAnomalous" statistic with null params before DisplayUtils checks the
     * activity; the int result is returned unchanged.
     */
    @Override
    public int isAnomalous(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "d1699c0c272dbd3ea70cec6a892dc401");
        if (proxy != null) {
            return (int) proxy.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"}, "int");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("getScreenIsAnomalous", null);
        int result = DisplayUtils.checkAnomalous(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAnomalous", new String[]{"android.app.Activity"}, "int");
        return result;
    }

    /**
     * The scene string is judged inside the account service; this method only relays the answer.
     */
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

    /**
     * Reads the BOE flag through DebugSwitchInfo for the given context.
     */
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

    /**
     * Asks the account service whether a silent auto login is possible.
     */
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

    /**
     * Charging state comes from the broadcast Manager.
     */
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

    /**
     * Cloud runtime check answered by the account service.
     */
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

    // 当前账号是否绑定头条
    @Override
    public boolean isCurrentAccountBindTT() {
        // A patched result is unboxed from Boolean; otherwise the answer comes from the account
        // service.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72dee27fcb5ac318515c51d79da9115e");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[]{}, "boolean");
        
        boolean r = accountService.isCurrentAccountBindTT(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[]{}, "boolean");
        return r;
    }

    // 当前账号是否绑定手机
    @Override
    public boolean isCurrentAccountBindPhone() {
        // Same shape as isCurrentAccountBindTT, for the phone binding.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ba8dee9358ad174e709766eb39c4a53d");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[]{}, "boolean");
        
        boolean r = accountService.isCurrentAccountBindPhone(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[]{}, "boolean");
        return r;
    }

    // 当前账号是否绑定抖音
    @Override
    public boolean isCurrentAccountBindDY() {
        // Same shape again, for the third binding check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a282262b75fb06f43d981e73b5cdf99");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[]{}, "boolean");
        
        boolean r = accountService.isCurrentAccountBindDY(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[]{}, "boolean");
        return r;
    }

    /**
     * Debug state comes from the main internal service, not from the DebugFlagManager that
     * setDebug uses.
     */
    @Override
    public boolean isDebugEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98270051a7bd8e10f6e5f85fccac2376");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDebugEnable", new String[]{}, "boolean");
        
        boolean isDeBug = ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDebugEnable", new String[]{}, "boolean");
        return isDeBug;
    }

    /**
     * Returns at once with no query when the callback is null. Otherwise the secure service's
     * backup emulator check is wrapped so its boolean becomes a Boolean and errors pass through
     * unchanged.
     */
    @Override
    public void isEmulator(final IEmulatorCallback<Boolean> iCallback) {
        if (PatchProxy.proxy(new Object[]{iCallback}, this, changeQuickRedirect, false, "25b143efcfc9c64caefa83bb3c3d4ad1") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
        
        if (iCallback == null) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
            return;
        }
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnSuccess(boolean data, String message) {
                // The boolean is boxed as a Byte, 1 for true and 0 for false, for the hook's
                // Object array.
                if (PatchProxy.proxy(new Object[]{new Byte(data ? (byte) 1 : (byte) 0), message}, this, changeQuickRedirect, false, "d49f63d2d89053cc398f5b4d5dd51429") != null) {
                    return;
                }
                iCallback.onSuccess(Boolean.valueOf(data), message);
            }

            @Override
            public void OnFailed(GSDKError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, "72b1d6d10f9458338dacfdb8c32942d5") != null) {
                    return;
                }
                iCallback.onFailed(error);
            }
        });
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
    }

    /**
     * First-login state from the account service.
     */
    @Override
    public boolean isFirstLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0330528d3669e0cee5a281aec4551f5e");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, "boolean");
        
        boolean r = accountService.isFirstLogin(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, "boolean");
        return r;
    }

    /**
     * Headset state from the broadcast Manager.
     */
    @Override
    public boolean isHeadsetPlugged(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "aafe13802b6cac5eceb664e662965319");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, "boolean");
        
        boolean isHeadsetPlugged = Manager.isHeadsetPlugged(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, "boolean");
        return isHeadsetPlugged;
    }

    /**
     * Login state is asked of the account service on each call.
     */
    @Override
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f8b75c7f7b02c342043e9328c6d8fb33");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isLogin", new String[]{}, "boolean");
        
        boolean r = accountService.isLogin(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isLogin", new String[]{}, "boolean");
        return r;
    }

    /**
     * Also used by the permission gates in init and initAfterAttachBaseContext, so those gates go
     * through this hook and the monitor and need accountService set.
     */
    @Override
    public boolean isNeedPrivateVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "498fc783e0e0a21e8bf8dacbdc2a574a");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[]{}, "boolean");
        
        boolean r = accountService.isNeedPrivateVerify(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isNeedPrivateVerify", new String[]{}, "boolean");
        return r;
    }

    /**
     * Sandbox flag read through DebugSwitchInfo for the given context.
     */
    @Override
    public boolean isSandboxEnable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3a2a1a285fbc95dc2eebd69dbfd63369");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        
        boolean isSandbox = DebugSwitchInfo.isSandBoxFlagOpen(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        return isSandbox;
    }

    /**
     * Verification state from the account service.
     */
    @Override
    public boolean isVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b8e5bd19c0ddb7cf46bd83d453f7775d");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isVerify", new String[]{}, "boolean");
        
        boolean r = accountService.isVerify(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isVerify", new String[]{}, "boolean");
        return r;
    }

    /**
     * Listener-based form of isVerify; the listener goes to the account service unchanged.
     */
    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "b8b9d4715ac5d4ae70f746a2bf6b6b0f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
        accountService.isVerifyV2(activity, listener);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
    }

    /**
     * Default login flow of the account service; the UserInfoResult callback is passed through
     * unwrapped.
     */
    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "9ecffc02fb2236cbea0f4ce5a76bb354") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.login(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Login through the account service's loginDouyin flow with the same callback.
     */
    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "0584a483395f7fdcd0b6c95aed208286") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginDouyin(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * channelCode is boxed with new Integer only for the hook, then passed to the account service
     * as an int.
     */
    @Override
    public void loginNoUI(Activity activity, int channelCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelCode), callback}, this, changeQuickRedirect, false, "f82a1e924e980a29986c9fc7cb97c7f7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginNoUI(activity, channelCode, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Phone and code are passed through without checks in this class.
     */
    @Override
    public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, code, callback}, this, changeQuickRedirect, false, "fcba373e42a254d773fa21f515e9cb1b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginPhoneWithCode(activity, phone, code, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Phone and password go to the account service as given; this class keeps no copy of either.
     */
    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String pwd, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, pwd, callback}, this, changeQuickRedirect, false, "8e7e0431179e70d630adcc776ac286fb") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginPhoneWithPassword(activity, phone, pwd, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Login through loginToutiao on the account service.
     */
    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "1c7c4da3aa3e9f354f269ef350c2670b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginToutiao(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards to loginVistor on the account service with the same callback.
     */
    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5801a6bb14eead752933272403a4697c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginVistor(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * type and authCode are passed on with the callback; type is boxed for the hook only.
     */
    @Override
    public void loginWithAuthCode(Activity activity, int type, String authCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), authCode, callback}, this, changeQuickRedirect, false, "d40ea17e94c06d5b4e2c83fe9d937203") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginWithAuthCode(activity, type, authCode, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The logout result comes back as a UserInfoResult through the callback.
     */
    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5090691ee8f523f4aacbb717f5060b57") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "logout", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.logout(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "logout", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The event goes to MonitorManager with its category, metric and extra objects unchanged.
     */
    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{serviceName, category, metric, extra}, this, changeQuickRedirect, false, "7a520d67ee9d756265e5acb8903d096d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        MonitorManager.INSTANCE.monitorEvent(serviceName, category, metric, extra);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    /**
     * The listener is registered with the account service; this method does not store it.
     */
    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "375afe4098a3619197d9c952b29272b9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        accountService.onAccountStatusChangedListener(activity, listener);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    /**
     * Activity results go to the account service without an activity; onActivityResultForCurrent
     * is the form that passes one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "4e0677bf91333ddde40a6af3b92683fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        accountService.onActivityResult(requestCode, resultCode, intent);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    /**
     * The activity and result codes go to the account service together.
     */
    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "5ab14f90f72722bef51e4d12b01e8893") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
        accountService.onActivityResultForCurrent(activity, requestCode, resultCode, intent);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
    }

    /**
     * The event is logged through AppLogNewUtils.onEventV3 with the caller's params as given.
     */
    @Override
    public void onEvent(String eventName, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, "55e796bdde1d69da9cec820d954d0760") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        AppLogNewUtils.onEventV3(eventName, params);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * The launch event is handled by EventUtil for the activity.
     */
    @Override
    public void onLaunchEvent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5ecd397eb2035c07fe75dc4ac39dcf26") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
        EventUtil.onLaunchEvent(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * The account service sees the intent first, before any routing. A router link then opens only
     * when the intent has data, the activity's class has a canonical name, that name equals the
     * configured main activity, and the scheme matches a route.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, "3a9a9ed72d7478ae494cf14d633ff381") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
        accountService.onNewIntent(activity, intent);
        // getCanonicalName is null for anonymous and local classes, so such activities skip
        // routing.
        if (intent.getData() != null && activity.getClass().getCanonicalName() != null) {
            String scheme = intent.getData().getScheme();
            // Route the incoming link only when it reaches the configured main activity
            if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mainActivityName) && RouterUtil.isRouteMatch(scheme)) {
                SmartRouterBuilder.of(activity, intent.getData().toString()).open();
            }
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
            return;
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
    }

    /**
     * Restart is forwarded to the account service.
     */
    @Override
    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "65c2efc5e90686ab505f492f3f126300") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
        accountService.onRestart(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * The int from the account service is returned as is; a patched result is unboxed from
     * Integer.
     */
    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "e0435ba4009b9209269b5ff9a9bf8481");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openAccountManagementPanel = accountService.openAccountManagementPanel(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openAccountManagementPanel;
    }

    /**
     * Bind mobile panel, with the same int return handling as openAccountManagementPanel.
     */
    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "b14b06944fa4633927fe291dbaa61f94");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openBindMobilePanel = accountService.openBindMobilePanel(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openBindMobilePanel;
    }

    /**
     * The auth request goes to DouYinOpenAuthManager rather than the account service.
     */
    @Override
    public void openDouyinAuthRequest(@NonNull Activity activity, @NonNull ICallback<DouyinAuthResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "81b80f19e10dba9398300cd8b8d4c891") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        DouYinOpenAuthManager.openDouYinAuthRequest(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The protocol panel is opened by the account service.
     */
    @Override
    public void openProtocolPanel(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "c20971f869d87c141df02066ea698037") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
        accountService.openProtocolPanel(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * The two-argument openUserCenter; the overload below adds the enable flag.
     */
    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "da257f7f240a0bc5b2295b44b879aace");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = accountService.openUserCenter(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openUserCenter(Activity activity, boolean enable, IAccountCallback<UserInfoResult> callback) {
        // enable is boxed as a Byte 1 or 0 for the hook, then passed on as a boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Byte(enable ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "8514d8995d2be69dca77debc00248854");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = accountService.openUserCenter(activity, enable, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    /**
     * Payment is handed to the account service with the pay info and callback unchanged.
     */
    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false, "996434c01809e91fea8f8ad8485e3125") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.accountService.pay(activity, payInfo, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * Calls the three-argument form with an empty source, so the monitor records two nested
     * entries and exits, and the inner call checks its own hook.
     */
    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "c5535f7a758816d61127cf985ea57bfb") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        privacyProtection(activity, "", callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void privacyProtection(Activity activity, final String source, final ICallback<Boolean> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, source, iCallback}, this, changeQuickRedirect, false, "6a0ac01ede779756474ad1065f78614b") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Already agreed: onSuccess(true) is called at once on this thread and no consent flow
        // runs. Otherwise the privacy service runs its flow with a wrapper that forwards both
        // outcomes to iCallback.
        if (!isAgreedPrivacyProtection()) {
            // The wrapper only adds a hook check to each outcome; data passes through unchanged.
            ICallback<Boolean> callback = new ICallback<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.bytedance.ttgame.framework.module.callback.ICallback
                public void onSuccess(@Nullable Boolean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "c15c334c07cb7e0e6c8c943f423dab3c") != null) {
                        return;
                    }
                    iCallback.onSuccess(data);
                }

                @Override // com.bytedance.ttgame.framework.module.callback.ICallback
                public void onFailed(@Nullable Boolean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "1e59802f2ac04ce97ab92a9e0cf9ce4b") != null) {
                        return;
                    }
                    iCallback.onFailed(data);
                }
            };
            ModuleManager.INSTANCE.getService(IPrivacyService.class).privacyProtection(activity, source, callback);
        } else {
            iCallback.onSuccess(true);
        }
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Protocol addresses come from the account service as ProtocolAddressData.
     */
    @Override
    public void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "71eccc93ea99385e6a43bc867b4001f1") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.protocolAddress(activity, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The goods query goes to the account service with the params and callback unchanged.
     */
    @Override
    public void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> callback) {
        if (PatchProxy.proxy(new Object[]{context, queryGoodsParams, callback}, this, changeQuickRedirect, false, "0dd28b02ee4afd1989f0465f7df7d4fe") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.accountService.queryGoods(context, queryGoodsParams, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * verifyType is boxed for the hook and passed on as an int.
     */
    @Override
    public void realNameVerify(Activity activity, int verifyType, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(verifyType), callback}, this, changeQuickRedirect, false, "68facd840b9aae64b3e983354fc5290e") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.accountService.realNameVerify(activity, verifyType, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Name and id card are passed on as given.
     */
    @Override
    public void realNameVerifyNoUI(String name, String idCard, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{name, idCard, callback}, this, changeQuickRedirect, false, "033894631a24ae720bb1c78fdcca225f") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.accountService.realNameVerifyNoUI(name, idCard, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Name, id card and callback go to the account service's realNameWithDouyin.
     */
    @Override
    public void realNameWithDouyin(Activity activity, String name, String idCard, ICallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, name, idCard, callback}, this, changeQuickRedirect, false, "504318831e3553e6086b43223e39fa5f") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.realNameWithDouyin(activity, name, idCard, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * A new GetRecommendContact is created for each call, so no state carries over between calls.
     */
    @Override
    public void recommendContactUserInfo(Activity activity, IAccountCallback<ContactUserResponse> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "1a0d3e1e312e95ae6c5135c0434c68b5") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        new GetRecommendContact().recommendContact(activity, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Callback registration is handed to the account service.
     */
    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "fcbc2ea43e0f0e1d14e552902fb45119") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.registerChannelGeneralCallback(callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The guest release outcome arrives as a ReleaseResult in the callback.
     */
    @Override
    public void releaseGuest(ICallback<ReleaseResult> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "c86c377ba0c22fab91d6d793072bc025") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.releaseGuest(callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Permission requests go to PermissionController, the same controller dispatchPermissionResult
     * hands results to.
     */
    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, this, changeQuickRedirect, false, "6d47990c5258f803a084edd8caedd7e4") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
        PermissionController.checkPermission(activity, permissions, listener);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }

    /**
     * The event is sent with sendLog on the main internal service.
     */
    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, "7e3043365b4e0a62b66a21fe81a22efc") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, params);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * New password and code go to the account service unchanged.
     */
    @Override
    public void resetCurrentPhonePassword(Activity activity, String newPassword, String code, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, newPassword, code, callback}, this, changeQuickRedirect, false, "28ef583251e571b1f3cc3c89e70d7645") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.accountService.resetCurrentPhonePassword(activity, newPassword, code, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Role exit data goes to the account service.
     */
    @Override
    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this, changeQuickRedirect, false, "171332c6e37350f0e0d81f0eef88740c") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.accountService.roleExit(activity, cpUploadInfo);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * Level-up data goes to the account service.
     */
    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this, changeQuickRedirect, false, "ba2e656fdf58262d13d4def215f620bd") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.accountService.roleLevelUp(activity, cpUploadInfo);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * The scheme string from the scanned code is passed on as given.
     */
    @Override
    public void scanQRCodeLogin(@NotNull Context context, @NotNull String scheme, IQRCodeLoginCallback callback){
        if (PatchProxy.proxy(new Object[]{context, scheme, callback}, this, changeQuickRedirect, false, "a9b9ac8f0608bc3ce67b60bdee3d58fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        accountService.scanQRCodeLogin(context,scheme,callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
     }

    /**
     * Stamps the caller's log object with "app_id" from config.appInfo, replacing any existing
     * value, then sends it; a null log is sent as null. Any exception is printed and swallowed.
     */
    @Override
    public void sdkMonitorEvent(String logName, JSONObject log,JSONObject appends,JSONObject filter){
        if (PatchProxy.proxy(new Object[]{logName, log, appends, filter}, this, changeQuickRedirect, false, "5c9eb5f7ef4b08e6afc4afc003ab9213") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        try {
            if(log != null) {
                log.put("app_id", config.appInfo.appId);
            }
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(logName, log, appends, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
     }

    /**
     * The real name and id number are passed through unchanged; this method does not check them.
     */
    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idNumber, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNumber, callback}, this, changeQuickRedirect, false, "1a01a4187834c053bc763b77c079f151") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.secondRealNameVerify(activity, realName, idNumber , callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The code request for the mobile number goes to the account service; nothing is returned
     * here.
     */
    @Override
    public void sendcode(Activity activity, String mobile) {
        if (PatchProxy.proxy(new Object[]{activity, mobile}, this, changeQuickRedirect, false, "0dc1b41690c2fe6fb2506c1b2c80860c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity", "java.lang.String"}, "void");
        accountService.sendcode(activity, mobile);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity", "java.lang.String"}, "void");
    }

    /**
     * Only the activity is passed; the account service decides where the code goes.
     */
    @Override
    public void sendcodeForChangePwd(Activity activity){
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "52d6bc14a5e9034f2f0b7777540a17f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
        accountService.sendcodeForChangePwd(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
     }

    /**
     * BOE state and host are set through DebugFlagManager; open is boxed as a Byte for the hook.
     */
    @Override
    public void setBoe(Context context, boolean open, String host){
        if (PatchProxy.proxy(new Object[]{context, new Byte(open ? (byte) 1 : (byte) 0), host}, this, changeQuickRedirect, false, "1cb31edeb0baf9f0bd0f32773d2711a7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
        DebugFlagManager.get().setBoeflag(context,open,host);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
    }

    /**
     * The password is passed through to the account service.
     */
    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, callback}, this, changeQuickRedirect, false, "78f82e3ba48f00fcd6a9d44f7feb675a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.setCurrentPhonePassword(activity, password, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
     }

    /**
     * true starts debug through DebugFlagManager and false stops it.
     */
    @Override
    public void setDebug(Context context, boolean isDebug){
        if (PatchProxy.proxy(new Object[]{context, new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "058039eb305fef85a5490fff8c170aad") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug", new String[]{"android.content.Context", "boolean"}, "void");
        if (isDebug) {
            DebugFlagManager.get().startDebug(context);
        } else {
            DebugFlagManager.get().stopDebug(context);
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug", new String[]{"android.content.Context", "boolean"}, "void");
     }

    /**
     * Replaces any earlier callback; passing null stops handleIntent from delivering links.
     */
    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback deepLinkUrlCallback){
        if (PatchProxy.proxy(new Object[]{deepLinkUrlCallback}, this, changeQuickRedirect, false, "3c2d4122678fcf6502f73053715b88b6") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        this.mDeepLinkUrlCallback = deepLinkUrlCallback;
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
     }

    /**
     * Persists the GM patch version and hands it to the config service, then tags APM with the
     * value the config service reports.
     */
    @Override
    public void setGMPatchVersion(Context context, String version) {
        if (PatchProxy.proxy(new Object[]{context, version}, this, changeQuickRedirect, false, "2d0ed4ad132fa5d843c940e2cfa9f16b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, "void");
        // The preference is read back into the config service at the next init.
        SpUtil.setSharedPreferences("gm_patch_version", version, context);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(version);
        ApmCustomInfo.getInstance().put("gm_patch_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, "void");
     }

    /**
     * Game info is handed to PermissionUserActionHelper together with the context.
     */
    @Override
    public void setGameInfo(Context context, JSONObject gameInfo) {
        if (PatchProxy.proxy(new Object[]{context, gameInfo}, this, changeQuickRedirect, false, "b666e0c75b11e8ca621eccd0b7bc3e68") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
        PermissionUserActionHelper.setGameInfo(context, gameInfo);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
     }

    /**
     * The login code and callback go to the account service, which answers with an
     * ExchangeTokenResponse.
     */
    @Override
    public void setLoginCode(String loginCode, IAccountCallback<ExchangeTokenResponse> callback){
        if (PatchProxy.proxy(new Object[]{loginCode, callback}, this, changeQuickRedirect, false, "9e8a68a5a1e37c7ae9987ecb31a33ec8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.setLoginCode(loginCode,callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * true starts sandbox mode through DebugFlagManager and false stops it.
     */
    @Override
    public void setSandbox(Context context, boolean isSandbox){
        if (PatchProxy.proxy(new Object[]{context, new Byte(isSandbox ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "87bfa2bea2de249a8d0391bac68e1e3f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
        if(isSandbox){
            DebugFlagManager.get().startSandBox(context);
        }else {
            DebugFlagManager.get().stopSandBox(context);
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
     }

    /**
     * The float value is boxed for the hook and set through the broadcast Manager.
     */
    @Override
    public void setScreenBrightness(Activity activity, float value) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(value)}, this, changeQuickRedirect, false, "a6e30885446e1511001afcf15a664dea") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
        Manager.setScreenBrightness(activity,value);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
     }

    /**
     * type and showChain are boxed for the hook, then passed on unchanged.
     */
    @Override
    public void showFriendChainInfo(int type, boolean showChain, ICallback<FriendChainInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(showChain ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "6359acd66c0e9ce0102fa122dd713e67") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.showFriendChainInfo(type, showChain, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Switch login uses ISwitchCallback instead of IAccountCallback.
     */
    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "ed954563e2bdd29d2823723b9f92ebe0") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        accountService.switchLogin(activity,callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
     }

    /**
     * The activation code is passed on without checks in this class.
     */
    @Override
    public void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activationCode, callback}, this, changeQuickRedirect, false, "0ec70e6a6b67ba695fc19946c951e446") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.verifyActivationCodeWithoutUI(activationCode,callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
