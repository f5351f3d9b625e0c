package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import gsdk.impl.main.SdkConfigHolder;
import gsdk.library.wrapper_apm.ApmCustomInfo;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Implements IRocketCnApi by handing each call to the account service, DebugFlagManager, Manager
 * or the monitor log service. Every method follows the same order: Robust patch check, then
 * onApiEnter, the delegated call, and onApiExit. If the delegated call throws, onApiExit is
 * skipped, so every enter has a matching exit only for calls that return normally.
 */
public class BaseCnChannel implements IRocketCnApi {
    /**
     * Robust sets this static field when a patch covering this class is loaded. While it is unset,
     * every PatchProxy check below falls through to the normal method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One monitor per channel instance. Each method passes the same module, interface, class,
     * method, parameter-type and return-type strings to enter and exit, so keep both calls
     * identical when renaming a method or changing its signature.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Starts QR-code login for the given scheme; the result arrives through the callback.
     */
    @Override
    public void scanQRCodeLogin(@NotNull Context context, @NotNull String scheme, IQRCodeLoginCallback callback){
        // A non-null result means a patched implementation has already handled the call, so the
        // original body must not run. Each method passes its own key string, which must stay
        // unique to that method.
        if (PatchProxy.proxy(new Object[]{context, scheme, callback}, this, changeQuickRedirect, false, "a9b9ac8f0608bc3ce67b60bdee3d58fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        accountService.scanQRCodeLogin(context,scheme,callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
     }

    /**
     * Forwards an SDK monitor event after stamping the configured app id onto it. This is the only
     * method here that catches exceptions, so its onApiExit is always reached.
     */
    @Override
    public void sdkMonitorEvent(String logName, JSONObject log,JSONObject appends,JSONObject filter){
        if (PatchProxy.proxy(new Object[]{logName, log, appends, filter}, this, changeQuickRedirect, false, "5c9eb5f7ef4b08e6afc4afc003ab9213") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        try {
            // The app id is written into the caller's own JSONObject, and put replaces any
            // existing "app_id" value. A null log is passed on without it.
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
     * The ticket and page URL are passed through unchanged; this method does not check them.
     */
    @Override
    public void secondRealNameVerify(Activity activity, String anti_addiction_ticket, String secondary_auth_page_url, IAccountCallback<UserInfoResult> callover) {
        if (PatchProxy.proxy(new Object[]{activity, anti_addiction_ticket, secondary_auth_page_url, callover}, this, changeQuickRedirect, false, "1a01a4187834c053bc763b77c079f151") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.secondRealNameVerify(activity, anti_addiction_ticket, secondary_auth_page_url , callover);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void sendcode(Activity activity, String mobile) {
        if (PatchProxy.proxy(new Object[]{activity, mobile}, this, changeQuickRedirect, false, "0dc1b41690c2fe6fb2506c1b2c80860c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity", "java.lang.String"}, "void");
        accountService.sendcode(activity, mobile);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity", "java.lang.String"}, "void");
    }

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
     * Passes the flag and host straight through. Switching off also goes through setBoeflag and is
     * not a separate stop call.
     */
    @Override
    public void setBoe(Context context, boolean open, String host){
        // Primitive arguments are boxed for the patch proxy, with a boolean encoded as a Byte of 1
        // or 0. setDebug, setSandbox and showFriendChainInfo use the same encoding.
        if (PatchProxy.proxy(new Object[]{context, new Byte(open ? (byte) 1 : (byte) 0), host}, this, changeQuickRedirect, false, "1cb31edeb0baf9f0bd0f32773d2711a7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
        DebugFlagManager.get().setBoeflag(context,open,host);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> aIAccountCallback) {
        if (PatchProxy.proxy(new Object[]{activity, password, aIAccountCallback}, this, changeQuickRedirect, false, "783a288c6bf0d0509d48eedb548e0945") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.setCurrentPhonePassword(activity, password, aIAccountCallback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
     }

    /**
     * true starts debug mode and false stops it, so calling with false is the way to leave debug
     * mode.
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
     * Only stores the callback and invokes nothing. A later call replaces the earlier one, and
     * null clears it.
     */
    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback mDeepLinkUrlCallback){
        if (PatchProxy.proxy(new Object[]{mDeepLinkUrlCallback}, this, changeQuickRedirect, false, "3c2d4122678fcf6502f73053715b88b6") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        this.mDeepLinkUrlCallback = mDeepLinkUrlCallback;
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
     }

    /**
     * Persists the GM patch version, then tags APM with the value the config service reports
     * rather than the argument itself.
     */
    @Override
    public void setGMPatchVersion(Context context, String version) {
        if (PatchProxy.proxy(new Object[]{context, version}, this, changeQuickRedirect, false, "2d0ed4ad132fa5d843c940e2cfa9f16b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, "void");
        // The preference is written before the service is queried, so a service that reads this
        // preference sees the new version.
        SpUtil.setSharedPreferences("gm_patch_version", version, context);
        // If the service does not read this preference, the APM tag and the stored value can
        // differ.
        ApmCustomInfo.getInstance().put("gm_patch_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, "void");
     }

    @Override
    public void setGameInfo(Context context, JSONObject gameInfo) {
        if (PatchProxy.proxy(new Object[]{context, gameInfo}, this, changeQuickRedirect, false, "b666e0c75b11e8ca621eccd0b7bc3e68") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
        PermissionUserActionHelper.setGameInfo(context, gameInfo);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
     }

    @Override
    public void setLoginCode(String loginCode, IAccountCallback<ExchangeTokenResponse> aIAccountCallback){
        if (PatchProxy.proxy(new Object[]{loginCode, aIAccountCallback}, this, changeQuickRedirect, false, "9e8a68a5a1e37c7ae9987ecb31a33ec8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.setLoginCode(loginCode,aIAccountCallback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Same start/stop pattern as setDebug, applied to the sandbox flag.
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

    @Override
    public void setScreenBrightness(Activity activity, float value) {
        // The float is boxed as a Float for the proxy. The value reaches Manager unchanged, and
        // this method does not range-check it.
        if (PatchProxy.proxy(new Object[]{activity, new Float(value)}, this, changeQuickRedirect, false, "a6e30885446e1511001afcf15a664dea") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
        Manager.setScreenBrightness(activity,value);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
     }

    @Override
    public void showFriendChainInfo(int type, boolean showChain, ICallback<FriendChainInfoResult> callback) {
        // type is boxed as an Integer and showChain as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(showChain ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "6359acd66c0e9ce0102fa122dd713e67") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.showFriendChainInfo(type, showChain, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void switchLogin(Activity aActivity, ISwitchCallback<UserInfoResult> iswitchcallback) {
        if (PatchProxy.proxy(new Object[]{aActivity, iswitchcallback}, this, changeQuickRedirect, false, "ed954563e2bdd29d2823723b9f92ebe0") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        accountService.switchLogin(aActivity,iswitchcallback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
     }

    @Override
    public void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activationCode, callback}, this, changeQuickRedirect, false, "0ec70e6a6b67ba695fc19946c951e446") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.verifyActivationCodeWithoutUI(activationCode,callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
    /**
     * Supplies appInfo.appId to sdkMonitorEvent. Subclasses can read and set it.
     */
    protected SdkConfigHolder.InitConfig config;
    /**
     * Written only by setDeepLinkUrlCallback.
     */
    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    /**
     * Every account method here delegates to this field.
     */
    private IAccountService accountService;
}
