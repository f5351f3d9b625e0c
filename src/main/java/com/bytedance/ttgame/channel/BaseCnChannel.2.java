package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.NetworkStateManager;
import gsdk.impl.main.ServiceBundleBuilder;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.impl.main.InitWrapper;
import gsdk.library.wrapper_device_register.CallbackRegistry;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRocketCnApi. Every method first offers the call to PatchProxy, then runs its body
 * between moduleApiMonitor enter and exit calls, mostly handing off to accountService, config or
 * module services.
 */
public class BaseCnChannel implements IRocketCnApi {
  public static ChangeQuickRedirect changeQuickRedirect;
  protected InitWrapper initWraper = new InitWrapper();
  protected SdkConfigHolder.InitConfig config;
  private IAccountService accountService;
  public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

  /**
   * Resets both flags so the wrapper reads as neither launched nor initialised, and does nothing
   * when initWraper is null. The field is read once into a local, so the null check and both
   * writes act on the same object even if the field is reassigned meanwhile.
   */
  protected void clearInitWraper() {
    InitWrapper initWraper = this.initWraper;
    if (initWraper != null) {
      initWraper.isLaunched = false;
      initWraper.isInit = false;
    }
  }

  @Override
  public <T extends IModuleApi> T getComponent(Class<T> tClass) {
    // a hot patch may take over the call
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{tClass}, this, changeQuickRedirect, false, "ead426b89ba21ca1e34979abb2f21561");
    // A non-null result means a hot patch handled the call. Its value is returned, and the body
    // below, monitor calls included, is skipped.
    if (patchResult != null) {
      return (T) patchResult.result;
    }
    // onApiEnter and onApiExit carry the same interface, class, method, parameter and return
    // names. There is no try/finally, so an exception from the work in between leaves onApiExit
    // unreached.
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getComponent",new String[]{"java.lang.Class"},"com.bytedance.ttgame.framework.module.spi.IModuleApi");
    // The cast to T is unchecked. A service whose type does not match tClass only fails where the
    // caller uses it.
    IModuleApi result = ModuleManager.INSTANCE.getPublicService(tClass);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getComponent",new String[]{"java.lang.Class"},"com.bytedance.ttgame.framework.module.spi.IModuleApi");
    return (T) result;
  }

  @Override
  public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
    // Void methods only test the patch result for null. When a patch handles the call, neither the
    // monitor nor the account service is reached.
    if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "20978c24bdf6657692d90621ac6af219") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","cloudGameLogin",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    // accountService is dereferenced without a null check, so it must be set before any account
    // call. If it is not, a NullPointerException is thrown after onApiEnter has already run.
    accountService.cloudGameLogin(activity, callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","cloudGameLogin",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  @Override
  public void getAuthCode(Activity activity, int type, IAccountCallback<String> callback) {
    // The int is boxed because the patch proxy takes its arguments as an Object array.
    if (PatchProxy.proxy(new Object[]{activity, new Integer(type), callback}, this, changeQuickRedirect, false, "dc0ec469562fe7fc239c0e772d4da53d") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAuthCode",new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
    accountService.getAuthCode(activity, type, callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAuthCode",new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},"void");
  }

  @Override
  public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
    if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "2e820071b31dc4b8b84ce092a57a2823") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkRealNameResult",new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    accountService.checkRealNameResult(activity, callback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","checkRealNameResult",new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  @Override
  public CoreDataModel getCoreData() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c55757573b7a27bf501f86c56e70d785");
    if (patchResult != null) {
      return (CoreDataModel) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCoreData",new String[0],"com.bytedance.ttgame.main.internal.CoreDataModel");
    CoreDataModel coreData = new CoreDataModel();
    // Requires both config and config.sdkConfig to be non-null. splashInterval is copied into
    // splashLength. Each call builds a fresh CoreDataModel, so callers can change it without
    // touching the config.
    coreData.mainActivityName = config.sdkConfig.mainActivityName;
    coreData.launchActivityName = config.sdkConfig.launchActivityName;
    coreData.hasSplash = config.sdkConfig.hasSplash;
    coreData.splashLength = config.sdkConfig.splashInterval;
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCoreData",new String[0],"com.bytedance.ttgame.main.internal.CoreDataModel");
    return coreData;
  }

  @Override
  public String getChannelOp(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1c10e614f4a0f13e414ed0f5a7a79f2e");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannelOp",new String[]{"android.content.Context"},"java.lang.String");
    // Only sdkConfig is null-checked here; config itself must be set. A missing sdkConfig yields
    // an empty string instead of an exception.
    String result1 =(config.sdkConfig == null) ? "" : config.sdkConfig.getChannelOp();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannelOp",new String[]{"android.content.Context"},"java.lang.String");
    return result1;
  }

  @Override
  public void enterGame(Activity activity, CpUploadInfo info) {
    if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "8aa389365058bc14e66606b5339b7fb9") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","enterGame",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    accountService.enterGame(activity, info);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","enterGame",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  @Override
  public void createNewRole(Activity activity, CpUploadInfo info) {
    if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "8bbb0a809302a0d49fbe54e65fa92261") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","createNewRole",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
    accountService.createNewRole(activity, info);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","createNewRole",new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},"void");
  }

  @Override
  public void exit(Context context, IExitCallback exitCallback) {
    if (PatchProxy.proxy(new Object[]{context, exitCallback}, this, changeQuickRedirect, false, "bb0634f208137bc2adaa92c2fe149f96") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","exit",new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
    accountService.exit(context, exitCallback);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","exit",new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},"void");
  }

  @Override
  public double getBatteryLevel(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8a887c08937626b6c4b5a154897ef787");
    if (patchResult != null) {
      // The patch result is unboxed. A null result throws NullPointerException, and a result that
      // is not a Double throws ClassCastException.
      return (Double) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBatteryLevel",new String[]{"android.content.Context"},"double");
    double result1 =Manager.getBatteryLevel(context);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBatteryLevel",new String[]{"android.content.Context"},"double");
    return result1;
  }

  @Override
  public int getCurrentNetState(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "babff426fb4f3bb4f2de81ffb38488a0");
    if (patchResult != null) {
      // The same unboxing rule as getBatteryLevel applies: a patch must return a non-null Integer.
      return (Integer) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCurrentNetState",new String[]{"android.content.Context"},"int");
    int result1 =NetworkStateManager.INSTANCE.getNetworkType(context);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getCurrentNetState",new String[]{"android.content.Context"},"int");
    return result1;
  }

  @Override
  public void dispatchPermissionResult(Activity activity, int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "b9166f914fd6d0162beee6e275bf2905") != null) {
      return;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","dispatchPermissionResult",new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},"void");
    // PermissionController sees the result before the account service, and both receive the same
    // arrays.
    PermissionController.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    accountService.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","dispatchPermissionResult",new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},"void");
  }

  @Override
  public Map<String, String> getBasicData(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "12bd6113e630876932905e9ca632a973");
    if (patchResult != null) {
      return (Map) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBasicData",new String[]{"android.content.Context"},"java.util.Map");
    // A new map is made on each call, so the caller owns it and may modify it. The context
    // argument is not used.
    HashMap<String, String> result1 =new HashMap<>();
    CallbackRegistry.putBasicParams(result1, false);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getBasicData",new String[]{"android.content.Context"},"java.util.Map");
    return result1;
  }

  @Override
  public String getAwemeSecPlatformUid() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ee15f4a9dfcb036a44cc5988db39a1d8");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAwemeSecPlatformUid",new String[0],"java.lang.String");
    String result1 =accountService.getAwemeSecPlatformUid();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getAwemeSecPlatformUid",new String[0],"java.lang.String");
    return result1;
  }

  @Override
  public String getChannel(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e8355a71474e5705633636b71d1e1c0d");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannel",new String[]{"android.content.Context"},"java.lang.String");
    // Unlike getChannelOp, sdkConfig is passed on without a null check, and config must be set.
    String result1 =ServiceBundleBuilder.getChannel(context, config.sdkConfig);
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getChannel",new String[]{"android.content.Context"},"java.lang.String");
    return result1;
  }

  @Override
  public String getInstallID(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "2288e934c7021ba535418907bf48027b");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getInstallID",new String[]{"android.content.Context"},"java.lang.String");
    // The context argument is unused. The service is looked up on every call, and its result is
    // dereferenced directly, so a null lookup throws here.
    String result1 =ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getInstallID",new String[]{"android.content.Context"},"java.lang.String");
    return result1;
  }

  @Override
  public String getDeviceID(Context context) {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "1e7efbaad03754ed21b9d92d13e84b00");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getDeviceID",new String[]{"android.content.Context"},"java.lang.String");
    // This uses the same lookup as getInstallID; context is likewise unused.
    String result1 =ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getDeviceID",new String[]{"android.content.Context"},"java.lang.String");
    return result1;
  }

  @Override
  public String getGSDKVersion() {
    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a071a497784977a45eb57fc58b370c9");
    if (patchResult != null) {
      return (String) patchResult.result;
    }
    moduleApiMonitor.onApiEnter("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getGSDKVersion",new String[0],"java.lang.String");
    String result1 =ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
    moduleApiMonitor.onApiExit("main","com.bytedance.ttgame.rocketapi.IRocketCnApi","com.bytedance.ttgame.channel.BaseCnChannel","getGSDKVersion",new String[0],"java.lang.String");
    return result1;
  }

}
