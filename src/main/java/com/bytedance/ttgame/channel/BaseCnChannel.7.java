package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import com.bytedance.ttgame.channel.openauth.DouYinOpenAuthManager;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.lib.AppLogNewUtils;
import gsdk.library.wrapper_smartrouter.k;
import org.json.JSONObject;

// Account and monitoring entry points of the channel. Each call is forwarded to the account
// service or to the monitor while entry and exit are recorded through the API monitor.
public class BaseCnChannel implements IRocketCnApi {
    /**
     * Stays null until a hot patch is loaded, and every method checks it first. While it is null,
     * PatchProxy.proxy returns null and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account calls are made on this field without a null check, so it must be set before any of
     * them is used. monitorEvent, onEvent, onLaunchEvent and openDouyinAuthRequest never touch it.
     */
    private IAccountService accountService;
    /**
     * Every forwarded call is wrapped in an onApiEnter/onApiExit pair. The strings passed must
     * name this interface, this class, the method, its parameter types and its return type exactly
     * as declared.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // A non-null result means a patch handled the call. The method then returns at once, so
        // neither the account service nor the API monitor sees the call.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5801a6bb14eead752933272403a4697c") != null) {
            return;
        }
        // onApiExit is reached only when the forwarded call returns normally. An exception thrown
        // by the account service leaves an entry with no matching exit.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginVistor(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginWithAuthCode(Activity activity, int type, String authCode, IAccountCallback<UserInfoResult> callback) {
        // The argument array holds only objects, so the int is boxed before it goes to the patch
        // lookup.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), authCode, callback}, this, changeQuickRedirect, false, "d40ea17e94c06d5b4e2c83fe9d937203") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginWithAuthCode(activity, type, authCode, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5090691ee8f523f4aacbb717f5060b57") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "logout", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.logout(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "logout", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{serviceName, category, metric, extra}, this, changeQuickRedirect, false, "7a520d67ee9d756265e5acb8903d096d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // Goes to the MonitorManager singleton rather than the account service, so this call works
        // whatever state accountService is in.
        MonitorManager.INSTANCE.monitorEvent(serviceName, category, metric, extra);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "375afe4098a3619197d9c952b29272b9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        accountService.onAccountStatusChangedListener(activity, listener);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "4e0677bf91333ddde40a6af3b92683fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        accountService.onActivityResult(requestCode, resultCode, intent);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "5ab14f90f72722bef51e4d12b01e8893") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
        accountService.onActivityResultForCurrent(activity, requestCode, resultCode, intent);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{eventName, params}, this, changeQuickRedirect, false, "55e796bdde1d69da9cec820d954d0760") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // Event name and params are passed to AppLogNewUtils unchanged, with no check on either.
        AppLogNewUtils.onEventV3(eventName, params);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void onLaunchEvent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5ecd397eb2035c07fe75dc4ac39dcf26") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
        EventUtil.onLaunchEvent(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, "3a9a9ed72d7478ae494cf14d633ff381") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
        accountService.onNewIntent(activity, intent);
        // intent and its data are read here without a null check, so a null intent throws. This
        // happens after the account service has already received it. Routing is skipped when the
        // intent has no data URI, or when the activity class has no canonical name, as with
        // anonymous and local classes.
        if (intent.getData() != null && activity.getClass().getCanonicalName() != null) {
            String scheme = intent.getData().getScheme();
            // Route the incoming link only when it reaches the configured main activity
            if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mainActivityName) && RouterUtil.isRouteMatch(scheme)) {
                // The whole data URI, as a string, is passed on with the activity.
                k.a(activity, intent.getData().toString()).a();
            }
            // This branch returns early, so onApiExit is written out on each path. Either way exit
            // is recorded exactly once per call.
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
            return;
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
    }

    @Override
    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "65c2efc5e90686ab505f492f3f126300") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
        accountService.onRestart(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        // Methods that return an int keep the patch result, because a patched call must still
        // return a value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "e0435ba4009b9209269b5ff9a9bf8481");
        if (proxy != null) {
            // The patch result is cast to Integer and unboxed. A patch for this method must
            // therefore return a non-null Integer, or the cast or unboxing throws.
            return ((Integer) proxy.result).intValue();
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // The account service's return value is held in a local so that onApiExit can be recorded
        // before the value goes back.
        int openAccountManagementPanel = accountService.openAccountManagementPanel(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openAccountManagementPanel;
    }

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

    @Override
    public void openDouyinAuthRequest(@NonNull Activity activity, @NonNull ICallback<DouyinAuthResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "81b80f19e10dba9398300cd8b8d4c891") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The auth result is delivered later through the callback, not through a return value.
        DouYinOpenAuthManager.openDouYinAuthRequest(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "c20971f869d87c141df02066ea698037") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
        accountService.openProtocolPanel(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
    }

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

    /**
     * This overload takes an extra boolean. The monitor's parameter type array is what tells it
     * apart from the two-argument openUserCenter: {"Activity", "boolean", "IAccountCallback"}
     * here, against {"Activity", "IAccountCallback"} there.
     */
    @Override
    public int openUserCenter(Activity activity, boolean enable, IAccountCallback<UserInfoResult> callback) {
        // The boolean goes into the argument array as a Byte: true becomes 1 and false becomes 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Byte(enable ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "8514d8995d2be69dca77debc00248854");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // The return type recorded here is "int", matching the declared signature. The void
        // methods record "void" instead.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = accountService.openUserCenter(activity, enable, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }
}
