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

/**
 * Channel entry point for the CN API. Most public methods forward to the account service or the
 * battery broadcast manager, wrapped in API monitor calls.
 */
public class BaseCnChannel implements IRocketCnApi {

  protected static final String GSDK_INIT_TAG = "gsdk_init";
  private static final String GSDK_TOUTIAO_CHANEL = "bsdk";

  /**
   * Volatile so a change made on one thread is seen by threads checking it later.
   */
  private static volatile boolean sIsInitialized = false;

  // 全局路由表
  private static Map<String, String> routerMap = new HashMap<String, String>() {
    {
      // Several routes share one target class, so each key must stay unique but targets may
      // repeat. Values are class names held as strings and are not checked at compile time.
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


  private IAccountService accountService;

  protected SdkConfigHolder.InitConfig config;
  protected InitWrapper initWraper = new InitWrapper();

  protected IAccountStatusChangeListener accountStatusChangeListener;

  protected boolean isInit;

  /**
   * Bound to the main looper, so anything posted here runs on the UI thread whatever thread posts
   * it.
   */
  protected Handler mainHandler = new Handler(Looper.getMainLooper());


  /**
   * Boxed Boolean so null can mean no result recorded yet, distinct from true or false.
   */
  private Boolean firstInitResult = null;
  private Boolean initOnHomeResult = null;

  private boolean hasSuccessForToutiao = false;


  /**
   * Looks up the service and its method by reflection so this class links without that module. Any
   * failure (class absent, no such method, invoke error) is swallowed, so registration is silently
   * skipped.
   */
  private void tryRegisterThanosLifecycleCallback(Application context) {
    try {
      String THANOS_CLS = "com.bytedance.ttgame.module.thanos.api.IThanosService";
      Class<?> thanosClazz = Class.forName(THANOS_CLS);
      Method register = thanosClazz.getDeclaredMethod("registerHunterLifecycleCallback", Application.class);
      Object thanosService = ModuleManager.INSTANCE.getService(thanosClazz);
      register.invoke(thanosService, context);
    } catch (Exception e) {
      // 未引入thanos时忽略
    }
  }

  /**
   * Reports init status with a code and message. Any failure while building or sending the event,
   * including a missing monitor service, is printed and not rethrown, so monitoring never breaks
   * init.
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
   * The same payload goes to two sinks under one event name, "game_debug_monitor". Keep both names
   * in step if it changes.
   */
  private static void sendMonitorCommonLog(JSONObject data) {
    ApmEventReporter.reportEvent("game_debug_monitor", data);
    ModuleManager moduleManager = ModuleManager.INSTANCE;
    ISdkMonitorLogService sdkMonitorLogService = moduleManager
        .getService(ISdkMonitorLogService.class);
    sdkMonitorLogService.monitorCommonLog("game_debug_monitor", data);
  }

  private boolean hasAgreedPrivacyProtection(Context context) {
    IPrivacyService service = ModuleManager.INSTANCE.getService(IPrivacyService.class);
    return service.isAgreedPrivacyProtection(context);
  }

  private boolean isPrivacyProtectionProcess(Context context) {
    IPrivacyService service = ModuleManager.INSTANCE.getService(IPrivacyService.class);
    return service.isPrivacyProtectionProcess(context);
  }

  /**
   * True when the configured channel op is exactly "bsdk" or "bsdkintl". Comparison is
   * case-sensitive.
   */
  private boolean isBsdkChannel(){
    return GSDK_TOUTIAO_CHANEL
        .equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
            .getChannelOp())
        || "bsdkintl"
        .equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
            .getChannelOp());
  }

  public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

  /**
   * Writes into the "tt_game" preferences opened in multi-process mode so another process can read
   * them. appId and channel_op are written only when absent, so the first stored value wins.
   * device_id is rewritten whenever it differs. Requires config and config.sdkConfig to be set
   * before the call.
   */
  private void trySaveInfoForThanos(Context context, String deviceId) {
    // commit() writes synchronously, so the value is on disk before the next check reads it.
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

    // Unlike the two keys above, device_id follows the latest value passed in rather than keeping
    // the first one.
    if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
        .getString("device_id", null) == null) {
      context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
          .putString("device_id", deviceId).commit();
      Log.i(GSDK_INIT_TAG, "save device_id to sp");
    } else {
      // The stored value is the receiver of equals, so a null deviceId counts as a change here
      // rather than throwing.
      if (!context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS)
          .getString("device_id", null).equals(deviceId)) {
        context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit()
            .putString("device_id", deviceId).commit();
        Log.i(GSDK_INIT_TAG, "change device_id to sp");
      }
    }
  }

  protected InitCallback initCallback;

  /**
   * Resolved by reflection so builds without the deeplink module still work. Because Throwable is
   * caught, an error thrown by the invoked method is logged the same way as an absent module.
   */
  private void parseNewIntent() {
    try {
      String DEEPLINK_CLS = "com.bytedance.ttgame.module.deeplink.api.IDeeplinkService";
      Class<?> deeplinkClazz = Class.forName(DEEPLINK_CLS);
      Method parseNewIntent = deeplinkClazz.getDeclaredMethod("parseNewIntent", Intent.class);
      Object deeplinkService = ModuleManager.INSTANCE.getService(deeplinkClazz);
      // Only the main activity's current intent is parsed. With no main activity the step is
      // skipped but still logged as parsed.
      if (LifecycleCallback.getMainActivity().get() != null) {
        parseNewIntent.invoke(deeplinkService, LifecycleCallback.getMainActivity().get().getIntent());
      }
      Timber.tag("deeplink").v("parseNewIntent");
    } catch (Throwable e) {
      Timber.tag("deeplink").v("未引入deeplink");
    }
  }

  private DeepLinkUrlCallback mDeepLinkUrlCallback;

  @Override
  public boolean checkHasBindTapTap() {
    // Enter and exit are recorded around the delegate call. If the delegate throws, no exit is
    // recorded. All wrapper methods below follow this pattern with their own name and signature
    // strings.
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindTapTap",new String[]{},"boolean");
    boolean result = accountService.checkHasBindTapTap();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindTapTap",new String[]{},"boolean");
    return result;

  }

  @Override
  public void channelGeneralAction(JSONObject data) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");
    accountService.channelGeneralAction(data);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","channelGeneralAction",new String[]{"org.json.JSONObject"},"void");

  }

  @Override
  public boolean checkHasBindXiGua() {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindXiGua",new String[]{},"boolean");
    boolean result = accountService.checkHasBindXiGua();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindXiGua",new String[]{},"boolean");
    return result;
   }

  @Override
  public boolean checkHasBindHuoShan() {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindHuoShan",new String[]{},"boolean");
    boolean result = accountService.checkHasBindHuoShan();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkHasBindHuoShan",new String[]{},"boolean");
    return result;
  }

  @Override
  public void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    accountService.checkIsNeedChannelUpgrade(activity,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkIsNeedChannelUpgrade",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
   }

  @Override
  public boolean checkProtocolVersion() {

    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkProtocolVersion",new String[]{},"boolean");
    // Read-and-clear flag: once it is true, this call resets it to false, so each set returns true
    // to only one caller.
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

  @Override
  public void batteryUnregisterReceiver(Context context) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryUnregisterReceiver",new String[]{"android.content.Context"},"void");
    Manager.batteryUnregisterReceiver(context);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryUnregisterReceiver",new String[]{"android.content.Context"},"void");
  }

  @Override
  public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
    Manager.batteryRegisterReceiver(context,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","batteryRegisterReceiver",new String[]{"android.content.Context","com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"},"void");
   }

  @Override
  public void autoLoginWithPoorNetwork(Activity activityOrganizationMgr,
      IAccountCallback<PeerNetworkUserInfoResult> accountCallback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","autoLoginWithPoorNetwork",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.autoLoginWithPoorNetwork(activityOrganizationMgr,accountCallback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","autoLoginWithPoorNetwork",new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
   }

  @Override
  public void canSupportRealNameWithDouyin(Activity activity,
      ICallback<DyRealNameInfo> callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","canSupportRealNameWithDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    accountService.canSupportRealNameWithDouyin(activity,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","canSupportRealNameWithDouyin",new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
   }

  @Override
  public void checkPhoneHasPassword(Activity activity, String phone,
      IAccountCallback<Boolean> callback) {
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkPhoneHasPassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.checkPhoneHasPassword(activity,phone,callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkPhoneHasPassword",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
   }
}
