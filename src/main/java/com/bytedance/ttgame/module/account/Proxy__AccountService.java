/*
 * Implements IAccountService by wrapping a single AccountService and sending every overridden
 * method down the same three-step path. Each method first offers its arguments to
 * PatchProxy.proxy, together with the static changeQuickRedirect and a key string of its own. A
 * non-null PatchProxyResult ends the call there, and a method with a return value returns that
 * result's cast result field instead. Otherwise the call to AccountService is bracketed by
 * onProxyApiEnter and onProxyApiExit on the wrapped service's moduleApiMonitor, which receive the
 * module label, interface and implementation class names, method name, parameter type names and
 * return type name as string literals. The only state is the wrapped AccountService, owned by each
 * wrapper, plus the static patch hook shared by all instances.
 */
package com.bytedance.ttgame.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Methods keep the interface's parameter order in three places: the Object[] for the patch layer,
 * the type-name array for the monitor and the delegate call. Primitives are boxed only for the
 * patch layer, and AccountService always receives the original values.
 */
public class Proxy__AccountService
        implements IAccountService
{

    /**
     * Static, so one value is shared by every instance of the wrapper. It is passed unchanged as
     * the third argument of each PatchProxy.proxy call, so whatever it holds when a method runs is
     * what the patch layer is given for that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one delegate this wrapper owns, created when the wrapper is constructed. Every
     * forwarding method dereferences its moduleApiMonitor before calling it, so if that field is
     * null at that moment the enter call throws NullPointerException before the delegate runs.
     */
    private AccountService proxy = new AccountService();

    /**
     * Returns the wrapped AccountService typed as the interface. Calls made on the returned object
     * skip both the patch check and the enter/exit monitoring, because those steps exist only in
     * this wrapper's methods.
     */
    public IAccountService getProxy()
    {
        return this.proxy;
    }

    /**
     * Void methods test only whether PatchProxy.proxy returns non-null and ignore the contents of
     * the result. Any non-null result from the patch layer therefore suppresses the AccountService
     * call and both monitor events.
     */
    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback callback)
    {
        // A fresh Object[] is built on every call, holding activity and then callback in
        // declaration order. The key string is specific to this method, and false is passed as the
        // fourth argument here, as in all the other methods of this class.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "50772e02286d3da7be8987173aedcf96") != null) {
            return;
        }
        // Sent before delegating, naming the parameter types fully qualified and the return type
        // as void. Nothing derives these literals from the signature, so a change to the signature
        // needs the same change to the strings in both monitor calls.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "autoLoginWithPoorNetwork", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Forwarded unchanged, including the callback, so any outcome reaches the caller through
        // that callback and not through this method.
        this.proxy.autoLoginWithPoorNetwork(activity, callback);
        // Recorded only after the delegate returns normally. An exception from AccountService
        // propagates past this point, and the monitor then sees an enter event with no matching
        // exit.
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "autoLoginWithPoorNetwork", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Same void pattern, but the callback is the framework ICallback rather than IAccountCallback.
     * The type-name array therefore names
     * com.bytedance.ttgame.framework.module.callback.ICallback, which separates the two callback
     * kinds in monitor records.
     */
    @Override
    public void canSupportRealNameWithDouyin(Activity activity, ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "b59e5353ef9d0a80f8852d0d40b14ade") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "canSupportRealNameWithDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.canSupportRealNameWithDouyin(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "canSupportRealNameWithDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Single-argument void forwarder. The JSONObject travels as the one element of the Object[]
     * and is handed to AccountService as the same reference, so any mutation made by a patch or by
     * the delegate is visible to the caller.
     */
    @Override
    public void channelGeneralAction(JSONObject params)
    {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "01346d3c5b2d764c50efea5c11836e17") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", new String[]{"org.json.JSONObject"}, "void");
        this.proxy.channelGeneralAction(params);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "channelGeneralAction", new String[]{"org.json.JSONObject"}, "void");
    }

    /**
     * In boolean methods the patch result becomes the answer: result.result is cast to Boolean and
     * auto-unboxed. A patch must store a Boolean there, because null throws NullPointerException
     * on unboxing and another type throws ClassCastException.
     */
    @Override
    public boolean checkHasBindHuoShan()
    {
        // With no parameters, the patch layer receives an empty Object[] and the monitor an empty
        // String[]. The return type is recorded as the primitive keyword boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9b564359320542235a8111fb18f2a102");
        if (result != null) {
            // Reached only when a patch handled the call. Neither monitor event nor AccountService
            // runs on this path, so monitor data counts only unpatched calls.
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindHuoShan", new String[0], "boolean");
        // The answer is kept in a local so the exit record can be sent after the call and before
        // returning. Returning the call expression directly would leave no point at which to emit
        // the exit event.
        boolean hasBindHuoShan = this.proxy.checkHasBindHuoShan();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindHuoShan", new String[0], "boolean");
        return hasBindHuoShan;
    }

    /**
     * Same shape as the preceding boolean check, with its own key and method-name literal.
     * Patching this key leaves the sibling checks still going to AccountService.
     */
    @Override
    public boolean checkHasBindTapTap()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da0ccfe63b006b957ce0dbe6ecb3d902");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", new String[0], "boolean");
        boolean hasBindTapTap = this.proxy.checkHasBindTapTap();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindTapTap", new String[0], "boolean");
        return hasBindTapTap;
    }

    /**
     * Third boolean check of the same form. Example: if the patch layer returns a result holding
     * Boolean.TRUE, the method returns true at once, and neither onProxyApiEnter nor
     * AccountService is called.
     */
    @Override
    public boolean checkHasBindXiGua()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b739cb4eeb487acb38f19fe02cd0825e");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindXiGua", new String[0], "boolean");
        boolean hasBindXiGua = this.proxy.checkHasBindXiGua();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkHasBindXiGua", new String[0], "boolean");
        return hasBindXiGua;
    }

    /**
     * Forwards an Activity and a framework ICallback unchanged. Because the method is void, the
     * answer reaches the caller only through the callback.
     */
    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "e17b90d42aba93a0294cafe2510d0eb2") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.checkIsNeedChannelUpgrade(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkIsNeedChannelUpgrade", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Three arguments, with the phone String between activity and callback in the Object[], the
     * type-name array and the delegate call. All three orders must stay aligned with the interface
     * signature.
     */
    @Override
    public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, phone, callback}, this, changeQuickRedirect, false, "06ef824979afeb76e670c2338b26a357") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkPhoneHasPassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.checkPhoneHasPassword(activity, phone, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkPhoneHasPassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * No argument is checked here. A null activity or callback therefore reaches the patch layer
     * and then AccountService exactly as given.
     */
    @Override
    public void checkRealNameResult(Activity activity, ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "cac76c3ede14f5fd7b0534fc9e31e2e6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkRealNameResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.checkRealNameResult(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "checkRealNameResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards to the AccountService method of the same name. Like the other login entry points it
     * returns nothing and leaves the outcome to the IAccountCallback.
     */
    @Override
    public void cloudGameLogin(Activity activity, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "a544816295513b4da1c6ef9d824f28f2") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.cloudGameLogin(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Passes the CpUploadInfo through by reference. The wrapper neither inspects nor copies it
     * before the patch check or the delegate call.
     */
    @Override
    public void createNewRole(Activity activity, CpUploadInfo info)
    {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "7a16cf8c53ed1c477e37d1318d1758f2") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createNewRole", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.proxy.createNewRole(activity, info);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createNewRole", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * The int requestCode is boxed with Integer.valueOf for the Object[]. The two arrays go in as
     * single elements rather than being spread out, so the patch layer sees four entries:
     * activity, Integer, String[], int[].
     */
    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
        // Example: requestCode 7 with two permissions gives an Object[] of length four, not five
        // or six, because each array counts as one element.
        if (PatchProxy.proxy(new Object[] { activity, Integer.valueOf(requestCode), permissions, grantResults }, this, changeQuickRedirect, false, "ed8ea2303b2b0f42cb8c025fb0dacd8c") != null) {
            return;
        }
        // Array parameters are named with a [] suffix (java.lang.String[] and int[]) and
        // requestCode as int. The names follow the declared signature, not the boxed form handed
        // to PatchProxy.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        this.proxy.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    /**
     * Same shape as createNewRole: an Activity and a CpUploadInfo forwarded unchanged between the
     * enter and exit records, under their own key and name literal.
     */
    @Override
    public void enterGame(Activity activity, CpUploadInfo info)
    {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "7eafc56e8e5b8add3426ee9b0615b3d6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "enterGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.proxy.enterGame(activity, info);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "enterGame", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * Takes a Context rather than an Activity, so the first type name in both monitor calls is
     * android.content.Context. The IExitCallback is handed through untouched.
     */
    @Override
    public void exit(Context context, IExitCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "3363407a7157cd187569fed380f8a911") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "exit", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"}, "void");
        this.proxy.exit(context, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "exit", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"}, "void");
    }

    /**
     * Methods returning objects cast result.result to the declared type. A patch may put null
     * there, and that null is returned to the caller unchanged, which the boolean and int methods
     * cannot do because they unbox.
     */
    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext()
    {
        // The patch result is checked before anything else, so a patched call returns without
        // touching the monitor or AccountService.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f67442af6c81f18979f8691824479363");
        if (result != null) {
            return (BsdkUserInfoContext) result.result;
        }
        // The return type is given as a fully qualified class name rather than a primitive
        // keyword, and the same string is repeated in the exit call.
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", new String[0], "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        BsdkUserInfoContext userInfoContext = this.proxy.fetchBsdkUserInfoContext();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", new String[0], "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        return userInfoContext;
    }

    /**
     * The int type is boxed for the patch layer but passed as a primitive to AccountService.
     * Example: type 2 appears as Integer.valueOf(2) in the Object[] and as "int" in the type-name
     * array, while the delegate receives 2.
     */
    @Override
    public void getAuthCode(Activity activity, int type, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(type), callback}, this, changeQuickRedirect, false, "58969840b2a0b76b917d8bc44598b8b3") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAuthCode", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.getAuthCode(activity, type, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAuthCode", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * String getter with no parameters. A patched result is cast to String, and a null from either
     * the patch or AccountService reaches the caller as null.
     */
    @Override
    public String getAwemeSecPlatformUid()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "940cf5a75d3cf7d016b39d580080c715");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAwemeSecPlatformUid", new String[0], "java.lang.String");
        String awemeSecPlatformUid = this.proxy.getAwemeSecPlatformUid();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getAwemeSecPlatformUid", new String[0], "java.lang.String");
        return awemeSecPlatformUid;
    }

    /**
     * Returns the IChannel from AccountService, or the patch result cast to IChannel. A patch
     * object of any other type fails with ClassCastException here, before any monitor event is
     * sent.
     */
    @Override
    public IChannel getChannel()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e4bdd14ddbf3fdaab42701c1328f612b");
        if (result != null) {
            return (IChannel) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getChannel", new String[0], "com.bytedance.ttgame.channelapi.IChannel");
        IChannel channel = this.proxy.getChannel();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getChannel", new String[0], "com.bytedance.ttgame.channelapi.IChannel");
        return channel;
    }

    /**
     * Void counterpart of getLatestUserInfoSync, with the ILoginInfoCallback passed through. The
     * exit record marks only the return of the delegate call, which need not coincide with the
     * callback being invoked.
     */
    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "47b0805198d63439efab69195725b89e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        this.proxy.getLatestUserInfo(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    /**
     * Returns LatestUserInfo directly. With no arguments, the patch layer receives an empty
     * Object[] along with the key string, the hook and this instance.
     */
    @Override
    public LatestUserInfo getLatestUserInfoSync()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7f22c5b76f6d15506bfae001e426456a");
        if (result != null) {
            return (LatestUserInfo) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfoSync", new String[0], "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        LatestUserInfo latestUserInfo = this.proxy.getLatestUserInfoSync();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfoSync", new String[0], "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfo;
    }

    /**
     * One Context argument and a String result. The context reaches both the patch layer and
     * AccountService, and the String from whichever side handles the call is returned as it is.
     */
    @Override
    public String getSdkOpenId(Context context)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "7838e4040d9a7a3124ea663e2d611608");
        if (result != null) {
            return (String) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        String sdkOpenId = this.proxy.getSdkOpenId(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        return sdkOpenId;
    }

    /**
     * Starts with a primitive int, so the Object[] begins with Integer.valueOf(type) and the
     * type-name array with "int". There is no Activity or Context argument in this method.
     */
    @Override
    public void hasOpenFriendChainPermission(int type, ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), callback}, this, changeQuickRedirect, false, "51928e59b8fa66298bcf868d629df9d6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.hasOpenFriendChainPermission(type, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards initialization with a Context and an IAccountCallback. The monitor is read from the
     * wrapped AccountService before its init runs, so moduleApiMonitor must already be non-null
     * then, or the enter call throws.
     */
    @Override
    public void init(Context context, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "ecf8e88e55676227273aa5f2e6bf57d6") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.init(context, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards a Context and a deviceId String in that order. Neither value is checked, so
     * whatever deviceId is given reaches the patch layer and AccountService unchanged.
     */
    @Override
    public void initAfterDidReady(Context context, String deviceId)
    {
        if (PatchProxy.proxy(new Object[] { context, deviceId }, this, changeQuickRedirect, false, "548d5cc40f1a9b016375359c061fcc49") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", new String[]{"android.content.Context", "java.lang.String"}, "void");
        this.proxy.initAfterDidReady(context, deviceId);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * Same argument list as init, Context and IAccountCallback, but with its own key and name
     * literal. The patch layer and the monitor treat the two as separate entry points.
     */
    @Override
    public void initOnHomeActivity(Context context, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "378a31e389b1e2d3fa2994ea2a7924ab") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initOnHomeActivity", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.initOnHomeActivity(context, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initOnHomeActivity", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Single Context argument and a void result, so the Object[] and the type-name array each hold
     * exactly one entry.
     */
    @Override
    public void initOnHomeDestroyActivity(Context context)
    {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "76e96c46deccde84809bd9c8477d7116") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
        this.proxy.initOnHomeDestroyActivity(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initOnHomeDestroyActivity", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Boolean query with one String parameter. The name goes to both the patch layer and
     * AccountService, and any patched answer must be a Boolean for the unboxing cast to succeed.
     */
    @Override
    public boolean isAvailable(String name)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { name }, this, changeQuickRedirect, false, "599c1466cb6bd3ba5ab4c08727b31fe2");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isAvailable", new String[]{"java.lang.String"}, "boolean");
        boolean available = this.proxy.isAvailable(name);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isAvailable", new String[]{"java.lang.String"}, "boolean");
        return available;
    }

    /**
     * The answer comes either from the patch result or from AccountService, never from both. A
     * non-null patch result returns before the delegate is reached.
     */
    @Override
    public boolean isCanAutoLoginNoUI()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b3f07a7c22427c3f2c07ce1b0ad73580");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", new String[0], "boolean");
        boolean canAutoLoginNoUI = this.proxy.isCanAutoLoginNoUI();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", new String[0], "boolean");
        return canAutoLoginNoUI;
    }

    /**
     * Standard boolean shape. The local exists only so the exit record can be emitted between the
     * delegate call and the return.
     */
    @Override
    public boolean isCloudRuntime()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "991f38201dc083b6693c3fbde1b344e2");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCloudRuntime", new String[0], "boolean");
        boolean cloudRuntime = this.proxy.isCloudRuntime();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCloudRuntime", new String[0], "boolean");
        return cloudRuntime;
    }

    /**
     * Boolean check forwarded like the other binding checks. Its own key lets a patch replace this
     * one check alone.
     */
    @Override
    public boolean isCurrentAccountBindDY()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "643861cba54576b9821e7c5c4863ba93");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindDY", new String[0], "boolean");
        boolean currentAccountBindDY = this.proxy.isCurrentAccountBindDY();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindDY", new String[0], "boolean");
        return currentAccountBindDY;
    }

    /**
     * A patch result under this key affects only this method. The monitor still records enter and
     * exit for sibling checks that are not patched.
     */
    @Override
    public boolean isCurrentAccountBindPhone()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1e2359bc3c6b2aca68f66506c69f3cab");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindPhone", new String[0], "boolean");
        boolean currentAccountBindPhone = this.proxy.isCurrentAccountBindPhone();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindPhone", new String[0], "boolean");
        return currentAccountBindPhone;
    }

    /**
     * An exception thrown by AccountService here propagates to the caller after the enter record,
     * with no exit record and no value returned.
     */
    @Override
    public boolean isCurrentAccountBindTT()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b4af368a6ceda5f67774bb3fa1f59f3c");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindTT", new String[0], "boolean");
        boolean currentAccountBindTT = this.proxy.isCurrentAccountBindTT();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCurrentAccountBindTT", new String[0], "boolean");
        return currentAccountBindTT;
    }

    /**
     * The wrapper keeps no cached value, so each call goes through the patch check again and, if
     * unpatched, back to AccountService.
     */
    @Override
    public boolean isFirstLogin()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d9bf0630b8b0045afc69ed3c728d4816");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isFirstLogin", new String[0], "boolean");
        boolean firstLogin = this.proxy.isFirstLogin();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isFirstLogin", new String[0], "boolean");
        return firstLogin;
    }

    /**
     * Evaluated fresh on every call. Example: if AccountService answers false, the monitor sees
     * enter and then exit, and false is returned.
     */
    @Override
    public boolean isLogin()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cf0f2d9b09d801c6831fa999b794b133");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isLogin", new String[0], "boolean");
        boolean login = this.proxy.isLogin();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isLogin", new String[0], "boolean");
        return login;
    }

    /**
     * Boolean query in the standard shape, with the return type recorded as "boolean" in both
     * monitor events.
     */
    @Override
    public boolean isNeedPrivateVerify()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8f12f88256b5dd43e729c0b16ca64aa1");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isNeedPrivateVerify", new String[0], "boolean");
        boolean needPrivateVerify = this.proxy.isNeedPrivateVerify();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isNeedPrivateVerify", new String[0], "boolean");
        return needPrivateVerify;
    }

    /**
     * Synchronous boolean query. isVerifyV2 below takes an Activity and a listener and returns
     * nothing.
     */
    @Override
    public boolean isVerify()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cca1acf5d2fa53f22fdce07c349d72d4");
        if (result != null) {
            return (Boolean) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isVerify", new String[0], "boolean");
        boolean verify = this.proxy.isVerify();
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isVerify", new String[0], "boolean");
        return verify;
    }

    /**
     * Void, so any verification outcome reaches the caller only through the IRealVerifyListener,
     * which is forwarded as the second argument.
     */
    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener)
    {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "5da43f5a3338c54b783c0fa6409783f7") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
        this.proxy.isVerifyV2(activity, listener);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
    }

    /**
     * Forwards an Activity and an IAccountCallback. The wrapper never invokes the callback itself,
     * so when a patch takes over the call, only that patch can report back through it.
     */
    @Override
    public void login(Activity activity, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "79e574dae067ee4993e069dab62eba6b") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.login(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Two-argument login shape with its own key and method-name literal. The monitor tells it
     * apart from login only by that name string.
     */
    @Override
    public void loginDouyin(Activity activity, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "0ed630918a22df90047323974f40df5b") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginDouyin(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The int loginType is boxed as Integer.valueOf(loginType). The patch layer thus sees
     * activity, an Integer and the callback, while AccountService receives the primitive.
     */
    @Override
    public void loginNoUI(Activity activity, int loginType, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(loginType), callback}, this, changeQuickRedirect, false, "f8edcb69c028a0b6ef455cde20a67456") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginNoUI(activity, loginType, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The phone comes before the code in both the Object[] and the delegate call. Since both are
     * Strings, the compiler would not catch the two being swapped in one of those places.
     */
    @Override
    public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, phone, code, callback}, this, changeQuickRedirect, false, "894c42eb89e964be6ff8856bdc822c65") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginPhoneWithCode(activity, phone, code, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Same layout as loginPhoneWithCode, with password in place of code. The password String is
     * placed in the Object[] handed to the patch layer as well as passed to AccountService.
     */
    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String password, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, phone, password, callback}, this, changeQuickRedirect, false, "a7f5efa64f3262c2cc6e98f2eef4cc92") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginPhoneWithPassword(activity, phone, password, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Two-argument login forwarder. The interface and implementation class names are fixed
     * literals, so renaming either class requires updating these strings by hand.
     */
    @Override
    public void loginToutiao(Activity activity, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "05d95bd9f42c6566ebca54145cab7110") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginToutiao(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The name literal in both monitor calls matches the method name exactly as declared, which is
     * what links the records to this entry point.
     */
    @Override
    public void loginVistor(Activity activity, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "3b4ba1b56f5d9d998cd4812300bfe528") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginVistor(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginVistor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Like getAuthCode, the int type is boxed for the patch layer. The four values keep the order
     * activity, type, authCode, callback in every place they appear.
     */
    @Override
    public void loginWithAuthCode(Activity activity, int type, String authCode, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(type), authCode, callback}, this, changeQuickRedirect, false, "e3e550b13a466141493485cda150be3d") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginWithAuthCode(activity, type, authCode, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithAuthCode", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwarded unchanged. The wrapper holds no login state of its own, so nothing here is cleared
     * or reset.
     */
    @Override
    public void logout(Activity activity, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "152dbf03707ef8d7f119ec14cd8068d8") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.logout(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Hands the listener to AccountService without keeping a reference, so any registration lives
     * in the delegate or, when patched, in the patch.
     */
    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener)
    {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "eb729c4b63306be5235a5223c0c30ed2") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        this.proxy.onAccountStatusChangedListener(activity, listener);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onAccountStatusChangedListener", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    /**
     * Both ints are boxed, so the Object[] holds Integer, Integer, Intent. The platform allows a
     * null Intent for activity results, and it is passed on unchecked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Example: requestCode 100, resultCode -1 and a null data Intent give the patch layer
        // Integer 100, Integer -1 and null.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "bbb8f726b7ba9d8be610b7eb6efde192") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        this.proxy.onActivityResult(requestCode, resultCode, data);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    /**
     * Same as onActivityResult with the Activity added in front. The Object[] then has four
     * entries, and the type-name array reads Activity, int, int, Intent.
     */
    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data)
    {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, "391c57bbef7cc22b8cc385b18b3bd3fc") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
        this.proxy.onActivityResultForCurrent(activity, requestCode, resultCode, data);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResultForCurrent", new String[]{"android.app.Activity", "int", "int", "android.content.Intent"}, "void");
    }

    /**
     * Forwards the Activity and its new Intent in that order. Nothing is read from the Intent
     * here.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent)
    {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, "a024e19c5be64c8b18b5e83ff339772a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
        this.proxy.onNewIntent(activity, intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
    }

    /**
     * Lifecycle forwarder with a single Activity. The Object[] and the type-name array each carry
     * just that one entry.
     */
    @Override
    public void onRestart(Activity activity)
    {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "2b7a905572c433bc89c45436c6756247") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onRestart", new String[]{"android.app.Activity"}, "void");
        this.proxy.onRestart(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * For int results, the patch value is cast to Integer and unboxed, so a patch must supply an
     * Integer, since null would throw NullPointerException. Otherwise the int from AccountService
     * is returned after the exit record.
     */
    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback callback)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "895c0abd3809f91a58897679d1edae09");
        if (result != null) {
            // Unboxing happens here. A patch that stored a Long or a String would fail with
            // ClassCastException instead of returning.
            return (Integer) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openAccountManagementPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Held in a local so the exit event can be recorded before the value leaves the method.
        int openAccountManagementPanel = this.proxy.openAccountManagementPanel(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openAccountManagementPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openAccountManagementPanel;
    }

    /**
     * Same int-returning shape as openAccountManagementPanel, recorded with return type "int". The
     * number comes straight from AccountService or the patch, with no translation in this wrapper.
     */
    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback callback)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "e0923dcd22a4e3ce1516e150dd5233ba");
        if (result != null) {
            return (Integer) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openBindMobilePanel = this.proxy.openBindMobilePanel(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openBindMobilePanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openBindMobilePanel;
    }

    /**
     * Void, with the Activity as its only argument. Unlike the other open methods here, it returns
     * no int and takes no callback.
     */
    @Override
    public void openProtocolPanel(Activity activity)
    {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "335c92ae745624da9a94ec27298747f1") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
        this.proxy.openProtocolPanel(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Two-argument overload. It and the three-argument overload below have different key strings
     * and type-name arrays, so the patch layer and the monitor can tell them apart despite the
     * shared name literal.
     */
    @Override
    public int openUserCenter(Activity activity, IAccountCallback callback)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "d146a75e5465e862c80fb82ae361aa6b");
        if (result != null) {
            return (Integer) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = this.proxy.openUserCenter(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    /**
     * The flag reaches AccountService as a primitive and the monitor as the type name "boolean".
     * Example: with flag false, the Object[] is activity, a Byte holding 0, then callback, while
     * the delegate receives false itself.
     */
    @Override
    public int openUserCenter(Activity activity, boolean flag, IAccountCallback callback)
    {
        // the patch layer receives booleans boxed as a Byte of 1 or 0
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "94fefb11de44b636eb32584fef14f528");
        if (result != null) {
            // As in the other int methods, the patched value must be an Integer, or unboxing fails
            // before any monitor event is sent.
            return (Integer) result.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = this.proxy.openUserCenter(activity, flag, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "openUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    /**
     * The parameter types come from the pay package (RocketPayInfo and IPayCallback), yet the call
     * is recorded under the account module and IAccountService, like every other method here.
     */
    @Override
    public void pay(Activity activity, RocketPayInfo info, IPayCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, info, callback}, this, changeQuickRedirect, false, "97c6b50724f2a3522a5ac30389a8cba0") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.pay(activity, info, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * Void forwarder with an Activity and an ICallback. Any value is delivered through the
     * callback, not returned.
     */
    @Override
    public void protocolAddress(Activity activity, ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "8ee4522e84e96f1edd8219c1daaf3b87") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.protocolAddress(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Takes a Context rather than an Activity, plus QueryGoodsParams and IPayCallback. The three
     * travel in this order to the patch layer, the monitor's type list and AccountService.
     */
    @Override
    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, "3c7897d5e479edaeeafe89efe0b00d6e") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.queryGoods(context, params, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * The int type is boxed for the patch layer between activity and callback. AccountService
     * receives the primitive.
     */
    @Override
    public void realNameVerify(Activity activity, int type, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, Integer.valueOf(type), callback}, this, changeQuickRedirect, false, "fab0ea59fcb72d4838b7672bf00150a0") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "realNameVerify", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.realNameVerify(activity, type, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "realNameVerify", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes no Activity or Context. The two Strings, realName then idNumber, go into the Object[]
     * and to AccountService in that order, and because they share a type a swap would compile
     * silently.
     */
    @Override
    public void realNameVerifyNoUI(String realName, String idNumber, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{realName, idNumber, callback}, this, changeQuickRedirect, false, "05aa81c5fd85f875e1ab14557d5c73aa") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.realNameVerifyNoUI(realName, idNumber, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Four arguments ending in a framework ICallback rather than an IAccountCallback. realName and
     * idNumber are passed in the same order as in realNameVerifyNoUI.
     */
    @Override
    public void realNameWithDouyin(Activity activity, String realName, String idNumber, ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNumber, callback}, this, changeQuickRedirect, false, "cb7160daabc5d3f2e2d2c2e9c84fdd81") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "realNameWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.realNameWithDouyin(activity, realName, idNumber, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "realNameWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Hands one ICallback to AccountService and stores nothing. Calling it twice forwards twice,
     * and any handling of duplicates is left to the delegate.
     */
    @Override
    public void registerChannelGeneralCallback(ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "1914120848792ae23202218c3a68b174") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.registerChannelGeneralCallback(callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards a single ICallback unchanged, under its own key and method-name literal.
     */
    @Override
    public void releaseGuest(ICallback callback)
    {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "ae4c43b81a3f9e763afb071ce95c1d0a") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.releaseGuest(callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The code comes before the password in the Object[] and in the delegate call. Both are
     * Strings, so only this order ties each value to its parameter.
     */
    @Override
    public void resetCurrentPhonePassword(Activity activity, String code, String password, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, code, password, callback}, this, changeQuickRedirect, false, "87eac0c2446f2ebf1edc385dd5629706") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "resetCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.resetCurrentPhonePassword(activity, code, password, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "resetCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * An Activity and a CpUploadInfo, like createNewRole and enterGame. Each of the three has its
     * own key and name literal, so a patch can replace one without affecting the others.
     */
    @Override
    public void roleExit(Activity activity, CpUploadInfo info)
    {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "5faf9ff824bade78a0e6e96ca5dddb70") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.proxy.roleExit(activity, info);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * Same CpUploadInfo forwarding shape. The wrapper does not read any field of info.
     */
    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo info)
    {
        if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, "1932cc714cd75fa059912eb2978e5918") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.proxy.roleLevelUp(activity, info);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    /**
     * Forwards a Context, the qrCode String and an IQRCodeLoginCallback in that order. The
     * callback type differs from the login methods above, and the type-name array records this.
     */
    @Override
    public void scanQRCodeLogin(Context context, String qrCode, IQRCodeLoginCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{context, qrCode, callback}, this, changeQuickRedirect, false, "ec51c3c5bbf2844878e87ae0dde32a68") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        this.proxy.scanQRCodeLogin(context, qrCode, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "scanQRCodeLogin", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
    }

    /**
     * Takes an Activity, realName, idNumber and an IAccountCallback, with the Strings in the same
     * order as the other real-name methods.
     */
    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idNumber, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNumber, callback}, this, changeQuickRedirect, false, "d3aef69f98a0d5bfa3b465c1bc8707af") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.secondRealNameVerify(activity, realName, idNumber, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Has no callback parameter, so this wrapper gives the caller no outcome at all. The activity
     * and phone are forwarded in that order.
     */
    @Override
    public void sendcode(Activity activity, String phone)
    {
        if (PatchProxy.proxy(new Object[]{activity, phone}, this, changeQuickRedirect, false, "ff65f5ba49c4ced4039bb498167e40ad") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "sendcode", new String[]{"android.app.Activity", "java.lang.String"}, "void");
        this.proxy.sendcode(activity, phone);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "sendcode", new String[]{"android.app.Activity", "java.lang.String"}, "void");
    }

    /**
     * Only an Activity is passed. No phone number or callback appears in the Object[] or in the
     * delegate call.
     */
    @Override
    public void sendcodeForChangePwd(Activity activity)
    {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "27804c26b5d158535414a8c3431aaa81") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
        this.proxy.sendcodeForChangePwd(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Takes an Activity, a password and an IAccountCallback. The password String is included in
     * the Object[] given to the patch layer.
     */
    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, password, callback}, this, changeQuickRedirect, false, "ea853707540c73be2b305ffe252847a2") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.setCurrentPhonePassword(activity, password, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes no Activity or Context, just the code String and an IAccountCallback, forwarded
     * unchanged.
     */
    @Override
    public void setLoginCode(String code, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false, "a265a6ed6997ec53f6d141632f6ebfec") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.setLoginCode(code, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setLoginCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Uses both boxing forms: type becomes an Integer and flag a Byte, as in the boolean
     * openUserCenter overload. The Object[] thus reads Integer, Byte, callback, while
     * AccountService receives an int and a boolean.
     */
    @Override
    public void showFriendChainInfo(int type, boolean flag, ICallback callback)
    {
        // Example: type 1 with flag true gives the patch layer Integer 1, a Byte holding 1, then
        // the callback.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), new Byte(flag ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "94894020464fae18455cc85c50492de7") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.showFriendChainInfo(type, flag, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Takes an ISwitchCallback rather than an IAccountCallback, and the monitor's type list names
     * com.bytedance.ttgame.rocketapi.account.ISwitchCallback accordingly.
     */
    @Override
    public void switchLogin(Activity activity, ISwitchCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5d1e7e7c2639a4018080c996f7173919") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        this.proxy.switchLogin(activity, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
    }

    /**
     * The activationCode String and the IAccountCallback go first to the patch check and then,
     * between the enter and exit records, to AccountService.
     */
    @Override
    public void verifyActivationCodeWithoutUI(String activationCode, IAccountCallback callback)
    {
        if (PatchProxy.proxy(new Object[]{activationCode, callback}, this, changeQuickRedirect, false, "7db6a95a6fcf4e220dfb3e3d049ef1b5") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.verifyActivationCodeWithoutUI(activationCode, callback);
        this.proxy.moduleApiMonitor.onProxyApiExit("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
