package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Implements IRocketCnApi by forwarding each call to the account service, main internal service,
 * secure service, broadcast Manager or DebugSwitchInfo. Every method has the same frame: a
 * PatchProxy check first, then onApiEnter, the forwarded call, and onApiExit.
 */
public class BaseCnChannel implements IRocketCnApi {

    /**
     * PatchProxy reads this hot-fix hook in every method. While it holds no patch for a method,
     * that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAccountService accountService;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    // 当前账号是否绑定头条
    @Override
    public boolean isCurrentAccountBindTT() {
        // A non-null result means a Robust patch has taken over this method. Its boxed value is
        // returned and nothing below runs, not even the monitor calls. Each method passes its own
        // string here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "72dee27fcb5ac318515c51d79da9115e");
        if (result != null) {
            // Unboxing throws ClassCastException if a patch returns something other than a
            // Boolean, and NullPointerException if it returns a null value.
            return (Boolean) result.result;
        }
        // The six monitor values are module, interface, implementing class, method name, parameter
        // type names and return type. The onApiExit call below repeats the same six.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[]{}, "boolean");
        
        boolean r = accountService.isCurrentAccountBindTT(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[]{}, "boolean");
        return r;
    }

    // 当前账号是否绑定手机
    @Override
    public boolean isCurrentAccountBindPhone() {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a282262b75fb06f43d981e73b5cdf99");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[]{}, "boolean");
        
        boolean r = accountService.isCurrentAccountBindDY(); 
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[]{}, "boolean");
        return r;
    }

    @Override
    public boolean isDebugEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "98270051a7bd8e10f6e5f85fccac2376");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDebugEnable", new String[]{}, "boolean");
        
        // The debug flag is looked up from the main internal service on every call and is not
        // cached here.
        boolean isDeBug = ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isDebugEnable", new String[]{}, "boolean");
        return isDeBug;
    }

    @Override
    public void isEmulator(final IEmulatorCallback<Boolean> iCallback) {
        if (PatchProxy.proxy(new Object[]{iCallback}, this, changeQuickRedirect, false, "25b143efcfc9c64caefa83bb3c3d4ad1") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
        
        // A null callback returns early because there is nothing to report to. It still calls
        // onApiExit, so every onApiEnter has its matching exit.
        if (iCallback == null) {
            moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
            return;
        }
        // Adapts the secure service's callback to the caller's. Success boxes the boolean and
        // passes the message on unchanged. Failure forwards the GSDKError as it came.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback() {
            // The adapter has its own redirect field, so its two methods can be patched apart from
            // the outer class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnSuccess(boolean data, String message) {
                // The args array holds objects, so the boolean goes in as a Byte: true as 1, false
                // as 0.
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
        // Exit is recorded when isEmulatorBackUp returns, which need not be when the callback
        // fires. The monitored span covers the request, not the result.
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
    }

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

    @Override
    public boolean isHeadsetPlugged(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "aafe13802b6cac5eceb664e662965319");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, "boolean");
        
        // Headset state is read through the broadcast Manager with the caller's context on every
        // call.
        boolean isHeadsetPlugged = Manager.isHeadsetPlugged(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged", new String[]{"android.content.Context"}, "boolean");
        return isHeadsetPlugged;
    }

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

    @Override
    public boolean isSandboxEnable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3a2a1a285fbc95dc2eebd69dbfd63369");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        
        // The sandbox flag is read from DebugSwitchInfo with the caller's context on every call.
        boolean isSandbox = DebugSwitchInfo.isSandBoxFlagOpen(context);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        return isSandbox;
    }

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

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "b8b9d4715ac5d4ae70f746a2bf6b6b0f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
        // The outcome reaches the caller only through the listener. This method returns as soon as
        // the account service's isVerifyV2 returns.
        accountService.isVerifyV2(activity, listener);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "9ecffc02fb2236cbea0f4ce5a76bb354") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The login result is delivered through the callback, not the return value. onApiExit
        // follows as soon as the account service returns.
        accountService.login(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "0584a483395f7fdcd0b6c95aed208286") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginDouyin(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginNoUI(Activity activity, int channelCode, IAccountCallback<UserInfoResult> callback) {
        // channelCode is boxed into an Integer for the same object array.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelCode), callback}, this, changeQuickRedirect, false, "f82a1e924e980a29986c9fc7cb97c7f7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // channelCode is passed through unchecked. Any meaning it has is decided by the account
        // service.
        accountService.loginNoUI(activity, channelCode, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, code, callback}, this, changeQuickRedirect, false, "fcba373e42a254d773fa21f515e9cb1b") != null) {
            return;
        }
        // The monitor receives only parameter type names, never the phone number or code values.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginPhoneWithCode(activity, phone, code, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String pwd, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, pwd, callback}, this, changeQuickRedirect, false, "8e7e0431179e70d630adcc776ac286fb") != null) {
            return;
        }
        // Only type names reach the monitor here too, so the phone and password never pass through
        // it.
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginPhoneWithPassword(activity, phone, pwd, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "1c7c4da3aa3e9f354f269ef350c2670b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.loginToutiao(activity, callback);
        moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

}
