package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * IRocketCnApi implementation that forwards calls to the account service or to helper managers,
 * with API enter and exit monitoring.
 */
public class BaseCnChannel implements IRocketCnApi {

    /**
     * Hot-patch hook checked by every method below. When PatchProxy returns a non-null result, the
     * patch has handled the call and the body, including monitoring, is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DeepLinkUrlCallback mDeepLinkUrlCallback;

    private IAccountService accountService;

    /**
     * Each forwarding method brackets its call with onApiEnter/onApiExit. The strings name the
     * interface, this class, the method, its parameter types and its return type, so they must be
     * kept in step when a signature changes.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void getLatestUserInfo(Activity context, ILoginInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "6009031ddce17ba922652d0a9c6313f8") != null) {
            return;
        }
        // onApiExit is not in a finally block, so if the delegated call throws, only the enter
        // event is recorded.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        accountService.getLatestUserInfo(context, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "326a8979bc61e64c3cfe8e33b87342ca");
        if (result != null) {
            // The patch result is returned in place of the account service's answer.
            return (LatestUserInfo) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        LatestUserInfo latestUserInfoSync = accountService.getLatestUserInfoSync();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfoSync;
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "9ff05709250f48e568fd28be4483818d");
        if (result != null) {
            // The patch must supply a non-null Float here, since the cast result is unboxed to
            // float.
            return (Float) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        float screenBrightness = Manager.getScreenBrightness(activity);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        return screenBrightness;
    }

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
     * Returns the first type argument of the nearest parameterized superclass. For example, with A
     * extends B<String> and B extends BaseCnChannel, the walk passes A, stops at B<String>, and
     * returns String.
     */
    protected Type getType(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bed9348867595d35db76277b16e198ce");
        if (result != null) {
            return (Type) result.result;
        }
        // Walk up plain superclasses until a parameterized one (or BaseCnChannel itself) is reached
        Class<?> subClass = getClass();
        Type type = subClass.getGenericSuperclass();
        while (type instanceof Class && !type.equals(BaseCnChannel.class)){
            subClass = (Class<?>)type;
            type = subClass.getGenericSuperclass();
        }
        // Only BaseCnChannel itself can stop the loop as a plain Class, which means no generic
        // superclass lay between it and the runtime class.
        if (type instanceof Class){
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType)type;
        // Only index 0 is read, so any further type arguments are ignored.
        return parameterizedType.getActualTypeArguments()[0];
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "47218aad48ef60c40441c3108844feec") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
        // The intent must be non-null; it is dereferenced without a check.
        String action = intent.getAction();
        Uri appLinkData = intent.getData();
        // Logged at verbose level before filtering, so intents that are ignored still appear in
        // the log.
        Timber.tag("handleIntent").v("appLinkData=" + appLinkData);
        // The deep link is delivered only for ACTION_VIEW intents that carry data while a callback
        // is set. Anything else passes through silently.
        if (Intent.ACTION_VIEW.equals(action) && appLinkData != null && mDeepLinkUrlCallback != null) {
            mDeepLinkUrlCallback.onResult(appLinkData.toString());
        }
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"}, "void");
    }

    @Override
    public void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> iCallback) {
        // The int is boxed because the patch hook takes its arguments as an Object array.
        if (PatchProxy.proxy(new Object[]{new Integer(type), iCallback}, this, changeQuickRedirect, false, "7147f5d9ea4c76b3449a0ecd8c7fb05f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.hasOpenFriendChainPermission(type, iCallback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "c9ffebb1e207b7314928c900d134448f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        // Registration and removal are delegated to Manager. Any receiver it registers here is
        // removed by headsetUnregisterReceiver through the same Manager.
        Manager.headsetRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    @Override
    public void headsetUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "87e7348a8147b72329d2d4a7cd1f91e5") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
        Manager.headsetUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
    }
}
