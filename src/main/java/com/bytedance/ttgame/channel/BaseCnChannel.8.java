package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import com.bytedance.ttgame.channel.contact.GetRecommendContact;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.json.JSONObject;

// IRocketCnApi entry points that forward account, pay, privacy, permission and tracking calls
// to services while reporting entry and exit to the API monitor.
public class BaseCnChannel implements IRocketCnApi {
    /**
     * Shared by the PatchProxy.proxy check at the top of every method in this class. The anonymous
     * callback in privacyProtection uses its own field instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAccountService accountService;
    /**
     * One monitor per instance. Every forwarding method reports onApiEnter before and onApiExit
     * after its delegate call, both with the same descriptor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        // A non-null result from PatchProxy.proxy means the call was handled there, so the method
        // returns at once and neither monitor hook nor the service call runs. The argument array
        // and the id string belong to this method alone and must stay in step with its parameters.
        if (PatchProxy.proxy(new Object[]{activity, payInfo, callback}, this, changeQuickRedirect, false, "996434c01809e91fea8f8ad8485e3125") != null) {
            return;
        }
        // The module, interface, class, method name, parameter type list and return type must
        // match the onApiExit call below and the real signature. Changing the signature means
        // updating both arrays together.
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.accountService.pay(activity, payInfo, callback);
        // Reached only if the forwarded call returns normally. It marks the return of pay, not the
        // arrival of a payment result on the callback, so a thrown exception leaves an enter with
        // no matching exit.
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "c5535f7a758816d61127cf985ea57bfb") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Delegating with an empty source makes the monitor record two nested pairs for one call:
        // this method's enter, then the three-argument overload's enter and exit, then this
        // method's exit.
        privacyProtection(activity, "", callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void privacyProtection(Activity activity, final String source, final ICallback<Boolean> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, source, iCallback}, this, changeQuickRedirect, false, "6a0ac01ede779756474ad1065f78614b") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // If privacy was already agreed, the callback fires synchronously with true, before
        // onApiExit is reported. Otherwise the outcome comes from the privacy service and may
        // arrive after this method has returned.
        if (!isAgreedPrivacyProtection()) {
            // The wrapper passes success and failure values through unchanged, including null, so
            // the caller sees exactly what the privacy service reports. It has its own
            // changeQuickRedirect, so each of its two methods gets its own proxy check.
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
            // The privacy service is looked up from ModuleManager on each call rather than held in
            // a field.
            ModuleManager.INSTANCE.getService(IPrivacyService.class).privacyProtection(activity, source, callback);
        } else {
            iCallback.onSuccess(true);
        }
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "71eccc93ea99385e6a43bc867b4001f1") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.protocolAddress(activity, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> callback) {
        if (PatchProxy.proxy(new Object[]{context, queryGoodsParams, callback}, this, changeQuickRedirect, false, "0dd28b02ee4afd1989f0465f7df7d4fe") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.accountService.queryGoods(context, queryGoodsParams, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    @Override
    public void realNameVerify(Activity activity, int verifyType, IAccountCallback<UserInfoResult> callback) {
        // The int is boxed because the proxy takes all arguments as an Object array.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(verifyType), callback}, this, changeQuickRedirect, false, "68facd840b9aae64b3e983354fc5290e") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.accountService.realNameVerify(activity, verifyType, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerify", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void realNameVerifyNoUI(String name, String idCard, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{name, idCard, callback}, this, changeQuickRedirect, false, "033894631a24ae720bb1c78fdcca225f") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.accountService.realNameVerifyNoUI(name, idCard, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void realNameWithDouyin(Activity activity, String name, String idCard, ICallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, name, idCard, callback}, this, changeQuickRedirect, false, "504318831e3553e6086b43223e39fa5f") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.realNameWithDouyin(activity, name, idCard, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void recommendContactUserInfo(Activity activity, IAccountCallback<ContactUserResponse> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "1a0d3e1e312e95ae6c5135c0434c68b5") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // A new GetRecommendContact is built for each request, so nothing carries over from one
        // call to the next.
        new GetRecommendContact().recommendContact(activity, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "fcbc2ea43e0f0e1d14e552902fb45119") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The callback is registered with the account service as is. Calling this more than once
        // passes each callback on without any duplicate check here.
        this.accountService.registerChannelGeneralCallback(callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void releaseGuest(ICallback<ReleaseResult> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "c86c377ba0c22fab91d6d793072bc025") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The release outcome arrives through the callback, possibly after onApiExit is reported.
        this.accountService.releaseGuest(callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, listener}, this, changeQuickRedirect, false, "6d47990c5258f803a084edd8caedd7e4") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
        // The activity, permission array and listener are handed to the static
        // PermissionController as given. Results reach the listener from there, not from this
        // method.
        PermissionController.checkPermission(activity, permissions, listener);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }

    @Override
    public void requestTrackSDKEvent(String event_name, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{event_name, params}, this, changeQuickRedirect, false, "7e3043365b4e0a62b66a21fe81a22efc") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // The internal service is fetched on each call. The event name and params go to sendLog
        // exactly as received, with no check here for null or empty values.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event_name, params);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String newPassword, String code, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, newPassword, code, callback}, this, changeQuickRedirect, false, "28bbba5b5436e4ba2230295251f9e467") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.accountService.resetCurrentPhonePassword(activity, newPassword, code, callback);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this, changeQuickRedirect, false, "171332c6e37350f0e0d81f0eef88740c") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.accountService.roleExit(activity, cpUploadInfo);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }

    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        if (PatchProxy.proxy(new Object[]{activity, cpUploadInfo}, this, changeQuickRedirect, false, "ba2e656fdf58262d13d4def215f620bd") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        this.accountService.roleLevelUp(activity, cpUploadInfo);
        this.moduleApiMonitor.onApiExit("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }
}
