/*
 * Exposes app, device and A/B-test data to web pages through bridge methods, along with event
 * logging and a custom callback hook. getAppInfo checks the caller with the resolver held in host,
 * then fillCommonParams gathers OS, locale, channel, ids, SDK versions, user info and screen
 * values into one JSONObject. sendLogV3 passes an event name and a JSON-string payload through
 * reportEvent to the event logger. registerExperiments and getExperimentValue forward to the A/B
 * test service. executeCustomCallback hands its params to the callback registered on
 * WebViewService and answers through the context callback.
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.library.wrapper_device_register.DeviceRegisterManager;
import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app相关的模块入口，里面getAppInfo方法获取app的相关的信息
 */

public class AppInfoBridgeModule extends BridgeModuleBase {
  private static final String TAG = "ki";

  /**
   * The no-argument constructor uses BridgeHelper.INSTANCE as the resolver; the protected one lets
   * a different resolver be passed in.
   */
  public AppInfoBridgeModule() {
    this(BridgeHelper.INSTANCE);
  }

  protected AppInfoBridgeModule(@NotNull BridgeArgResolver resolver) {
    super(resolver);
  }

  @BridgeMethod(value = "getAppInfo", privilege = "public", sync = "SYNC")
  @NotNull
  public JsBridgeResult getAppInfo(@BridgeContext JsBridgeContext eventTarget) {
    // A caller the resolver rejects gets a "noPrivilege" result before any data is read.
    if (!host.isValid(eventTarget)){
      return BridgeResultHelper.denied("noPrivilege");
    }
    final JSONObject ret = new JSONObject();
    try {
      // The third argument is true here, because the privilege check above already passed.
      fillCommonParams(eventTarget, ret, host.isValid(eventTarget), eventTarget.getActivity());
      WebViewService.logUtil.i("getAppInfo",String.valueOf(ret));
      return BridgeResultHelper.success(ret);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only when fillCommonParams throws, so a partly filled object is never returned as
    // success.
    return BridgeResultHelper.error("get app info error");
  }

  /**
   * Works in two phases. OS, locale, model and channel are put inside a try that swallows every
   * exception, so a failure there only drops those keys. Every later put and service call is
   * outside that try, and any exception from it propagates to the caller.
   */
  protected void fillCommonParams(JsBridgeContext eventTarget, JSONObject params, boolean keepPrivacy, Context context)
    throws Exception {
    try {
      String os_version = Build.VERSION.RELEASE;
      // Keeps only the first 10 characters of the release string; for example "13.0.0-beta-x"
      // becomes "13.0.0-bet".
      if (os_version != null && os_version.length() > 10) {
        os_version = os_version.substring(0, 10);
      }
      params.put("os_version", os_version);
      // Joins language and country with '-', so "en" and "US" give "en-US"; an empty country
      // leaves a trailing "-".
      params.put("sdk_language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
      params.put("app_region", Locale.getDefault().getCountry());
      params.put("device_type", Build.MODEL);
      if (null != eventTarget) {
        if (null != eventTarget.getActivity()) {
          // Channel is put only when an activity exists. The getPangoLinkChannel result wins when
          // non-empty. Otherwise the value is "bsdk" with no SDK config, channel_data when it is
          // non-null, and channel as the last fallback.
          String channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(eventTarget.getActivity());
          if (TextUtils.isEmpty(channel)) {
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
              channel = "bsdk";
            } else {
              if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel_data == null) {
                channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel;
              } else {
                channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel_data;
              }
            }
          }
          params.put("channel", channel);
        }
      }
    } catch (Exception e) {

    }
    params.put("platform", "0");
    params.put("install_id", DeviceRegisterManager.getInstallId());
    // Current time in milliseconds, as a string.
    params.put("req_id", String.valueOf(System.currentTimeMillis()));
    // open_id and openudid both carry the same getUniqueId value.
    params.put("open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    params.put("openudid", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    params.put("version_name", AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()));
    params.put("language", Locale.getDefault().getLanguage());
    params.put("device_id", DeviceRegisterManager.getDeviceId());
    params.put("iid", DeviceRegisterManager.getInstallId());
    params.put("device_platform", "android");
    // 添加access_token
    params.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
    // The flavor decides whether gsdk_version comes from getGlobalSdkVersion or getSdkVersion.
    if (FlavorUtilKt.isI18nFlavor()) {
      // 国际版用version作为gsdk version
      params.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
    } else {
      params.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
    }
    // channel_op and aid are present only when an SDK config exists.
    if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
      params.put("channel_op", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
      params.put("aid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId);
    }
    final BsdkUserInfoContext userInfo = BridgeService.INSTANCE.getBsdkUserInfo();
    // User keys are added only when user info is available.
    if (null != userInfo) {
      params.put("userid_b", userInfo.getUserId());
      params.put("user_type", userInfo.getUserType());
    }
    // The status bar height is cast to int, dropping any fraction.
    params.put("status_bar_height", (int) ScreenUtils.getStatusBarHeight(context));
    params.put("is_concave_screen", ScreenUtils.isConcaveScreen(context));
  }

  @BridgeMethod(value = "sendLogV3", sync = "SYNC")
  public JsBridgeResult sendLogV3(
    @BridgeContext JsBridgeContext eventTarget,
    @BridgeParam(value = "__all_params__") JSONObject params) {
    WebViewService.logUtil.d("sendLogV3",String.valueOf(params));
    JSONObject ret = new JSONObject();
    try {
      // Code 1 means the event was logged or had no payload, and 0 means it was refused. Any
      // exception, such as from a null eventTarget, returns the error result instead.
      boolean success = reportEvent(eventTarget.getActivity(), params);
      if (success) {
        ret.put("code", 1);
      } else {
        ret.put("code", 0);
      }
    } catch (Exception e) {
      return JsBridgeResult.Companion.createErrorResult("error", ret);
    }
    return JsBridgeResult.Companion.createSuccessResult(ret, "success");
  }

  @BridgeMethod(value = "registerExperiments", sync = "SYNC")
  public JsBridgeResult registerExperiments(
    @BridgeParam(value = "key") String key,
    @BridgeParam(value = "owner") String owner,
    @BridgeParam(value = "desc") String desc,
    @BridgeParam(value = "defaultValue") Object defaultValue) {

    // Only a String defaultValue is forwarded; numbers, booleans or JSON values become "".
    String values = "";
    if (defaultValue instanceof String) {
      values = (String) defaultValue;
    }
    ModuleManager.INSTANCE.getService(IABTestService.class).registerExperiment(key, desc, owner, values);

    // Always answers success with an empty object, whatever the registration did.
    final JSONObject ret = new JSONObject();
    return BridgeResultHelper.success(ret);
  }

  /**
   * 获取实验值
   */
  @BridgeMethod(value = "getExperimentValue", sync = "SYNC")
  public JsBridgeResult getExperimentValue(@BridgeParam("key") String key, @BridgeParam("exposure") String valueInfo) {
    String value = ModuleManager.INSTANCE.getService(IABTestService.class).getExperimentValue(key);
    JSONObject info = new JSONObject();
    try {
      // org.json drops the key when the value is null, so an unknown experiment gives a success
      // result without "result".
      info.put("result", value);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return BridgeResultHelper.success(info);
  }

  /**
   * Returns false when there is no context or when "params" is not a valid JSON object string. It
   * returns true when the event is logged and also when "params" is empty, in which case nothing
   * is sent. For example, {"event":"click","params":"{\"a\":1}"} logs "click" with {"a":1}, while
   * {"event":"click"} logs nothing but still returns true.
   */
  private boolean reportEvent(Context context, JSONObject params) {
    if (context == null) {
      return false;
    }
    String event = params.optString("event");
    String paramValue = params.optString("params");
    if (!TextUtils.isEmpty(paramValue)) {
      try {
        JSONObject json = new JSONObject(paramValue);
        AppLogNewUtils.onEventV3(event, json);
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }

    return true;
  }

  @BridgeMethod("executeCustomCallback")
  public void executeCustomCallback(
    @BridgeContext final JsBridgeContext ctx,
    @BridgeParam(value = "__all_params__") JSONObject params
  ) {

    WebViewService.logUtil.d("executeCustomCallback",String.valueOf(params));
    JSONObject ret = new JSONObject();
    // Answers asynchronously through ctx.callback: success with an empty object after onExecute
    // runs, or an error when no callback is registered.
    if (WebViewService.Companion.getExecuteCustomCallback() != null) {
      WebViewService.Companion.getExecuteCustomCallback().onExecute(params);
      ctx.callback(JsBridgeResult.Companion.createSuccessResult(ret, "success"));
    } else {
      ctx.callback(JsBridgeResult.Companion.createErrorResult("executeCustomCallback is null"));
    }
  }
}
