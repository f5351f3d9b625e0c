/*
 * Builds the Bundle of device, account, attribution and environment fields that is set as
 * TeaAgent's header for app logging. init must run first, because buildReportBundle calls
 * appContext.getPackageName() directly. IAdjustService and IAppsFlyerService are found by
 * reflection in the static initializer, so a missing module only leaves its lookup methods null
 * and its ids come from IGameSdkConfigService instead. setLocation adds location keys to a fresh
 * bundle and keeps it as the last bundle. The emulator flag is read from the cache, or else from
 * ISecureService, and kept in static fields once it is a definite "0" or "1".
 */
package gsdk.impl.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

import gsdk.library.wrapper_applog.TeaAgent;
import timber.log.Timber;

public class ServiceBundleBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String ENV_ONLINE = "online";
    public static final String ENV_SANDBOX = "sandbox";
    public static final String ENV_BOE = "boe";
    /**
     * Starts empty and is replaced only by setLocation, so getLastBundle returns an empty Bundle
     * until setLocation has run; reportLaunchInfo does not update it.
     */
    private static Bundle extras = new Bundle();
    private static Context appContext;
    private static SdkConfig sdkConfig;
    public static final String APPSFLYER_ID_KEY = "appsflyer_id";

    /**
     * Holds "0" or "1" once known; any other value, including the initial null, makes
     * buildReportBundle read it again.
     */
    private static String emulatorFlag;
    private static String emulatorType;

    /**
     * Plain static assignment; a later call replaces both values for every following bundle.
     */
    public static void init(Context context, SdkConfig config){
        appContext = context;
        sdkConfig = config;
    }

    private static Class adjustServiceClass;
    private static Method adjustGetAdidMethod;
    private static Class appsFlyerServiceClass;
    private static Method appsFlyerUidMethod;

    static {
        // Lookups run in order, so a missing IAdjustService also skips the IAppsFlyerService
        // lookup and leaves both pairs null, while a missing IAppsFlyerService leaves only its own
        // pair null.
        try {
            adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
            adjustGetAdidMethod = adjustServiceClass.getDeclaredMethod("getAdid");
            appsFlyerServiceClass = Class.forName("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService");
            appsFlyerUidMethod = appsFlyerServiceClass.getDeclaredMethod("getAppsFlyerUID", Context.class);
        } catch (Exception e){
          Timber.tag("gsdk_appslog").e("IAdjustService or IAppsFlyerService do not found");
        }
    }

    public static String getAdjustAdid(){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"4d21e00b77691795d19c192f0cd1d75b");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // Returns null when the method was not found or the call throws; buildReportBundle
            // then falls back to IGameSdkConfigService.getAdid().
            if(adjustGetAdidMethod != null){
                Object service = ModuleManager.INSTANCE.getService(adjustServiceClass);
                String adid = (String) adjustGetAdidMethod.invoke(service);
                return adid;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppsFlyerUid(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,"f4a6024fb5244518550100efd9d92b5b");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // Same contract as getAdjustAdid, with the context passed through to the service.
            if(appsFlyerUidMethod != null){
                Object service = ModuleManager.INSTANCE.getService(appsFlyerServiceClass);
                String uid = (String) appsFlyerUidMethod.invoke(service, context);
                return uid;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void reportLaunchInfo() {
        if (PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"c4761a28afa4860ddc75b88c40cb1f4b") != null) {
            return;
        }
        // Each call builds a fresh bundle without location fields and does not store it in extras.
        TeaAgent.setHeaderBundle(buildReportBundle());
    }

    /**
     * 设置地理位置信息，以便AppLog正确采集地理位置信息
     * @param country 国家名称
     * @param province 州名称
     * @param city  城市名称
     */
    public static void setLocation(String country, String province, String city, String countryCode) {
        if (PatchProxy.proxy(new Object[]{country,province,city,countryCode},null,changeQuickRedirect,true,"bc843676c228a1a93c31ff43e4a422c4") != null) {
            return;
        }
        // Starts from a freshly built bundle, so every base field is re-read before the location
        // keys are added.
        Bundle bundle = buildReportBundle();
        if (FlavorUtilKt.isCnFlavor()) {
            bundle.putString("country", country);
        } else {
            // Outside the cn flavor the country is the lowercased code, so "US" becomes "us" and a
            // null code becomes an empty string.
            bundle.putString("country",countryCode != null ? countryCode.toLowerCase() : "");
        }
        bundle.putString("province", province);
        bundle.putString("city", city);
        TeaAgent.setHeaderBundle(bundle);
        // Stored only after the header is set, so getLastBundle reflects the latest location sent.
        extras = bundle;
    }

    /**
     * 获取渠道包
     */
    public static String getChannel(Context context, SdkConfig config){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,config},null,changeQuickRedirect,true,"6e0f60216b15e373a41e3a9d754306dc");
        if (result != null) {
            return (String) result.result;
        }
        // Null context or config gives an empty channel rather than an exception.
        if (context == null || config == null) {
            return "";
        }

        if ("cn".startsWith("cn")){
            // Priority is the pango link channel, then channel_data, then channel, then the "bsdk"
            // default.
            String pangoLinkChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(context);
            if(!TextUtils.isEmpty(pangoLinkChannel)){
                return pangoLinkChannel;
            }

            if (!TextUtils.isEmpty(config.channel_data)) {
                return config.channel_data;
            }

            return StringUtil.isNullOrEmpty(config.channel) ? "bsdk" : config.channel;
        }else {
            String pangoLinkChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(context);
            if(!TextUtils.isEmpty(pangoLinkChannel)){
                return pangoLinkChannel;
            }

            if (!TextUtils.isEmpty(config.channel_data)) {
                return config.channel_data;
            }
            return StringUtil.isNullOrEmpty(config.channel) ? "GooglePlay" : config.channel;
        }
    }


    public static Bundle getLastBundle() {
        return extras;
    }

    /**
     * Sandbox wins when both flags are set; with no config from init the result is online.
     */
    private static String getEnvironment(){
        if(sdkConfig == null){
           return ENV_ONLINE;
        }
        if(sdkConfig.mIsSandBox){
            return ENV_SANDBOX;
        }
        if(sdkConfig.mIsBoe){
            return ENV_BOE;
        }
        return ENV_ONLINE;
    }

    private static Bundle buildReportBundle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,"c53ca2038099d6c9019fd48cc055bb95");
        if (result != null) {
            return (Bundle) result.result;
        }
        // The user id is pushed to TeaAgent only when it is non-zero, so a zero id leaves any
        // earlier value in place.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId() != 0) {
            TeaAgent.setUserId(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId());
        }
        Bundle bundle = new Bundle();
        String adjustAdid = getAdjustAdid();
        String appsFlyerUid = getAppsFlyerUid(appContext);
        // The reflective id is preferred; a null or empty one falls back to the value held by
        // IGameSdkConfigService, and the AppsFlyer id below does the same.
        bundle.putString("adjust_id", StringUtil.isNullOrEmpty(adjustAdid) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid() : adjustAdid);
        bundle.putString(APPSFLYER_ID_KEY, StringUtil.isNullOrEmpty(appsFlyerUid) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID() : appsFlyerUid);
        bundle.putString("real_package_name", appContext.getPackageName());
        // 1 when a unique id is present, 0 when it is null or empty.
        bundle.putInt("user_is_login",TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()) ? 0 : 1);
        bundle.putInt("ban_odin", 1);
        bundle.putString("unique_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUniqueIdLast());
        bundle.putString("gm_patch_version",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        if(sdkConfig != null){
            // channel_op is left out entirely when init has not supplied a config.
            bundle.putString("channel_op", sdkConfig.getChannelOp());
        }
        bundle.putString("gsdk_version",FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        bundle.putString("environment",getEnvironment());
        bundle.putString("app_version_minor", AppInfoUtil.getAppVersionName(appContext));

        // The read is repeated until it gives a definite flag. For example, an empty cache returns
        // the "-1" default, which is kept but not added to the bundle, and is read again next
        // time; once the cache holds "1", later builds skip the read.
        if (!"0".equals(emulatorFlag) && !"1".equals(emulatorFlag)) {
            try {
                emulatorFlag = (String) ModuleManager.INSTANCE.getService(ICacheService.class).get(EmulatorChecker.KEY_IS_EMULATOR, "-1");
                emulatorType = (String) ModuleManager.INSTANCE.getService(ICacheService.class).get("emulator_type", "");
            } catch (Exception e) {
                Timber.tag("gsdk_appslog").e("通过ICacheService获取模拟器参数获取有误: " + e.toString());
                try {
                    // This path runs only if a cache read throws. The result passes through
                    // String.valueOf, so it reaches the bundle only when its text is exactly "0"
                    // or "1".
                    emulatorFlag = String.valueOf(ModuleManager.INSTANCE.getService(ISecureService.class).getIsEmulatorResult());
                    emulatorType = ModuleManager.INSTANCE.getService(ISecureService.class).getEmulatorType();
                } catch (Exception e2) {
                    emulatorFlag = "-1";
                    emulatorType = "";
                    Timber.tag("gsdk_appslog").e("通过ISecureService获取模拟器参数获取有误: " + e2.toString());
                }
            }
            Timber.tag("gsdk_appslog").i("is_emulator: " + emulatorFlag + " emulator_type: " + emulatorType);
        }
        // Both emulator keys are added only for a definite flag, so an unknown state leaves them
        // out rather than sending "-1".
        if ("0".equals(emulatorFlag) || "1".equals(emulatorFlag)) {
            bundle.putString("is_emulator", emulatorFlag);
            bundle.putString("emulator_type", emulatorType);
        }

        return bundle;
    }



}
