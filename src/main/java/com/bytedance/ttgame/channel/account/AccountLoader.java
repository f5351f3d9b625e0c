/*
 * Turns a channel's login result into an SDK session by posting it to the login server, and also
 * handles activation-code submission, code-to-token exchange, real-name checks, logout and reading
 * the last stored account. Each request method builds a parameter map, creates an API proxy from
 * the retrofit field and enqueues the call, so results arrive later in anonymous callbacks that
 * report to the caller's IAccountCallback. Login replies pass through getGSDKErrorFromServerErr
 * and adapt: the first maps the server code into a GSDKError, the second writes the open id, token
 * and profile flags into the shared IGameSdkConfigService and builds the UserInfoResult. When a
 * reply asks for an activation code, an OpenVerfiyActivationCodeView is opened, and its later
 * result is finished by handleActivationCodeVeify, as is a verifyActivationCode reply. Failures
 * usually clear the stored user through resetUserInfo, and the login-type and phone-login-type
 * flags are reset once a login ends.
 */
package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.api.RealNameApi;
import com.bytedance.ttgame.channel.account.dialog.AccountLoginFailDialog;
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams;
import com.bytedance.ttgame.channel.account.pojo.VerifyResponse;
import com.bytedance.ttgame.channel.event.AppLogEventUtils;
import com.bytedance.ttgame.channel.utils.AccountUtil;
import com.bytedance.ttgame.channel.utils.LoginLogger;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.account.ExchangeData;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class AccountLoader {
    /**
     * Static redirect handed to the PatchProxy.proxy checks that open the methods here. When a
     * check returns a non-null result, a void method returns at once and a value-returning method
     * returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only inside the activation-code callbacks to parse the JSON string handed back by the
     * code view into an SdkUserInfo.
     */
    private Gson gson = new Gson();

    /**
     * Created once per instance against ChannelConstants.GSDK_SERVER_URL. LoginApi and RealNameApi
     * proxies are created from it afresh on each request, so every request from one loader targets
     * the same server.
     */
    private IRetrofit retrofit;
    private static final String TAG = "AccountLoader";
    /**
     * Text passed to extraCallback.onFailed and to ExchangeTokenResponse.message on transport
     * failures, so a caller can tell these apart from the numeric codes sent for server failures.
     */
    private static final String NETWORK_ERROR = "network error";
    private static final String LOGIN_TAG = "gsdk_login";
    /**
     * Optional account fields from the second constructor. When present, adapt copies them into
     * ExtraData and the monitor calls report mExtras' "userId" instead of the config service's
     * user id. It stays null with the no-argument constructor, and every use checks for null
     * first.
     */
    private HashMap<String, Object> mExtras = null;

    /**
     * Leaves mExtras null, so adapt adds no extra account fields and the monitors fall back to the
     * user id held by the config service.
     */
    public AccountLoader() {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    /**
     * The map is kept by reference, so later changes by the caller show up in adapt. Keys read
     * later are userId, nickName, avatarUrl, token, isBound, loginTime, hasPwd, mobile,
     * i18n_bind_infos, bindType, bindStatus and accountCode, each cast to a fixed type.
     */
    public AccountLoader(HashMap<String, Object> extras) {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
        this.mExtras = extras;
    }

    /**
     * 验证单点登录的结果 不考虑弱网
     *
     * @param activity 透传窗口
     * @param loader   渠道包回调的渠道verify信息实体类
     * @param callback 具体回调示例
     */
    public void verifyLogin(
            @Nullable Activity activity,
            VerifyLoginParams loader,
            IAccountCallback<UserInfoResult> callback,
            OpenVerfiyActivationCodeView openAction) {
        if (PatchProxy.proxy(new Object[]{activity, loader, callback, openAction}, this, changeQuickRedirect, false, "5cb4fa5f44bd425b456f485d0ad07c5a") != null) {
            return;
        }
        // Passes isSupportPoorNetwork false and isLogin true. Network failures are therefore
        // logged as login-fail events, success events are sent, and a failed login clears the
        // stored user.
        verifyLogin(activity, loader, callback, false, openAction, true);
    }

    /**
     * 验证单点登录的结果
     *
     * @param activity 透传窗口
     * @param loader   渠道包回调的渠道verify信息实体类
     * @param callback 具体回调示例
     */
    public void verifyLogin(
            @Nullable Activity activity,
            VerifyLoginParams loader,
            IAccountCallback<UserInfoResult> callback,
            boolean isSupportPoorNetwork,
            OpenVerfiyActivationCodeView openAction,
            boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{activity, loader, callback, new Byte(isSupportPoorNetwork ? (byte) 1 : 0), openAction, new Byte(isLogin ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "89f1ad4bf135f41e0c256fac777d83aa") != null) {
            return;
        }

        // The try covers only building and enqueueing the request; exceptions thrown later inside
        // the callbacks are not caught here. On a build failure the progress dialog is dismissed
        // and the three login flags are cleared, but callback is not invoked.
        try {
            // Start time for the duration that the success paths report to MonitorRbiUtils as
            // after - before. For example, a request sent at 1000 ms and answered at 1350 ms
            // reports 350. The activation-code path reuses this value, so its duration includes
            // the time spent in the code view.
            long before = System.currentTimeMillis();
            // Only when isBsdkChannel() is false is the login attempt event sent here, before any
            // request is made.
            if (!isBsdkChannel()) {
                AppLogEventUtils.sendLogin(null, null);
            }
            LoginApi loginApi = retrofit.create(LoginApi.class);
            // This same map is later handed to openAction.open when the server asks for an
            // activation code, so the code view receives the exact fields of this first request.
            Map<String, Object> params = new HashMap<>();
            params.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
            params.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            params.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            params.put("channel_id", loader.getChannelId());
            params.put("data", loader.getData());
            // is_quote is added only when true; a false value leaves the key absent instead of
            // sending false.
            if (loader.isQuote()) {
                params.put("is_quote", loader.isQuote());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // Building the call does not send it; enqueue below starts the request, and its
            // callbacks run later, after this method has returned.
            Call<SdkUserInfo> call = loginApi.login(true, params);

            // The progress dialog is shown only for bsdk-channel logins with a live activity. Each
            // callback dismisses it under the same three checks, so the show and dismiss stay
            // paired as long as the activity is still alive.
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.showDialog(activity);
            }

            call.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "899934bb96d615834eaf63332c72a51b") != null) {
                        return;
                    }
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }

                    // With no callback the response is dropped entirely: adapt is not run, so no
                    // session is stored, and isLogining is left as it was.
                    if (callback == null) {
                        return;
                    }
                    // adapt receives the mapped error and, for a usable body, also writes the
                    // session into the config service. The success test below reads only
                    // gsdkError's code, which getGSDKErrorFromServerErr sets to 0 when the server
                    // code is 0 and to -105999 for a missing body.
                    UserInfoResult userInfoResult = adapt(response.body(), loader, getGSDKErrorFromServerErr(response.body()));

                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    // Success order: the caller is told first, then LoginEvent is posted, red
                    // packets are related and the fusion record is saved. response.body() is
                    // non-null in this branch because a null body produces the code -105999, not
                    // 0.
                    if (userInfoResult.gsdkError.getCode() == 0) {
                        long after = System.currentTimeMillis();
                        callback.onSuccess(userInfoResult);
                        EventBus.getDefault().post(new LoginEvent());
                        ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
                        FusionUserInfoDataManager.saveFusionUserInfo(response.body().getData());

                        // isLogin false skips the login-success event; callbacks, saving,
                        // monitoring and the login-id update still run.
                        if (isLogin) {
                            if (isBsdkChannel()) {
                                // getAuthPassportLoginResDuration is used as a start timestamp:
                                // the reported duration is now minus it, and a stored 0 means none
                                // was recorded, so 0 is reported. For example, a stored 5000 read
                                // at 5800 reports 800.
                                if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration() != 0) {
                                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                            System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration());
                                } else {
                                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                            0);
                                }
                            } else {
                                AppLogEventUtils.loginSuccess(null, 0);
                            }
                        }


                        // Monitoring is wrapped in its own try so that a "userId" extra of the
                        // wrong type, which fails the cast to long, cannot stop the flag resets
                        // and login-id update that follow.
                        try {
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginSuccessMonitor((long) mExtras.get("userId"), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), after - before);
                            } else {
                                MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), after - before);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOGIN_TAG).e(e);
                        }

                        // Clears the pending login type and phone login type, calls setLoginId()
                        // with no argument to update the login id that the log below prints, and
                        // resets the first-login show time. The next request therefore carries the
                        // new login_id.
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0);
                        LoginLogger.d(TAG, "verifyLogin -> update login id 1, loginId:%s", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                    } else if (userInfoResult.gsdkError.getExtraErrorCode() == ChannelLoginErrorCode.ACTIVATE_ERROR_CODE) {
                        AppLogEventUtils.reportActivationCodeStatus();
                        IChannelCallback<String> onVerifyActivationCodeCallback = new IChannelCallback<String>() {
                            @Override
                            public void onResult(int code, String json) {
                                // The int code passed to onResult is not read; only the JSON
                                // string decides the outcome.
                                if (PatchProxy.proxy(new Object[]{new Integer(code), json}, this, changeQuickRedirect, false, "d223315ed696b0854ecdc6ddbefd5ee7") != null) {
                                    return;
                                }
                                SdkUserInfo sdkUserInfo = null;
                                // A parse exception is replaced by an SdkUserInfo whose code is
                                // NETWORK_ERROR_CODE. When fromJson instead returns null, the
                                // original error from the first response is reused at the next
                                // step.
                                try {
                                    sdkUserInfo = gson.fromJson(json, SdkUserInfo.class);
                                } catch (Exception ex) {
                                    sdkUserInfo = new SdkUserInfo();
                                    sdkUserInfo.setCode(ChannelLoginErrorCode.NETWORK_ERROR_CODE);
                                }
                                String ttLogId = null;
                                // ttLogId is optional: a missing key, a non-object JSON or a null
                                // value throws, the exception is ignored and ttLogId stays null.
                                try {
                                    ttLogId = new JsonParser().parse(json).getAsJsonObject().get("ttLogId").getAsString();
                                } catch (Exception ex) {

                                }
                                // The error is built with the two-argument GSDKError constructor
                                // from the parsed code and message, so a parsed code of 0 reaches
                                // handleActivationCodeVeify as a success.
                                GSDKError error = sdkUserInfo != null ? new GSDKError(sdkUserInfo.getCode(), sdkUserInfo.getMessage()) : userInfoResult.gsdkError;
                                handleActivationCodeVeify(activity, sdkUserInfo, loader, before, callback, ttLogId, null, error);
                            }
                        };
                        // Without an openAction, or when open() returns false, the activation
                        // requirement reaches the caller as a plain failure and the method returns
                        // early. That return skips the login-type reset and resetUserInfo that the
                        // ordinary failure branch performs.
                        if (openAction == null || !openAction.open(activity, params, loader, onVerifyActivationCodeCallback)) {
                            callback.onFailed(userInfoResult);
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage(), (long) mExtras.get("userId"));
                            } else {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage());
                            }
                            return;
                        }
                    } else {
                        // Server failure. The fail event carries the server's own code and message
                        // when a body exists, otherwise the mapped error. Only bsdk channels with
                        // isSupportPoorNetwork false pass the login way; the others pass null.
                        if (isLogin) {
                            if (isBsdkChannel() && !isSupportPoorNetwork) {
                                AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), response.body() != null ? response.body().getCode() : userInfoResult.gsdkError.getCode(), response.body() != null ? response.body().getMessage() : userInfoResult.gsdkError.getMessage(), getTTLogId(response));
                            } else {
                                AppLogEventUtils.loginFail(null, response.body() != null ? response.body().getCode() : userInfoResult.gsdkError.getCode(), response.body() != null ? response.body().getMessage() : userInfoResult.gsdkError.getMessage(), getTTLogId(response));
                            }
                        }

                        // A dialog is used only for codes that
                        // ChannelLoginErrorCode.isFailNeedDialog accepts, with a live activity and
                        // isLogin true; callback.onFailed then runs from the dialog's lambda
                        // rather than at once. A non-empty appeal URL in the body selects the
                        // punishment dialog, which offers a customer-service page.
                        if (activity != null && !activity.isFinishing()
                                && ChannelLoginErrorCode.isFailNeedDialog(userInfoResult.gsdkError.getExtraErrorCode())
                                && isLogin) {
                            if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getAppealUrl())) {
                                showPunishDialog(activity, userInfoResult, response.body().getData().getAppealUrl(), callback, null);
                            } else {
                                new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog).showLoginFailDialog(userInfoResult.gsdkError.getMessage(), () -> callback.onFailed(userInfoResult));
                            }
                        } else {
                            // Without a dialog, a toast shows the error message when an activity
                            // was given, and the caller is failed at once. The toast uses the app
                            // context, not the activity.
                            if (activity != null) {
                                CustomToast.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResult.gsdkError.getMessage());
                            }
                            callback.onFailed(userInfoResult);
                        }

                        if (mExtras != null && mExtras.containsKey("userId")) {
                            MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage(), (long) mExtras.get("userId"));

                        } else {
                            MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage());
                        }
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                        // The stored user is cleared only for real logins; with isLogin false the
                        // current session survives a failed check.
                        if (isLogin) {
                            resetUserInfo();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "e2060617c71baa3c072a6d8e7a771630") != null) {
                        return;
                    }
                    // Transport failure. isLogining is cleared first, and the caller gets
                    // getErrorResult(null), which is -103001 with NETWORK_ERROR_CODE as its extra
                    // code.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    if (callback != null) {
                        callback.onFailed(getErrorResult(null));
                    }
                    // With isSupportPoorNetwork true, or isLogin false, no fail event is logged.
                    // combineExtraMsg pairs NETWORK_ERROR_CODE with the throwable's message for
                    // the logged event.
                    if (!isSupportPoorNetwork && isLogin) {
                        if (isBsdkChannel()) {
                            AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), ChannelLoginErrorCode.NETWORK_ERROR_CODE, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), AppLogEventUtils.combineExtraMsg(ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage()), null);
                        } else {
                            AppLogEventUtils.loginFail(null, ChannelLoginErrorCode.NETWORK_ERROR_CODE, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), AppLogEventUtils.combineExtraMsg(ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage()), null);
                        }
                    }

                    if (t != null) {
                        if (mExtras != null && mExtras.containsKey("userId")) {
                            MonitorRbiUtils.channelLoginFailMonitor(ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage(), (long) mExtras.get("userId"));
                        } else {
                            MonitorRbiUtils.channelLoginFailMonitor(ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage());
                        }
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                    if (isLogin) {
                        resetUserInfo();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while the request is prepared arrive here. The dialog is
            // dismissed and the flags are cleared so that a later login is not blocked.
            e.printStackTrace();
            Timber.tag(LOGIN_TAG).e(e);
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.dissmissDialog(activity);
            }
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * 验证单点登录的结果
     *
     * @param activity        透传窗口
     * @param loader          渠道包回调的渠道verify信息实体类
     * @param callback        具体回调示例
     * @param extraCallback   用于回调渠道uid
     * @param isSupportWeakNW 是否处理弱网情况
     */
    public void verifyLogin(
            @Nullable Activity activity,
            VerifyLoginParams loader,
            IAccountCallback<UserInfoResult> callback,
            IExtraAccountCallback<String> extraCallback,
            boolean isSupportWeakNW,
            OpenVerfiyActivationCodeView openAction) {
        // Follows the same flow as the six-argument verifyLogin but also reports to extraCallback,
        // omits is_quote, and has no isLogin switch. Success and server-failure events are logged
        // in every case, and server and network failures clear the stored user. extraCallback is
        // called without a null check on these paths, so this overload needs a non-null one.
        if (PatchProxy.proxy(new Object[]{activity, loader, callback, extraCallback, new Byte(isSupportWeakNW ? (byte) 1 : 0), openAction}, this, changeQuickRedirect, false, "5d618442302fcd8bb75ce1fcca1cc330") != null) {
            return;
        }

        try {
            long before = System.currentTimeMillis();
            if (!isBsdkChannel()) {
                AppLogEventUtils.sendLogin(null, null);
            }
            LoginApi loginApi = retrofit.create(LoginApi.class);
            Map<String, Object> params = new HashMap<>();
            params.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
            params.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            params.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            params.put("channel_id", loader.getChannelId());
            params.put("data", loader.getData());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            Call<SdkUserInfo> call = loginApi.login(true, params);

            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.showDialog(activity);
            }

            call.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "c897a8c97e3c1d667658f38801caf94c") != null) {
                        return;
                    }
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }

                    if (callback == null) {
                        return;
                    }

                    // isLogining is cleared here before adapt runs; the flow is otherwise the same
                    // as in the first overload.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    UserInfoResult userInfoResult = adapt(response.body(), loader, getGSDKErrorFromServerErr(response.body()));
                    if (userInfoResult.gsdkError.getCode() == 0) {
                        long after = System.currentTimeMillis();
                        callback.onSuccess(userInfoResult);
                        // extraCallback receives the channel uid from the reply's data right after
                        // the main callback, before red packets are related and the fusion record
                        // is saved.
                        extraCallback.onSuccess(response.body().getData().getChannel_uid());
                        ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
                        FusionUserInfoDataManager.saveFusionUserInfo(response.body().getData());
                        // The login way and duration are computed as in the first overload, from
                        // the auth-passport timestamp, with 0 meaning none was recorded.
                        if (isBsdkChannel()) {
                            if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration() == 0) {
                                AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 0);
                            } else {
                                AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                        System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration());
                            }
                        } else {
                            AppLogEventUtils.loginSuccess(null, 0);
                        }

                        try {
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginSuccessMonitor((long) mExtras.get("userId"), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), after - before);
                            } else {
                                MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), after - before);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOGIN_TAG).e(e);
                        }

                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0);
                        LoginLogger.d(TAG, "verifyLogin -> update login id 2, loginId:%s", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                    } else if (userInfoResult.gsdkError.getExtraErrorCode() == ChannelLoginErrorCode.ACTIVATE_ERROR_CODE) {
                        AppLogEventUtils.reportActivationCodeStatus();
                        IChannelCallback<String> onVerifyActivationCodeCallback = new IChannelCallback<String>() {
                            @Override
                            public void onResult(int code, String json) {
                                if (PatchProxy.proxy(new Object[]{new Integer(code), json}, this, changeQuickRedirect, false, "ca4c47b06d54ceaea6a4c7a9e4cc01e4") != null) {
                                    return;
                                }
                                SdkUserInfo sdkUserInfo = null;
                                try {
                                    sdkUserInfo = gson.fromJson(json, SdkUserInfo.class);
                                } catch (Exception ex) {
                                    sdkUserInfo = new SdkUserInfo();
                                    sdkUserInfo.setCode(ChannelLoginErrorCode.NETWORK_ERROR_CODE);
                                }
                                String ttLogId = null;
                                try {
                                    ttLogId = new JsonParser().parse(json).getAsJsonObject().get("ttLogId").getAsString();
                                } catch (Exception ex) {

                                }
                                GSDKError error = sdkUserInfo != null ? new GSDKError(sdkUserInfo.getCode(), sdkUserInfo.getMessage()) : userInfoResult.gsdkError;
                                handleActivationCodeVeify(activity, sdkUserInfo, loader, before, callback, ttLogId, extraCallback, error);
                            }
                        };
                        // As in the first overload, a missing or refusing openAction fails only
                        // the main callback and returns early; extraCallback is not told on this
                        // path.
                        if (openAction == null || !openAction.open(activity, params, loader, onVerifyActivationCodeCallback)) {
                            callback.onFailed(userInfoResult);
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage(), (long) mExtras.get("userId"));

                            } else {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage());

                            }
                            return;
                        }
                    } else {
                        // Server failure: the event is logged without any poor-network check, and
                        // resetUserInfo runs before any dialog or toast, whatever kind of call
                        // this is.
                        if (isBsdkChannel()) {
                            AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), response.body() != null ? response.body().getCode() : userInfoResult.gsdkError.getCode(), response.body() != null ? response.body().getMessage() : userInfoResult.gsdkError.getMessage(), getTTLogId(response));

                        } else {
                            AppLogEventUtils.loginFail(null, response.body() != null ? response.body().getCode() : userInfoResult.gsdkError.getCode(), response.body() != null ? response.body().getMessage() : userInfoResult.gsdkError.getMessage(), getTTLogId(response));
                        }
                        resetUserInfo();

                        if (activity != null && !activity.isFinishing()
                                && ChannelLoginErrorCode.isFailNeedDialog(userInfoResult.gsdkError.getExtraErrorCode())) {
                            if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getAppealUrl())) {
                                showPunishDialog(activity, userInfoResult, response.body().getData().getAppealUrl(), callback, extraCallback);
                            } else {
                                // Both callbacks are failed from the dialog's lambda.
                                // extraCallback receives the extra error code as a string; an
                                // extra code of 1234, for example, arrives as "1234".
                                new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog).showLoginFailDialog(userInfoResult.gsdkError.getMessage(), () -> {
                                    callback.onFailed(userInfoResult);
                                    extraCallback.onFailed(String.valueOf(userInfoResult.gsdkError.getExtraErrorCode()));
                                });
                            }
                        } else {
                            if (activity != null) {
                                CustomToast.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResult.gsdkError.getMessage());
                            }
                            callback.onFailed(userInfoResult);
                            extraCallback.onFailed(String.valueOf(userInfoResult.gsdkError.getExtraErrorCode()));
                        }
                        if (mExtras != null && mExtras.containsKey("userId")) {
                            MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage(), (long) mExtras.get("userId"));

                        } else {
                            MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage());
                        }
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "d3e7e34e3a89049b6b7f578a4c74aca6") != null) {
                        return;
                    }
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    if (callback != null) {
                        callback.onFailed(getErrorResult(null));
                        // On transport failure extraCallback gets the NETWORK_ERROR text rather
                        // than a numeric code, unlike the server-failure paths.
                        extraCallback.onFailed(NETWORK_ERROR);
                    }
                    // isSupportWeakNW true suppresses only the fail event; the callbacks,
                    // monitoring and user reset still run.
                    if (!isSupportWeakNW) {
                        if (isBsdkChannel()) {
                            AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage(), null);
                        } else {
                            AppLogEventUtils.loginFail(null, ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage(), null);
                        }
                    }

                    if (t != null) {
                        if (mExtras != null && mExtras.containsKey("userId")) {
                            MonitorRbiUtils.channelLoginFailMonitor(ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage(), (long) mExtras.get("userId"));
                        } else {
                            MonitorRbiUtils.channelLoginFailMonitor(ChannelLoginErrorCode.NETWORK_ERROR_CODE, t.getMessage());
                        }
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                    resetUserInfo();
                }
            });
        } catch (Exception e) {
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.dissmissDialog(activity);
            }
            e.printStackTrace();
            Timber.tag(LOGIN_TAG).e(e);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }

    }

    /**
     * 提交激活码
     *
     * @param params        提交给服务器的参数
     * @param loader        验证的渠道登录参数
     */
    public void verifyActivationCode(Map<String, Object> params, VerifyLoginParams loader, IAccountCallback<UserInfoResult> callback, IExtraAccountCallback<String> extraCallback) {
        if (PatchProxy.proxy(new Object[]{params, loader, callback, extraCallback}, this, changeQuickRedirect, false, "09bd41d9f2b951a928cfc6650a9fcc45") != null) {
            return;
        }
        // Duration for this step is measured from this submission, not from the first login
        // request.
        long before = System.currentTimeMillis();
        LoginApi loginApi = retrofit.create(LoginApi.class);

        // Reuses LoginApi.login with the caller's full map; the reply has the same SdkUserInfo
        // shape as a login reply.
        Call<SdkUserInfo> call = loginApi.login(true, params);
        call.enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "d7e8348710c7dece859dd7d3e759c7fe") != null) {
                    return;
                }
                String ttLogId = getTTLogId(response);
                // Code 0 reports activation result 1 and any other code 0 before the hand-off.
                // activity is passed as null, so handleActivationCodeVeify dismisses no dialog.
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        AppLogEventUtils.reportActivationCodeResult(1);
                    } else {
                        AppLogEventUtils.reportActivationCodeResult(0);
                    }
                    handleActivationCodeVeify(null, response.body(), loader, before, callback, ttLogId, extraCallback, getGSDKErrorFromServerErr(response.body()));
                } else {
                    // A missing body becomes a synthetic network error: code -103001, extra code
                    // NETWORK_ERROR_CODE and the localized network message, so
                    // handleActivationCodeVeify takes its network branch.
                    AppLogEventUtils.reportActivationCodeResult(0);
                    SdkUserInfo sdkUserInfo = new SdkUserInfo();
                    sdkUserInfo.setCode(ChannelLoginErrorCode.NETWORK_ERROR_CODE);
                    sdkUserInfo.setMessage(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error));
                    GSDKError error = new GSDKError(-103001, sdkUserInfo.getMessage(), sdkUserInfo.getCode(), sdkUserInfo.getMessage());
                    handleActivationCodeVeify(null, sdkUserInfo, loader, before, callback, ttLogId, extraCallback, error);
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "1b1d7850171c34429610a8c7c49148a8") != null) {
                    return;
                }
                // A transport failure is shaped exactly like the missing-body case, except that no
                // log id is available.
                AppLogEventUtils.reportActivationCodeResult(0);
                SdkUserInfo sdkUserInfo = new SdkUserInfo();
                sdkUserInfo.setCode(ChannelLoginErrorCode.NETWORK_ERROR_CODE);
                sdkUserInfo.setMessage(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error));
                GSDKError error = new GSDKError(-103001, sdkUserInfo.getMessage(), sdkUserInfo.getCode(), sdkUserInfo.getMessage());
                handleActivationCodeVeify(null, sdkUserInfo, loader, before, callback, null, extraCallback, error);
            }
        });
    }

    /**
     * Finishes a login whose first reply required an activation code, fed either by the code
     * view's JSON in verifyLogin or by a verifyActivationCode reply. The passed gsdkError decides
     * the outcome: code 0 repeats verifyLogin's success steps but posts no LoginEvent; an extra
     * code of NETWORK_ERROR_CODE takes the network branch; anything else counts as a server
     * failure.
     */
    private void handleActivationCodeVeify(Activity activity,
                                           SdkUserInfo sdkUserInfo,
                                           VerifyLoginParams loginParam,
                                           long requestTime,
                                           IAccountCallback<UserInfoResult> callback,
                                           String ttlogId,
                                           IExtraAccountCallback<String> extraCallback,
                                           GSDKError gsdkError) {
        if (PatchProxy.proxy(new Object[]{activity, sdkUserInfo, loginParam, new Long(requestTime), callback, ttlogId, extraCallback, gsdkError}, this, changeQuickRedirect, false, "1c74b3e3815af5cad15c158e99bfe68d") != null) {
            return;
        }
        if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
            AccountUtil.dissmissDialog(activity);
        }

        // A null callback returns before the login-type flags at the end are cleared.
        if (callback == null) {
            return;
        }

        // adapt stores the session only when sdkUserInfo carries data and its code is not BANNED;
        // otherwise the result holds just the error.
        UserInfoResult userInfoResult = adapt(sdkUserInfo, loginParam, gsdkError);
        if (userInfoResult.gsdkError.getCode() == 0) {
            long after = System.currentTimeMillis();
            callback.onSuccess(userInfoResult);
            // extraCallback is optional here; the first verifyLogin overload passes null.
            if (extraCallback != null) {
                extraCallback.onSuccess(sdkUserInfo.getData().getChannel_uid());
            }
            ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
            FusionUserInfoDataManager.saveFusionUserInfo(sdkUserInfo.getData());
            if (isBsdkChannel()) {
                if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration() == 0) {
                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 0);
                } else {
                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                            System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration());
                }
            } else {
                AppLogEventUtils.loginSuccess(null, 0);
            }
            try {
                if (mExtras != null && mExtras.containsKey("userId")) {
                    MonitorRbiUtils.channelLoginSuccessMonitor((long) mExtras.get("userId"), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), after - requestTime);
                } else {
                    MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), after - requestTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Timber.tag(LOGIN_TAG).e(e);
            }
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0);
            LoginLogger.d(TAG, "handleActivationCodeVeify -> update login id, loginId:%s", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } else {
            // A SECURITY_ERROR_CODE failure shows its message as a toast when an app context
            // exists; other codes show no message on this path.
            if (userInfoResult.gsdkError.getExtraErrorCode() == ChannelLoginErrorCode.SECURITY_ERROR_CODE && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                CustomToast.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResult.gsdkError.getMessage());
            }
            // Non-network failure: the event logs sdkUserInfo's code and message when present,
            // otherwise the extra code and message. Then the user is cleared, and both callbacks
            // are failed with the mapped result.
            if (userInfoResult.gsdkError.getExtraErrorCode() != ChannelLoginErrorCode.NETWORK_ERROR_CODE) {
                if (isBsdkChannel()) {
                    AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), sdkUserInfo != null ? sdkUserInfo.getCode() : userInfoResult.gsdkError.getExtraErrorCode(), sdkUserInfo != null ? sdkUserInfo.getMessage() : userInfoResult.gsdkError.getExtraErrorMessage(), ttlogId);
                } else {
                    AppLogEventUtils.loginFail(null, sdkUserInfo != null ? sdkUserInfo.getCode() : userInfoResult.gsdkError.getExtraErrorCode(), sdkUserInfo != null ? sdkUserInfo.getMessage() : userInfoResult.gsdkError.getExtraErrorMessage(), ttlogId);
                }

                resetUserInfo();
                callback.onFailed(userInfoResult);
                if (extraCallback != null) {
                    extraCallback.onFailed(String.valueOf(userInfoResult.gsdkError.getExtraErrorCode()));
                }

                if (mExtras != null && mExtras.containsKey("userId")) {
                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage(), (long) mExtras.get("userId"));
                } else {
                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.gsdkError.getExtraErrorCode(), userInfoResult.gsdkError.getExtraErrorMessage());
                }
            } else {
                // Network branch: the caller gets the generic getErrorResult(null) instead of
                // userInfoResult, the event and monitor carry sdkUserInfo's message, and the user
                // is cleared last.
                callback.onFailed(getErrorResult(null));
                if (extraCallback != null) {
                    extraCallback.onFailed(NETWORK_ERROR);
                }
                if (isBsdkChannel()) {
                    AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), ChannelLoginErrorCode.NETWORK_ERROR_CODE, sdkUserInfo.getMessage(), null);
                } else {
                    AppLogEventUtils.loginFail(null, ChannelLoginErrorCode.NETWORK_ERROR_CODE, sdkUserInfo.getMessage(), null);
                }
                if (mExtras != null && mExtras.containsKey("userId")) {
                    MonitorRbiUtils.channelLoginFailMonitor(ChannelLoginErrorCode.NETWORK_ERROR_CODE, sdkUserInfo.getMessage(), (long) mExtras.get("userId"));
                } else {
                    MonitorRbiUtils.channelLoginFailMonitor(ChannelLoginErrorCode.NETWORK_ERROR_CODE, sdkUserInfo.getMessage());
                }
                resetUserInfo();
            }
        }
        // Both outcome branches end here, but this point is skipped when callback is null.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
    }

    /**
     * Trades a code for an open id and access token. A failed or empty reply stores empty strings
     * for both, replacing whatever was held before; success stores the new pair and relates red
     * packets before telling the caller.
     */
    public void exchangeAccessToken(String code, final IAccountCallback<ExchangeTokenResponse> callback) {
        if (PatchProxy.proxy(new Object[]{code, callback}, this, changeQuickRedirect, false, "15abde1d1f4d0c3d001436ac63932de0") != null) {
            return;
        }

        LoginApi loginApi = retrofit.create(LoginApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        Call<ExchangeTokenResponse> call = loginApi.exchangeAccessToken(true, params);

        call.enqueue(new Callback<ExchangeTokenResponse>() {
            @Override
            public void onResponse(Call<ExchangeTokenResponse> call, SsResponse<ExchangeTokenResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "7c0dba0ea482cc857c3fbf9fdc9dba7b") != null) {
                    return;
                }
                // Failure covers a missing response, a missing body, isSuccess() false or null
                // data. The caller then gets the body as it came, which is null when only the body
                // is missing.
                if (response == null || response.body() == null || !response.body().isSuccess() || response.body().data == null) {
                    exchangeSetResult("", "");
                    if (callback != null) {
                        if (response != null) {
                            callback.onFailed(response.body());
                        } else {
                            // -1 with "unknown" is used only when there is no response object at
                            // all.
                            callback.onFailed(getTokenErrorResult(-1, "unknown"));
                        }
                    }
                } else {
                    ExchangeData exchangeData = response.body().data;
                    exchangeSetResult(exchangeData.sdkOpenId, exchangeData.accessToken);
                    ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeTokenResponse> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "0e1a5c4cec6c54f49dc4d5c8e215c985") != null) {
                    return;
                }
                exchangeSetResult("", "");
                if (callback != null) {
                    callback.onFailed(getTokenErrorResult(ChannelLoginErrorCode.NETWORK_ERROR_CODE, NETWORK_ERROR));
                }
            }
        });
    }

    /**
     * setUniqueId returns whether the app-log custom headers must be rebuilt, and only then are
     * they updated; the token is stored either way. Called with two empty strings to clear the
     * pair.
     */
    private void exchangeSetResult(String uniqueId, String accessToken) {
        if (PatchProxy.proxy(new Object[]{uniqueId, accessToken}, this, changeQuickRedirect, false, "ee95a192b2890cee535cce90fb53466e") != null) {
            return;
        }
        boolean needAppLogUpdate = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(uniqueId);
        if (needAppLogUpdate) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(accessToken);
    }

    /**
     * 实名认证
     */
    public void realNameVerify(Context context, String realName, String identityNumber, IAccountCallback<UserInfoResult> callback) {
        // Success and failure responses reach callback. A transport failure reaches it as the
        // generic network error.
        if (PatchProxy.proxy(new Object[]{context, realName, identityNumber, callback}, this, changeQuickRedirect, false, "151125e89b7912852331868e9660fdb5") != null) {
            return;
        }
        RealNameApi realNameApi = retrofit.create(RealNameApi.class);
        HashMap<String, String> params = new HashMap<>();
        // sdk_open_id is read from the config service when the call is made, so the id stored by
        // the last login or token exchange is the one sent.
        params.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        params.put("real_name", realName);
        params.put("identity_number", identityNumber);

        Call<VerifyResponse> call = realNameApi.realNameVerify(true, params);
        call.enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, SsResponse<VerifyResponse> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "d8ec6b0b601df25fe5eabb8083bc0010") != null) {
                    return;
                }
                VerifyResponse verifyResponse = response.body();
                // Success needs a body, isSuccess() and a callback; only then is the verified flag
                // set. A success reply with a null callback falls into the else branch, which then
                // does nothing.
                if (verifyResponse != null && verifyResponse.isSuccess() && callback != null) {
                    // 验证成功
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsIsVerify(true);
                    UserInfoResult userInfoResult = new UserInfoResult();
                    userInfoResult.gsdkError = new GSDKError(verifyResponse.code, verifyResponse.message);
                    Timber.tag(LOGIN_TAG).d("gsdk " + "realNameVerify success");
                    callback.onSuccess(userInfoResult);
                } else {
                    // 验证失败
                    UserInfoResult userInfoResult = new UserInfoResult();
                    // A server failure maps the code through ServerErrorCodeMapping and keeps the
                    // raw code and message as the extra pair; a null body becomes the generic
                    // network error.
                    if (verifyResponse != null) {
                        userInfoResult.gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(verifyResponse.code), verifyResponse.message, verifyResponse.code, verifyResponse.message);
                    } else {
                        userInfoResult = getErrorResult(null);
                    }
                    if (callback != null) {
                        if (verifyResponse != null) {
                            Timber.tag(LOGIN_TAG).d("gsdk realNameVerify fail, code = " + verifyResponse.code);
                        }
                        callback.onFailed(userInfoResult);
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "6fe135d9d6265f534eb31d838cb7a2f6") != null) {
                    return;
                }
                if (callback != null) {
                    Timber.tag(LOGIN_TAG).d("gsdk realNameVerify fail, network timeout");
                    callback.onFailed(getErrorResult(null));
                }
            }
        });
    }

    public void logout(Context context, HashMap<String, Object> params, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, "75778953fbed5939d526c84723bfb25d") != null) {
            return;
        }
        // The logout event is sent before the request, whatever its outcome.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
        LoginApi loginApi = retrofit.create(LoginApi.class);

        HashMap<String, Object> paramMap = new HashMap<>();
        // params are merged after the token, so a "token" key in params replaces the stored access
        // token in the request.
        paramMap.put("token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        paramMap.putAll(params);

        Call<SdkUserInfo> call = loginApi.logout(true, paramMap);
        call.enqueue(new Callback<SdkUserInfo>() {

            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "16fe78172a57289ea531e8ff46eb47ca") != null) {
                    return;
                }
                SdkUserInfo logoutBasicInfoResult = response.body();
                // Only code 0 counts as success; dealLogout then broadcasts and clears local state
                // before callback.onSuccess runs.
                if (logoutBasicInfoResult != null && logoutBasicInfoResult.getCode() == 0) {
                    dealLogout(context);
                    // 登出成功
                    UserInfoResult userInfoResult = new UserInfoResult();
                    userInfoResult.gsdkError = new GSDKError(logoutBasicInfoResult.getCode(), logoutBasicInfoResult.getMessage());
                    callback.onSuccess(userInfoResult);
                    Timber.tag(LOGIN_TAG).d("gsdk logout success");
                } else {
                    // 登出失败
                    callback.onFailed(getErrorResult(logoutBasicInfoResult));
                    if (logoutBasicInfoResult != null) {
                        Timber.tag(LOGIN_TAG).d("gsdk logout fail code = %s", logoutBasicInfoResult.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "440190a5d27127e992638eadfb486fb9") != null) {
                    return;
                }

                Timber.tag(LOGIN_TAG).d("gsdk logout fail, network timeout");
                if (callback != null) {
                    callback.onFailed(getErrorResult(null));
                }
            }
        });
    }

    /**
     * Builds the UserInfoResult from a login reply. gsdkError is copied in unchanged; data stays
     * unset unless the reply, its payload and verifyLoginParams are non-null and the code is not
     * BANNED. In that case it also writes open id, token, create time, verify flag and age type
     * into the config service, so calling it changes shared state.
     */
    private UserInfoResult adapt(SdkUserInfo data,
                                 VerifyLoginParams verifyLoginParams,
                                 GSDKError gsdkError) {
        Object[] args = new Object[]{data, verifyLoginParams, gsdkError};
        ChangeQuickRedirect changeQuickRedirect = AccountLoader.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, "94b067dabf91d039b15442e009458e56");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        } else {
            UserInfoResult resultTemp = new UserInfoResult();
            resultTemp.gsdkError = gsdkError;
            // For example, a BANNED reply that carries data returns only the error, and the config
            // service is left untouched.
            if (data != null && data.getData() != null && verifyLoginParams != null && data.getCode() != ChannelLoginErrorCode.BANNED) {
                UserInfo result = new UserInfo();
                RocketSdkConfig.setUserCreateTime(data.getData().getCreateTime());
                IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                // The app-log headers are rebuilt only when setUniqueId reports a change.
                boolean needAppLogUpdate = configService.setUniqueId(data.getData().getSdkOpenId());
                if (needAppLogUpdate) {
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                }

                configService.setAccessToken(data.getData().getAccessToken());
                configService.setUserCreateTime(data.getData().getCreateTime());
                configService.setsIsVerify(data.getData().isVerified());
                configService.setAgeType(data.getData().getAgeType());
                result.setToken(data.getData().getAccessToken());
                ExtraData extraData = new ExtraData();
                // user type 1 is a guest account
                extraData.setGuest(1 == verifyLoginParams.getUserType());
                extraData.setUserType(verifyLoginParams.getUserType());
                extraData.setVerified(data.getData().isVerified());
                // identity_type is fetched from the cloud service and cast to Integer.
                extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
                    extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
                }
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                    // Reads the "is_guest_entrance" preference with true as its default, and only
                    // when an app context exists.
                    extraData.setGuestEntrance(SpUtil.getSharedPreferences("is_guest_entrance", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true));
                }
                // All extras are read inside one try, so an entry of the wrong type throws and
                // skips the entries after it while keeping those already set. A String "bindType",
                // for example, leaves userId through the i18n data set but bindStatus and
                // accountCode unset.
                if (mExtras != null) {
                    try {
                        extraData.setUserId((Long) mExtras.get("userId"));
                        extraData.setNickname((String) mExtras.get("nickName"));
                        extraData.setAvatarUrl((String) mExtras.get("avatarUrl"));
                        extraData.setToken((String) mExtras.get("token"));
                        extraData.setBound((Boolean) mExtras.get("isBound"));
                        extraData.setLoginTime((Long) mExtras.get("loginTime"));
                        extraData.setHasPwd((Boolean) mExtras.get("hasPwd"));
                        extraData.setMobile((String) mExtras.get("mobile"));

                        if (mExtras.containsKey("i18n_bind_infos")) {
                            extraData.setI18nBindData((List) mExtras.get("i18n_bind_infos"));
                        }

                        extraData.setBindType((Integer) mExtras.get("bindType"));
                        extraData.setBindStatus((Integer) mExtras.get("bindStatus"));
                        if (mExtras.get("accountCode") != null) {
                            extraData.setAccountCode((String) mExtras.get("accountCode"));
                        }
                    } catch (Exception e) {
                        Timber.tag(LOGIN_TAG).e(e);
                    }
                }
                // The userId from verifyLoginParams overwrites the one copied from mExtras above.
                extraData.setChannelId(verifyLoginParams.getChannelId());
                extraData.setUserId(verifyLoginParams.getUserId());
                // verifyLoginParams.getData() is parsed as a JSON object; a missing cancel_logoff
                // key yields false.
                JsonElement cancel_logoff = new JsonParser().parse(verifyLoginParams.getData()).getAsJsonObject().get("cancel_logoff");
                extraData.setCancelLogoff(cancel_logoff != null && cancel_logoff.getAsBoolean());
                result.setExtraData(extraData);
                resultTemp.data = result;
                return resultTemp;
            } else {
                return resultTemp;
            }
        }
    }

    /**
     * Clears the cached create time in RocketSdkConfig and the config service's user info; used
     * after failed logins and on logout.
     */
    private void resetUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "96632481fb6e2f41b023406654a26074") != null) {
            return;
        }
        RocketSdkConfig.setUserCreateTime("");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
    }

    /**
     * With a body, the code is mapped through ServerErrorCodeMapping and the raw code and message
     * are kept as the extra pair. Without one, the result is -103001 with NETWORK_ERROR_CODE and
     * the text "network error".
     */
    private UserInfoResult getErrorResult(SdkUserInfo logoutBasicInfoResult) {

        Object[] args = new Object[]{logoutBasicInfoResult};
        ChangeQuickRedirect redirect = AccountLoader.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, false, "5118818f2ad5375b7de3381d454d56e7");
        if (proxyResult != null) {
            return (UserInfoResult) proxyResult.result;
        } else {
            UserInfoResult result = new UserInfoResult();
            if (logoutBasicInfoResult != null) {
                result.gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(logoutBasicInfoResult.getCode()), logoutBasicInfoResult.getMessage(), logoutBasicInfoResult.getCode(), logoutBasicInfoResult.getMessage());
            } else {
                result.gsdkError = new GSDKError(-103001, "network error", ChannelLoginErrorCode.NETWORK_ERROR_CODE, "network error");
            }

            return result;
        }
    }

    /**
     * Builds a bare ExchangeTokenResponse carrying only code and message; its data field is not
     * set.
     */
    private ExchangeTokenResponse getTokenErrorResult(int errCode, String errMsg) {

        Object[] args = new Object[]{errCode, errMsg};
        ChangeQuickRedirect redirect = AccountLoader.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(args, this, redirect, false, "42b12ddb0acf2b0de407452bf5fb41f2");
        if (proxyResult != null) {
            return (ExchangeTokenResponse) proxyResult.result;
        } else {
            ExchangeTokenResponse result = new ExchangeTokenResponse();
            result.code = errCode;
            result.message = errMsg;
            return result;
        }
    }

    /**
     * True when the SDK config's channel op equals "bsdk" or "bsdkintl" exactly, with case
     * mattering; a null channel op gives false. The config is read on each call, so the answer
     * follows the current config.
     */
    private boolean isBsdkChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bb2416355ce31270cd6385ab5910687a");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        return "bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp()) || "bsdkintl".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
    }

    /**
     * Scans the response headers for the exact, case-sensitive name "x-tt-logid". If the header
     * appears more than once the last value wins; a null response or no match gives null.
     */
    public static String getTTLogId(SsResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, "32a9731066b82582f276db4a558d50ae");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String ttlogid = null;
        if (response == null) {
            return ttlogid;
        }
        List<Header> headers = response.headers();

        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                if ("x-tt-logid".equals(header.getName())) {
                    ttlogid = header.getValue();
                }
            }
        }

        return ttlogid;
    }

    /**
     * Implementations decide whether they can show an activation-code view; false makes
     * verifyLogin fail the login at once. After true, the login completes only when the view calls
     * onVerifyCallback.onResult with the reply's JSON, which verifyLogin parses as SdkUserInfo.
     */
    public interface OpenVerfiyActivationCodeView {
        boolean open(Activity activity, Map<String, Object> params, VerifyLoginParams verifyLoginParams, IChannelCallback<String> onVerifyCallback);
    }

    /**
     * Reads the first history account on AsyncTask's thread pool, then hands the result to
     * mainInternalService.getExecutor(3). With no history, or on an SQLiteException, an empty
     * LatestUserInfo is delivered; if the main service is missing, the callback is never called.
     */
    public static void getLatestUserInfo(ILoginInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, "310e2c8a48859643e1a636a424d731cb") != null) {
            return;
        }

        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "826242ff0ba513a5861104c694023eb6") != null) {
                    return;
                }
                LatestUserInfo latestUserInfo = new LatestUserInfo();
                GameUserInfo gameUserInfo = new GameUserInfo();
                latestUserInfo.gameUserInfo = gameUserInfo;
                try {
                    IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);

                    List<UserInfoData> historyAccount = databaseService.getUserInfoDao().getHistoryAccountByThread();
                    FusionUserInfoDao fusionUserInfoDao = databaseService.getFusionUserInfoDao();
                    if (historyAccount != null && historyAccount.size() > 0) {
                        // Index 0 is treated as the latest account; the DAO's ordering decides
                        // which account that is.
                        UserInfoData userInfoData = historyAccount.get(0);
                        if (!TextUtils.isEmpty(userInfoData.userId + "")) {
                            List<FusionUserInfoData> list = fusionUserInfoDao.getFusionUserInfo(userInfoData.userId + "");
                            // Only the first matching fusion record supplies the open id and
                            // token; without a match both keep their defaults.
                            if (list != null && list.size() > 0) {
                                latestUserInfo.sdkOpenId = list.get(0).sdkOpenId;
                                latestUserInfo.token = list.get(0).accessToken;
                            }
                        }
                        gameUserInfo.userType = userInfoData.userType;
                        // user type 1 is a guest account
                        gameUserInfo.isGuest = userInfoData.userType == 1;
                        gameUserInfo.isVerified = userInfoData.isVerified;
                        gameUserInfo.userId = String.valueOf(userInfoData.userId);
                        // The channel id reported here is the config's channel op, not a value
                        // stored with the account.
                        gameUserInfo.channelId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
                        gameUserInfo.channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel;
                        // Each connect info is copied field by field into ExtraBindData; a null or
                        // empty source list gives null instead of an empty list.
                        if (userInfoData.connect_infos != null && !userInfoData.connect_infos.isEmpty()) {
                            List<ExtraBindData> extraBindDataList = new ArrayList<>();
                            for (ConnectInfoData connectInfo : userInfoData.connect_infos) {
                                ExtraBindData extraBindData = new ExtraBindData();
                                extraBindData.userId = connectInfo.puid;
                                extraBindData.user_type = connectInfo.user_type;
                                extraBindData.avatar_url = connectInfo.avatar_url;
                                extraBindData.nickname = connectInfo.nickname;
                                extraBindDataList.add(extraBindData);
                            }
                            gameUserInfo.connect_infos = extraBindDataList;
                        } else {
                            gameUserInfo.connect_infos = null;
                        }
                        gameUserInfo.conflictUserId = String.valueOf(userInfoData.conflictUserId);
                        gameUserInfo.accountCode = userInfoData.accountCode;
                    }
                } catch (SQLiteException e) {
                    LoginLogger.w(TAG, "getLatestUserInfo -> database error: " + e);
                }

                IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                if (mainInternalService != null) {
                    // deliver the result on the callback executor
                    mainInternalService.getExecutor(3).execute(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b8438bfcb6f422f2c632fc21c7993de9") != null) {
                                return;
                            }
                            callback.onResult(latestUserInfo);
                        }
                    });
                }
            }
        });

    }

    /**
     * Runs only in the main process and does nothing elsewhere. The refresh completes
     * asynchronously, so LatestLoginInfoManager holds the old data until the callback runs.
     */
    public static void updateLatestUserInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ef2e237490b79e62d0c368462379d4ca") != null) {
            return;
        }

        LoginLogger.d("LatestLoginInfoManager", "updateLatestUserInfo");
        if (ProcessUtils.isInMainProcess(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())) {
            getLatestUserInfo(new ILoginInfoCallback() {
                @Override
                public void onResult(LatestUserInfo latestUserInfo) {
                    if (PatchProxy.proxy(new Object[]{latestUserInfo}, this, changeQuickRedirect, false, "96b8900f4869bdec1e3d7192b62e4d93") != null) {
                        return;
                    }
                    LoginLogger.d("LatestLoginInfoManager", "updateLatestUserInfo -> result:%s", latestUserInfo);
                    LatestLoginInfoManager.setLatestUserInfo(latestUserInfo);
                }
            });
        }
    }

    /**
     * Broadcasts the logout intent with the current open id, read before resetUserInfo runs at the
     * end, then turns off auto-login and marks the account as logged out. A null context skips the
     * broadcast and the preference, but the login state is still cleared.
     */
    public void dealLogout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3ebd638186db53919a5eaf424dcedc4e") != null) {
            return;
        }
        if (context != null) {
            Intent intent = new Intent("com.bytedance.ttgame.module.account.LOGOUT");
            intent.putExtra("gsdk_sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        if (context != null) {
            SpUtil.setSharedPreferences("is_auto_login", false, context.getApplicationContext());
        }
        LatestLoginInfoManager.setGsdkAccountIsLogin(false);
        resetUserInfo();
    }

    /**
     * Both dialog actions end in the same failure callbacks, either of which may be null: one
     * action fails at once, the other opens appealUrl in a web view titled with the
     * customer-service string and fails from that view's callback. The texts come from the app
     * context, while the dialog is attached to activity.
     */
    private void showPunishDialog(Activity activity,
                                  UserInfoResult userInfoResult,
                                  String appealUrl,
                                  @Nullable IAccountCallback<UserInfoResult> callback,
                                  @Nullable IExtraAccountCallback<String> extraCallback) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoResult, appealUrl, callback, extraCallback}, this, changeQuickRedirect, false, "ea31bff0f9f696b98b8551551977f317") != null) {
            return;
        }
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        new BaseDialogCancelable(activity).show(userInfoResult.gsdkError.getMessage(), context.getResources().getString(R.string.gsdk_account_login_fail_tip), context.getResources().getString(R.string.gsdk_account_contact_service), () -> {
            if (callback != null) {
                callback.onFailed(userInfoResult);
            }
            if (extraCallback != null) {
                extraCallback.onFailed(String.valueOf(userInfoResult.gsdkError.getExtraErrorCode()));
            }
        }, () -> {
            ModuleManager.INSTANCE.getService(IWebViewService.class).showWebViewWithCallback(activity, context.getResources().getString(R.string.gsdk_account_customer_service), appealUrl, null, () -> {
                if (callback != null) {
                    callback.onFailed(userInfoResult);
                }
                if (extraCallback != null) {
                    extraCallback.onFailed(String.valueOf(userInfoResult.gsdkError.getExtraErrorCode()));
                }
            });


        });
    }

    /**
     * Code 0 is kept unmapped as both code and extra code; any other code goes through
     * ServerErrorCodeMapping with the raw code kept as the extra. A null reply gives -105999 with
     * a fixed message, built with the two-argument constructor.
     */
    private GSDKError getGSDKErrorFromServerErr(SdkUserInfo sdkUserInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sdkUserInfo}, this, changeQuickRedirect, false, "0101d45cfa02b244f6660449e5c45ea7");
        if (proxyResult != null) {
            return (GSDKError) proxyResult.result;
        }
        GSDKError gsdkError;
        if (sdkUserInfo != null) {
            int serverErrorCode = sdkUserInfo.getCode();
            String errorMsg = sdkUserInfo.getMessage();

            if (serverErrorCode == 0) {
                gsdkError = new GSDKError(serverErrorCode, errorMsg, serverErrorCode, errorMsg);
            } else {
                int errorCode = ServerErrorCodeMapping.convertServerErrorCode(serverErrorCode);
                gsdkError = new GSDKError(errorCode, errorMsg, serverErrorCode, errorMsg);
            }
        } else {
            gsdkError = new GSDKError(-105999, "sdkUserInfo is null");
        }
        return gsdkError;
    }

}
