/*
 * Exposes the account features of the RocketCn SDK (login, logout, real-name verification, binding
 * panels, friend chains, QR-code login) as bridge calls that the game side invokes by callName.
 * Each method fetches the current Activity from mApplication where the SDK call needs one, starts
 * the call, and turns the SDK callback into a JSONObject. A result reaches the game in one of
 * three ways: as the return value of a sync=true method, through GBridgeContext.callBackResult, or
 * as a named event on mTunnel. Event-based methods call registerEvent before starting the SDK
 * call, so the event is registered before a callback can send it. The only state is mTunnel and
 * mApplication, both set once in the constructor.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.gbridge.data.mapper.GMUserInfoMapper;
import com.bytedance.ttgame.gbridge.utils.AccountErrorManager;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;

import org.json.JSONObject;

/**
 * Every method marked with GBridgeMethod is reached by its callName rather than its Java name.
 * Methods with sync = true hand their return value straight back to the caller. The others return
 * nothing and answer later, either through the GBridgeContext parameter or through an event
 * registered on this module's tunnel.
 */
public class LoginModule implements BaseModule {
    /**
     * Compared with the error code in isVerifyV2's onFail. When the code equals this value, the
     * isVerified field is left out of the reply.
     */
    private static final int NOT_LOGIN = -109800;
    /**
     * Event names given to GBridgeManager.registerEvent and sendEvent. Each method passes the same
     * constant to both calls, and the game listens under this exact string, so a renamed value has
     * to change on both sides.
     */
    private static final String LOGIN_RESULT = "requestLoginResult";
    private static final String AUTH_LOGIN_RESULT = "authLoginInterfaceResult";
    private static final String RELEASE_GUEST = "requestReleaseGuest";
    private static final String IS_VERIFY_V2 = "requestIsVerifyV2";
    private static final String REAL_NAME_RESULT = "requestRealNameResult";
    /**
     * The operationType values openUserCenter routes on.
     */
    public static final int REALNAME_RESULT_TYPE = 7;
    private static final String LOGOUT_RESULT = "requestLogoutResult";
    /**
     * The operationType that openUserCenter routes to LOGOUT_RESULT. On success, that route also
     * clears the stored login flag.
     */
    public static final int LOGOUT_RESULT_TYPE = 8;
    private static final String BIND_INUSERCENTER_RESULT = "bindInUserCenterResult";
    private static final String OPEN_BIND_PHONE_RESULT = "requestindependentBindPhoneResult";
    private static final String OPEN_ACCOUNT_MANAGEMENT_RESULT = "requestBindAuthResult";
    private static final String DOUYIN_AUTH_REQUEST_RESULT = "DouyinAuthRequestResult";
    private static final String GSDK_CONTACT_USER_RESULT = "requestContactUserResult";
    private static final String REALNAME_WITH_DOUYIN_RESULT = "realNameWithDouyinResult";
    private static final String SCAN_QRCODE_LOGIN_RESULT = "scanQRCodeLoginResult";

    /**
     * Supplies the Activity handed to most SDK calls. openUserCenter's logout branch also uses it
     * to reach the Application's SharedPreferences.
     */
    private IApplicationProvider mApplication;
    /**
     * Bridge channel for this module. Every registerEvent and sendEvent call here uses it, and
     * getBridgeTunnel reports it.
     */
    private String mTunnel;

    /**
     * Stores both arguments without checking them. Later methods call
     * mApplication.getCurrentActivity() with no null guard.
     */
    public LoginModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * Returns the tunnel given to the constructor, so the bridge can tie this module to its
     * channel.
     */
    @Override
    public java.lang.String getBridgeTunnel(){
        return mTunnel;
    }
    @GBridgeMethod(callName = "requestLogin")
    public void login() {
        // Results go out as a LOGIN_RESULT event, not a return value. The event is registered
        // before the SDK call so the callback can fire it.
        SdkLog.i("SdkInteraction", "login");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                JSONObject json = new JSONObject();
                // Code 0 and the success message are set before the result is checked. A success
                // with a null result or null data therefore sends only code and message, with no
                // token or userInfo.
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(json, "token", result.data.getToken());
                        // The SDK's extra user data goes through GMUserInfoMapper and then
                        // JsonMapper before it is stored under userInfo. Both steps run only when
                        // result.data is present.
                        BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }

                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                // Failure JSON comes from AccountErrorManager. It gets the possibly-null result
                // and the text "UserInfoResult == null" to use when no result arrived.
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
            }
        });
    }

    @GBridgeMethod(callName = "requestCloudGameLogin")
    public void cloudGameLogin() {
        // Same flow and JSON shape as login, but it calls the SDK's cloudGameLogin. Both methods
        // send on LOGIN_RESULT, so the event name alone does not show which flow produced a
        // result.
        SdkLog.i("SdkInteraction", "cloudGameLogin");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().cloudGameLogin(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(json, "token", result.data.getToken());
                        BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }

                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
            }
        });
    }

    @GBridgeMethod(callName = "requestLoginState", sync = true)
    public boolean isLogin() {
        // Synchronous pass-through: the SDK's boolean is returned with no callback or event.
        SdkLog.i("SdkInteraction", "isLogin");
        return RocketCn.getInstance().isLogin();
    }

    @GBridgeMethod(callName = "isCloudRuntime" ,sync = true)
    public boolean isCloudRuntime(){
        // Synchronous pass-through of the SDK's isCloudRuntime flag.
        SdkLog.i("SdkInteraction", "isCloudRuntime");
        return RocketCn.getInstance().isCloudRuntime();
    }

    @GBridgeMethod(callName = "requestLogout")
    public void logout(@GBridgeParam GBridgeContext bridgeContext) {
        // Answers through bridgeContext, so no event is registered. Unlike the logout route in
        // openUserCenter, this path does not write the tt_game login preference.
        SdkLog.i("SdkInteraction", "logout");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "logout success");
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "result = null"));
            }
        });
    }


    @GBridgeMethod(callName = "requestRealNameAuth")
    public void realNameVerify(@GBridgeParam("type") int type) {
        // The type argument is passed to the SDK and also picks where authLevel comes from in the
        // reply, which is sent as REAL_NAME_RESULT. openUserCenter also sends that event, so the
        // game may get it from either method.
        SdkLog.i("SdkInteraction", "realNameVerify");
        GBridgeManager.registerEvent(mTunnel, REAL_NAME_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().realNameVerify(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "real name verify success");
                if (result != null && result.data != null && result.data.getExtraData() != null) {
                    // With type 0, authLevel is the identity type the SDK reports. Any other type
                    // is echoed back, so type 2 yields authLevel 2 whatever identity type the SDK
                    // holds. Either way, authLevel, age and the anti-addiction tips are added only
                    // when result, data and extra data are all present.
                    if (type == 0) {
                        BaseModule.add(json, "authLevel", result.data.getExtraData().getIdentityType());
                    } else {
                        BaseModule.add(json, "authLevel", type);
                    }
                    BaseModule.add(json, "age", result.data.getExtraData().getAge());
                    BaseModule.add(json, "anti_addiction_tips", result.data.getExtraData().getAnti_addiction_tips());
                }
                GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null");
                // On failure, a non-zero type is still echoed as authLevel even when result is
                // null. With type 0, authLevel appears only if the failed result carries extra
                // data.
                if (type == 0) {
                    if (result != null && result.data != null && result.data.getExtraData() != null) {
                        BaseModule.add(json, "authLevel", result.data.getExtraData().getIdentityType());
                    }
                } else {
                    BaseModule.add(json, "authLevel", type);
                }
                GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, json);
            }
        });
    }

    @GBridgeMethod(callName = "requestIsVerified", sync = true)
    public boolean isVerify() {
        // Synchronous boolean check. isVerifyV2 returns the richer form of this answer through a
        // callback.
        SdkLog.i("SdkInteraction", "isVerify");
        return RocketCn.getInstance().isVerify();
    }

    /**
     * 查询实名状态，返回实名信息
     */
    @GBridgeMethod(callName = "requestIsVerifyV2")
    public void isVerifyV2(@GBridgeParam GBridgeContext bridgeContext) {
        // Answers through bridgeContext with isVerified, realName and identityNumber, plus code
        // and message taken from the SDK error.
        SdkLog.i("SdkInteraction", "start to call isVerifyV2");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().isVerifyV2(activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo info) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "isVerified", info.isVerify());
                BaseModule.add(json, "realName", info.getRealName());
                BaseModule.add(json, "identityNumber", info.getIdentityNumber());
                // When the SDK sends no error object, the success reply carries
                // GSDK_ACCOUNT_CLIENT_OTHER as its code rather than 0. Callers should read
                // isVerified, not assume the code is 0 on this path.
                if (info.getGsdkError() != null) {
                    BaseModule.add(json, "code", info.getGsdkError().getCode());
                    BaseModule.add(json, "message", info.getGsdkError().getMessage());
                } else {
                    BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                    BaseModule.add(json, "message", "gsdkError is null");
                }
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "isVerifyV2 onSuccess callback");
            }

            @Override
            public void onFail(RealVerifyInfo info) {
                // The fallback text is empty, so a failure with no error details adds no
                // descriptive message of its own.
                JSONObject json = AccountErrorManager.convertFailInfoToJson(info, "");
                // 未登录，不返回 isVerified 字段
                if(null != info.getGsdkError() && info.getGsdkError().getCode() != NOT_LOGIN){
                    BaseModule.add(json, "isVerified", info.isVerify());
                }
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "isVerifyV2 onFailed callback");
            }
        });
    }

    /**
     * 无UI方式实名认证
     */
    @GBridgeMethod(callName = "requestRealNameAuthWithoutUI")
    public void secondRealNameVerify(
            @GBridgeParam(value = "name") final String realName,
            @GBridgeParam(value = "idCardNum")final String idCardNum,
            @GBridgeParam final GBridgeContext bridgeContext) {
        // Verifies with the given name and ID number without the SDK's verification screen, and
        // answers through bridgeContext. On success, authLevel is the SDK's identity type and
        // appears only when extra data is present; nothing here echoes a requested level.
        SdkLog.i("SdkInteraction", "secondRealNameVerify");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().secondRealNameVerify(activity, realName, idCardNum, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "real name verify success");
                if (result != null && result.data != null && result.data.getExtraData() != null) {
                    BaseModule.add(json, "authLevel", result.data.getExtraData().getIdentityType());
                }
                // The two arguments reach the SDK unchanged; no empty or null check is done on
                // this side.
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
            }
        });
    }

    /**
     * 无 UI 的实名认证方法
     */
    @GBridgeMethod(callName = "requestRealNameVerifyNoUI")
    public void realNameVerifyNoUI(
            @GBridgeParam(value = "name") final String realName,
            @GBridgeParam(value = "idCardNum")final String idCardNum,
            @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "realNameVerifyNoUI");
        // No Activity is passed here, unlike secondRealNameVerify. code and message come from the
        // result's own error object, so even the success callback may report a non-zero code.
        RocketCn.getInstance().realNameVerifyNoUI(realName, idCardNum, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject json = new JSONObject();
                // If result, data or extra data is missing, the reply is an empty JSON object with
                // no code field. Callers need to handle a reply that has no code.
                if (result != null && result.data != null && result.data.getExtraData() != null) {
                    if (result.gsdkError != null) {
                        BaseModule.add(json, "code", result.gsdkError.getCode());
                        BaseModule.add(json, "message", result.gsdkError.getMessage());
                    } else {
                        // With extra data present but no error object, code falls back to
                        // GSDK_ACCOUNT_CLIENT_OTHER. Age and tips are still added.
                        BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                        BaseModule.add(json, "message", "gsdkError is null");
                    }
                    BaseModule.add(json, "age", result.data.getExtraData().getAge());
                    BaseModule.add(json, "anti_addiction_tips", result.data.getExtraData().getAnti_addiction_tips());
                }
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                // Failures use an empty fallback message, so a null result gives a reply with no
                // text of its own.
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, ""));
            }
        });
    }

    @GBridgeMethod(callName = "requestShowUserCenter", sync = true)
    public int openUserCenter() {
        // Returns the SDK's int at once, while each later action in the user center reports
        // through an event. All three events are registered first because one callback can route
        // to any of them.
        SdkLog.i("SdkInteraction", "openUserCenter");
        GBridgeManager.registerEvent(mTunnel, LOGOUT_RESULT);
        GBridgeManager.registerEvent(mTunnel, REAL_NAME_RESULT);
        GBridgeManager.registerEvent(mTunnel, BIND_INUSERCENTER_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        return RocketCn.getInstance().openUserCenter(activity, true, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                // A null result gives type 0, which matches neither route constant and so takes
                // the default branch.
                int type = result != null ? result.operationType : 0;
                SdkLog.i("SdkInteraction", "openUserCenter onSuccess:"+type);
                JSONObject json = new JSONObject();
                // The defaults stay only when result or its error object is missing. An error with
                // code 0 and an empty message is reported as "成功". An error with code 0 and
                // message "ok" keeps "ok". A non-zero code with an empty message keeps the empty
                // message.
                int code = AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER;
                String contentMsg = "fail";
                if (result != null && result.gsdkError != null) {
                    code = result.gsdkError.getCode();
                    contentMsg = result.gsdkError.getMessage();
                }
                if (TextUtils.isEmpty(contentMsg) && code == 0) {
                    contentMsg = "成功";
                }
                BaseModule.add(json, "code", code);
                BaseModule.add(json, "message", contentMsg);
                // Routes on operationType. Type 7 (REALNAME_RESULT_TYPE) sends REAL_NAME_RESULT
                // with authLevel, age and tips when extra data exists. Type 8 (LOGOUT_RESULT_TYPE)
                // sends LOGOUT_RESULT and clears the login flag. Any other value, such as 3, adds
                // "type": 3 and sends BIND_INUSERCENTER_RESULT.
                switch (type) {
                    case REALNAME_RESULT_TYPE:
                        if (result != null && result.data != null && result.data.getExtraData() != null) {
                            BaseModule.add(json, "authLevel", result.data.getExtraData().getIdentityType());
                            BaseModule.add(json, "age", result.data.getExtraData().getAge());
                            BaseModule.add(json, "anti_addiction_tips", result.data.getExtraData().getAnti_addiction_tips());
                        }
                        GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, json);
                        break;
                    case LOGOUT_RESULT_TYPE:
                        GBridgeManager.sendEvent(mTunnel, LOGOUT_RESULT, json);
                        // Stores false under key_gsdk_account_is_login in the private tt_game
                        // preferences. apply() updates the in-memory value at once and writes to
                        // disk in the background, so the write does not hold up the callback.
                        if (mApplication != null) {
                            mApplication.getApplication()
                                    .getSharedPreferences("tt_game", Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean("key_gsdk_account_is_login",false)
                                    .apply();
                        }
                        break;
                    default:
                        BaseModule.add(json, "type", type);
                        GBridgeManager.sendEvent(mTunnel, BIND_INUSERCENTER_RESULT, json);
                        break;
                }
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                // Failures route on operationType in the same way, but no extra data is attached
                // and the login preference is left unchanged on a failed logout.
                int type = result != null ? result.operationType : 0;
                SdkLog.i("SdkInteraction", "openUserCenter onFailed:"+type);
                JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "fail");
                switch (type) {
                    case REALNAME_RESULT_TYPE:
                        GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, json);
                        break;
                    case LOGOUT_RESULT_TYPE:
                        GBridgeManager.sendEvent(mTunnel, LOGOUT_RESULT, json);
                        break;
                    default:
                        BaseModule.add(json, "type", type);
                        GBridgeManager.sendEvent(mTunnel, BIND_INUSERCENTER_RESULT, json);
                        break;
                }
            }
        });
    }

    @GBridgeMethod(callName = "guestLoginDomesticInterface")
    public void guestLogin(@GBridgeParam final GBridgeContext bridgeContext) {
        // Calls the SDK's loginNoUI with the fixed second argument 1 and answers through
        // bridgeContext. The JSON shape matches login: code 0, message, and token and userInfo
        // when data is present.
        SdkLog.i("SdkInteraction", "guestLogin.");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().loginNoUI(activity, 1, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "guest login no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "guest login no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(json, "token", result.data.getToken());
                        BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                // The literal code and message in this log text appear only in the log. The reply
                // itself is built by convertFailInfoToJson.
                SdkLog.i("SdkInteraction",
                        "guest login no ui fail," + (result == null ?
                                "code:-105999,message:UserInfoResult == null" : AccountErrorManager.gsdkErrorToStr(result.gsdkError)));
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
            }
        });
    }

    @GBridgeMethod(callName = "isFirstLogin", sync = true)
    public boolean isFirstLogin() {
        // Synchronous pass-through of the SDK's first-login flag.
        SdkLog.i("SdkInteraction", "isFirstLogin");
        return RocketCn.getInstance().isFirstLogin();
    }

    @GBridgeMethod(callName = "requestCheckHasBindPhone", sync = true)
    public boolean isBindPhone() {
        // This and the following sync checks each return one RocketCn query about the current
        // account unchanged, with no callback.
        SdkLog.i("SdkInteraction", "isBindPhone");
        return RocketCn.getInstance().isCurrentAccountBindPhone();
    }

    @GBridgeMethod(callName = "requestCheckHasBindToutiao", sync = true)
    public boolean isBindTT() {
        SdkLog.i("SdkInteraction", "isBindTT");
        return RocketCn.getInstance().isCurrentAccountBindTT();
    }

    @GBridgeMethod(callName = "requestCheckHasBindDouYin", sync = true)
    public boolean isBindDY() {
        SdkLog.i("SdkInteraction", "isBindDY");
        return RocketCn.getInstance().isCurrentAccountBindDY();
    }

    /**
     * 检查当前登录方式是否绑定火山
     */
    @GBridgeMethod(callName = "requestCheckHasBindHuoShan", sync = true)
    public boolean isBindHuoShan() {
        SdkLog.i("SdkInteraction", "isBindHuoShan");
        // Returns the result of the SDK's checkHasBindHuoShan directly.
        return RocketCn.getInstance().checkHasBindHuoShan();
    }

    /**
     * 检查当前登录方式是否绑定西瓜
     */
    @GBridgeMethod(callName = "requestCheckHasBindXiGua", sync = true)
    public boolean isBindXiGua() {
        SdkLog.i("SdkInteraction", "isBindXiGua");
        // Returns the result of the SDK's checkHasBindXiGua directly.
        return RocketCn.getInstance().checkHasBindXiGua();
    }

    /**
     * 检查当前登录方式是否绑定tap
     */
    @GBridgeMethod(callName = "requestCheckHasBindTapTap", sync = true)
    public boolean isBindTapTap() {
        SdkLog.i("SdkInteraction", "isBindTapTap");
        // Returns the result of the SDK's checkHasBindTapTap directly.
        return RocketCn.getInstance().checkHasBindTapTap();
    }

    @GBridgeMethod(callName = "requestIndependentBindPhoneMethod", sync = true)
    public int independentOpenBindPhone() {
        // Returns the int from openBindMobilePanel at once. The outcome of the panel arrives later
        // as an OPEN_BIND_PHONE_RESULT event, which is registered before the panel opens.
        SdkLog.i("SdkInteraction", "independentOpenBindPhone");
        GBridgeManager.registerEvent(mTunnel, OPEN_BIND_PHONE_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        return RocketCn
                .getInstance()
                .openBindMobilePanel(activity, new IAccountCallback<IndependentAccountResult>() {
                    @Override
                    public void onSuccess(@Nullable IndependentAccountResult result) {
                        // A null result sends code -1 and an empty message, and the same reply is
                        // sent from onFailed.
                        if (result == null) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "code", -1);
                            BaseModule.add(json, "message", "");
                            GBridgeManager.sendEvent(mTunnel, OPEN_BIND_PHONE_RESULT, json);
                        } else {
                            // Even on success, the JSON is built by convertFailInfoToJson, so code
                            // and message come from the result rather than a fixed 0. type is
                            // appended from the result.
                            JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "");
                            BaseModule.add(json, "type", result.type);
                            GBridgeManager.sendEvent(mTunnel, OPEN_BIND_PHONE_RESULT, json);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable IndependentAccountResult result) {
                        // The failure handling is the same as success: a null result sends code
                        // -1, and otherwise the converted result plus type is sent.
                        if (result == null) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "code", -1);
                            BaseModule.add(json, "message", "");
                            GBridgeManager.sendEvent(mTunnel, OPEN_BIND_PHONE_RESULT, json);
                        } else {
                            JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "");
                            BaseModule.add(json, "type", result.type);
                            GBridgeManager.sendEvent(mTunnel, OPEN_BIND_PHONE_RESULT, json);
                        }
                    }
                });
    }

    @GBridgeMethod(callName = "requestBindAuth", sync = true)
    public int independentOpenAccountManagement() {
        // Mirrors independentOpenBindPhone with the SDK's account management panel and the
        // OPEN_ACCOUNT_MANAGEMENT_RESULT event. The one difference is that a null result reports
        // GSDK_ACCOUNT_CLIENT_OTHER instead of -1.
        SdkLog.i("SdkInteraction", "independentOpenAccountManagement");
        GBridgeManager.registerEvent(mTunnel, OPEN_ACCOUNT_MANAGEMENT_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        return RocketCn
                .getInstance()
                .openAccountManagementPanel(activity, new IAccountCallback<IndependentAccountResult>() {
                    @Override
                    public void onSuccess(@Nullable IndependentAccountResult result) {
                        SdkLog.i("SdkInteraction", "independentOpenAccountManagement onSuccess");
                        if (result == null) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                            BaseModule.add(json, "message", "");
                            GBridgeManager.sendEvent(mTunnel, OPEN_ACCOUNT_MANAGEMENT_RESULT, json);
                        } else {
                            // The result is converted and its type appended, the same as in
                            // onFailed. The game tells outcomes apart by code and type, not by
                            // which callback fired.
                            JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "");
                            BaseModule.add(json, "type", result.type);
                            GBridgeManager.sendEvent(mTunnel, OPEN_ACCOUNT_MANAGEMENT_RESULT, json);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable IndependentAccountResult result) {
                        SdkLog.i("SdkInteraction", "independentOpenAccountManagement onFailed");
                        if (result == null) {
                            JSONObject json = new JSONObject();
                            BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                            BaseModule.add(json, "message", "");
                            GBridgeManager.sendEvent(mTunnel, OPEN_ACCOUNT_MANAGEMENT_RESULT, json);
                        } else {
                            JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "");
                            BaseModule.add(json, "type", result.type);
                            GBridgeManager.sendEvent(mTunnel, OPEN_ACCOUNT_MANAGEMENT_RESULT, json);
                        }
                    }
                });
    }

    /**
     * autoLoginWithPoorNetworkInterface
     */
    @GBridgeMethod(callName = "autoLoginWithPoorNetworkInterface")
    public void autoLoginWithPoorNetworkInterface(@GBridgeParam final GBridgeContext bridgeContext) {
        // Same reply shape as guestLogin, plus sdkOpenId. sdkOpenId is read from the result itself
        // but added only inside the data check, so a result without data sends no sdkOpenId.
        SdkLog.i("SdkInteraction", "autoLoginWithPoorNetwork.");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().autoLoginWithPoorNetwork(activity, new IAccountCallback<PeerNetworkUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable PeerNetworkUserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "auto login with peer network success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auto login success with peer network, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auto login success with peer network," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(json, "token", result.data.getToken());
                        BaseModule.add(json, "sdkOpenId", result.sdkOpenId);
                        BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(@Nullable PeerNetworkUserInfoResult result) {
                // Failures reuse the same converter and fallback text as the other login flows.
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null"));
            }
        });
    }

    /**
     * 判断账号是否开通好友链权限
     * @param type 好友链的合作方 id
     */
    @GBridgeMethod(callName = "hasOpenFriendChainPermission")
    public void hasOpenFriendChainPermission(@GBridgeParam final GBridgeContext bridgeContext, @GBridgeParam("type") int type) {
        // Checks permission for the given type and answers through bridgeContext. On success,
        // code, message and havePermission come straight from the result and its error object,
        // with no null checks on this path.
        SdkLog.v("SdkInteraction", "start to hasOpenFriendChainPermission with type:" + type);
        RocketCn.getInstance().hasOpenFriendChainPermission(type, new ICallback<ChainPermissionResult>() {
            @Override
            public void onSuccess(ChainPermissionResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", result.gsdkError.getCode());
                BaseModule.add(json, "message", result.gsdkError.getMessage());
                BaseModule.add(json, "havePermission", result.hasPermission);
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onSuccess callback:" + result.gsdkError);
            }

            @Override
            public void onFailed(ChainPermissionResult result) {
                JSONObject json = new JSONObject();
                // These fallbacks cover a null result. With a result whose error code is 0,
                // errorCode keeps -299999 while message and havePermission come from the result.
                // With error code 1234, errorCode becomes 1234.
                int errorCode = -299999;
                String msg = "request chain permission fail";
                boolean hasPermission = false;
                if (null != result) {
                    if (0 != result.gsdkError.getCode()) {
                      errorCode = result.gsdkError.getCode();
                    }
                    msg = result.gsdkError.getMessage();
                    hasPermission = result.hasPermission;
                }
                BaseModule.add(json, "code", errorCode);
                BaseModule.add(json, "message", msg);
                // The extra error code, extra message and additional info are copied only when a
                // result arrived. For a null result, havePermission stays false.
                if (null != result) {
                    BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
                }
                BaseModule.add(json, "havePermission", hasPermission);
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onFailed callback:" + (null != result ? result.gsdkError : null));
            }
        });
    }

    /**
     * 显示好友链关系
     * @param type              好友链的合作方 id
     * @param needRoleInfo      是否需要查询游戏角色信息
     */
    @GBridgeMethod(callName = "showFriendChain")
    public void showFriendChain(@GBridgeParam final GBridgeContext bridgeContext, @GBridgeParam("type") int type, @GBridgeParam("needRoleInfo") boolean needRoleInfo) {
        // Goes through the IRocketCnApi component rather than the RocketCn instance. A null
        // success result gives an empty JSON object. Otherwise the reply carries code 0, "success"
        // and the result's data under jsonObj.
        SdkLog.v("SdkInteraction", "start to showFriendChainInfo with type:" + type);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).showFriendChainInfo(type, needRoleInfo, new ICallback<FriendChainInfoResult>() {
            @Override
            public void onSuccess(FriendChainInfoResult result) {
                JSONObject json = new JSONObject();
                if (result == null) {
                    SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
                } else {
                    BaseModule.add(json, "code", 0);
                    BaseModule.add(json, "message", "success");
                    BaseModule.add(json, "jsonObj", result.data);
                    SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:" + 0);
                }
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(FriendChainInfoResult result) {
                // data is pulled out first so that jsonObj is still added for a null result. All
                // error fields come from result.gsdkError and are added only when result is
                // present.
                JSONObject json = new JSONObject();
                JSONObject data = null;
                if (null != result) {
                    data = result.data;
                }
                if (null != result) {
                    BaseModule.add(json, "code", result.gsdkError.getCode());
                    BaseModule.add(json, "message", result.gsdkError.getMessage());
                    BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
                    BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
                    BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
                }
                BaseModule.add(json, "jsonObj", data);
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:" + (null != result ? result.gsdkError : null));
            }
        });
    }

    /**
     * 获取推荐联系人的用户信息
     */
    @GBridgeMethod(callName = "requestContactUser")
    public void requestContactUser() {
        // Results arrive as a GSDK_CONTACT_USER_RESULT event. In both callbacks, fields are filled
        // only when the response and its error object exist, so a missing error object sends an
        // empty JSON object.
        SdkLog.i("SdkInteraction", "requestContactUser");
        GBridgeManager.registerEvent(mTunnel, GSDK_CONTACT_USER_RESULT);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).recommendContactUserInfo(
                mApplication.getCurrentActivity(),
                new IAccountCallback<ContactUserResponse>() {
                    @Override
                    public void onSuccess(@Nullable ContactUserResponse result) {
                        JSONObject json = new JSONObject();
                        if(null != result && null != result.error) {
                            BaseModule.add(json, "code", result.error.getCode());
                            BaseModule.add(json, "message", result.error.getMessage());
                            // Only the success path serializes the contact data with JsonMapper.
                            // The failure path sends the error fields instead.
                            BaseModule.add(json, "data", JsonMapper.toJson(result.data));
                        }
                        GBridgeManager.sendEvent(mTunnel, GSDK_CONTACT_USER_RESULT, json);
                    }

                    @Override
                    public void onFailed(@Nullable ContactUserResponse result) {
                        JSONObject json = new JSONObject();
                        if(null != result && null != result.error) {
                            BaseModule.add(json, "code", result.error.getCode());
                            BaseModule.add(json, "message", result.error.getMessage());
                            BaseModule.add(json, "extraErrorCode", result.error.getExtraErrorCode());
                            BaseModule.add(json, "extraErrorMessage", result.error.getExtraErrorMessage());
                            BaseModule.add(json, "additionalInfo", result.error.getAdditionalInfo());
                        }
                        GBridgeManager.sendEvent(mTunnel, GSDK_CONTACT_USER_RESULT, json);
                    }
                }
        );
    }

    @GBridgeMethod(callName = "requestProtocolAddress")
    public void requestProtocolAddress(@GBridgeParam final GBridgeContext bridgeContext) {
        // Answers through bridgeContext. Success reports code 0 even with a null result, in which
        // case neither agreement address is included.
        SdkLog.i("SdkInteraction", "start to call requestProtocolAddress");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().protocolAddress(activity, new ICallback<ProtocolAddressData>() {
            @Override
            public void onSuccess(@Nullable ProtocolAddressData result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "success");
                if (result != null) {
                    BaseModule.add(json, "userAgreementUrl", result.userAgreementUrl);
                    BaseModule.add(json, "privacyPolicy", result.privacyPolicy);
                }
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "requestProtocolAddress onSuccess callback");
            }

            @Override
            public void onFailed(@Nullable ProtocolAddressData result) {
                JSONObject json = new JSONObject();
                // The failure reply ignores the result and always reports
                // GSDK_ACCOUNT_CLIENT_OTHER with "fail".
                BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                BaseModule.add(json, "message", "fail");
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "requestProtocolAddress onFailed callback");
            }
        });


    }

    /**
     * 获取最近一次登录的账号信息
     */
    @GBridgeMethod(callName = "getLoginResult")
    public void getLoginResult(@GBridgeParam final GBridgeContext bridgeContext) {
        // One onResult callback covers both outcomes. A null LatestUserInfo reports
        // GSDK_ACCOUNT_CLIENT_OTHER. Otherwise the reply has code 0, the token, sdkOpenId, and
        // gameUserInfo mapped the same way as in login.
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().getLatestUserInfo(
                activity, new ILoginInfoCallback() {
                    @Override
                    public void onResult(LatestUserInfo latestUserInfo) {
                        JSONObject json = new JSONObject();
                        if (null != latestUserInfo) {
                            BaseModule.add(json, "code", 0);
                            BaseModule.add(json, "message", "success");
                            BaseModule.add(json, "token", latestUserInfo.token);
                            BaseModule.add(json, "sdkOpenId", latestUserInfo.sdkOpenId);
                            BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(latestUserInfo.gameUserInfo)));
                        } else {
                            BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                            BaseModule.add(json, "message", "fail");
                        }
                        bridgeContext.callBackResult(json);
                    }
                });
    }

    /**
     * 获取最近一次登录的账号信息(同步)
     */
    @GBridgeMethod(callName = "getLoginResultSync", sync = true)
    public JSONObject getLoginResultSync(@GBridgeParam final GBridgeContext context) {
        // Unlike getLoginResult, the returned object has no code or message fields. Callers get
        // only token, sdkOpenId and userInfo, read straight from the SDK's stored result.
        LatestUserInfo latestUserInfo = RocketCn.getInstance().getLatestUserInfoSync();
        SdkLog.i("SdkInteraction", "getLoginResultSync result:" + latestUserInfo);
        JSONObject json = new JSONObject();
        BaseModule.add(json, "token", latestUserInfo.token);
        BaseModule.add(json, "sdkOpenId", latestUserInfo.sdkOpenId);
        BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(latestUserInfo.gameUserInfo)));
        return json;
    }

    /**
     * 授权登录，结果通过事件回调到game
     */
    @GBridgeMethod(callName = "authLoginInterface")
    public void authLogin(@GBridgeParam("type") final int type) {
        // Same reply shape as login, but results go to the separate AUTH_LOGIN_RESULT event. The
        // type argument reaches the SDK unchanged. The event is registered after the Activity
        // lookup but before the SDK call.
        SdkLog.i("SdkInteraction", "authLogin.");
        final Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, AUTH_LOGIN_RESULT);
        RocketCn.getInstance().authLogin(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "auth login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auth login no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auth login no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(json, "token", result.data.getToken());
                        BaseModule.add(json, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }

                GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, json);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                // The failure reply is built the same way as in login, then sent on
                // AUTH_LOGIN_RESULT.
                JSONObject json = AccountErrorManager.convertFailInfoToJson(result, "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, json);
            }
        });
    }

    @GBridgeMethod(callName = "requestReleaseGuest")
    public void releaseGuest(@GBridgeParam final GBridgeContext bridgeContext) {
        // No Activity is needed here. The success reply always carries code 0, and needLogout is
        // added only when the result is non-null, so callers should treat a missing needLogout as
        // unknown.
        SdkLog.i("SdkInteraction", "start to call releaseGuest");
        RocketCn.getInstance().releaseGuest(new ICallback<ReleaseResult>() {
            @Override
            public void onSuccess(ReleaseResult result) {
                SdkLog.i("SdkInteraction", "call releaseGuest onSuccess");
                JSONObject json = new JSONObject();
                BaseModule.add(json, "code", 0);
                BaseModule.add(json, "message", "success");
                if (null != result) {
                    BaseModule.add(json, "needLogout", result.needLogout);
                    SdkLog.i("SdkInteraction", "call releaseGuest onSuccess, result:" + result.needLogout);
                }
                bridgeContext.callBackResult(json);
            }

            @Override
            public void onFailed(ReleaseResult result) {
                SdkLog.i("SdkInteraction", "call releaseGuest onFailed");
                // Failure replies are built from the result with the fallback text "fail".
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "fail"));
            }
        });
    }

    /**
     * canSupportRealNameWithDouyin
     */
    @GBridgeMethod(callName = "canSupportRealNameWithDouyin")
    public void canSupportRealNameWithDouyinStatusInterface(@GBridgeParam final GBridgeContext bridgeContext) {
        // code and message come from the result's error object, or fall back to
        // GSDK_ACCOUNT_CLIENT_OTHER and "fail" when it is missing. openId and userTicket are still
        // added whenever a result exists, even without an error object.
        SdkLog.i("SdkInteraction", "start to call canSupportRealNameWithDouyin");
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().canSupportRealNameWithDouyin(activity, new ICallback<DyRealNameInfo>() {
            @Override
            public void onSuccess(DyRealNameInfo result) {
                JSONObject json = new JSONObject();
                if(null != result && null != result.gsdkError) {
                    BaseModule.add(json, "code", result.gsdkError.getCode());
                    BaseModule.add(json, "message", result.gsdkError.getMessage());
                } else {
                    BaseModule.add(json, "code", AccountErrorManager.GSDK_ACCOUNT_CLIENT_OTHER);
                    BaseModule.add(json, "message", "fail");
                }
                if (null != result) {
                    BaseModule.add(json, "openId", result.openId);
                    BaseModule.add(json, "userTicket", result.userTicket);
                }
                bridgeContext.callBackResult(json);
                SdkLog.i("SdkInteraction", "canSupportRealNameWithDouyin onSuccess callback");
            }

            @Override
            public void onFailed(DyRealNameInfo result) {
                // Failures skip openId and userTicket and send only the converted error.
                bridgeContext.callBackResult(AccountErrorManager.convertFailInfoToJson(result, "fail"));
                SdkLog.i("SdkInteraction", "canSupportRealNameWithDouyin onFailed callback");
            }
        });
    }

    /**
     * realNameWithDouyin
     *
     * @param openId 从canSupportRealNameWithDouyinStatusInterface获取的openId
     * @param userTicket 从canSupportRealNameWithDouyinStatusInterface获取的userTicket
     */
    @GBridgeMethod(callName = "realNameWithDouyin")
    public void realNameWithDouyin(@GBridgeParam("openId") String openId,
                                   @GBridgeParam("userTicket") String userTicket) {
        // Results arrive as a REALNAME_WITH_DOUYIN_RESULT event. openId and userTicket are passed
        // to the SDK as given, with no check.
        SdkLog.i("SdkInteraction", "realNameWithDouyin");
        GBridgeManager.registerEvent(mTunnel, REALNAME_WITH_DOUYIN_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        RocketCn.getInstance().realNameWithDouyin(
                activity,
                openId,
                userTicket,
                new ICallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(UserInfoResult result) {
                        JSONObject json = new JSONObject();
                        // All four parts must be present: result, error object, data and extra
                        // data. If any one is missing, the success event carries an empty JSON
                        // object with no code.
                        if (result != null && result.gsdkError != null
                                && result.data != null && result.data.getExtraData() != null) {
                            BaseModule.add(json, "code", result.gsdkError.getCode());
                            BaseModule.add(json, "message", result.gsdkError.getMessage());
                            BaseModule.add(json, "age", result.data.getExtraData().getAge());
                            BaseModule.add(json, "anti_addiction_tips", result.data.getExtraData().getAnti_addiction_tips());
                        }
                        GBridgeManager.sendEvent(mTunnel, REALNAME_WITH_DOUYIN_RESULT, json);
                        SdkLog.i("SdkInteraction", "realNameWithDouyin onSuccess callback");
                    }

                    @Override
                    public void onFailed(UserInfoResult result) {
                        // Failures send the converted result with the fallback text "fail".
                        GBridgeManager.sendEvent(
                                mTunnel,
                                REALNAME_WITH_DOUYIN_RESULT,
                                AccountErrorManager.convertFailInfoToJson(result, "fail"));
                        SdkLog.i("SdkInteraction", "realNameWithDouyin onFailed callback");
                    }
                }
        );
    }

    /**
     *  拉起抖音授权页面
     */
    @GBridgeMethod(callName = "openDouyinAuthRequest")
    public void openDouyinAuthRequest() {
        // The event is registered before the Activity check. When no Activity is available, the
        // method returns without calling the SDK, so no DOUYIN_AUTH_REQUEST_RESULT event is sent
        // for this call.
        SdkLog.i("SdkInteraction", "openDouyinAuthRequest");
        GBridgeManager.registerEvent(mTunnel, DOUYIN_AUTH_REQUEST_RESULT);
        final Activity activity = mApplication.getCurrentActivity();
        if (activity == null) {
            SdkLog.i("SdkInteraction", "openDouyinAuthRequest activity is null");
            return;
        }
        RocketCn.getInstance().openDouyinAuthRequest(
                activity,
                new ICallback<DouyinAuthResult>() {
                    @Override
                    public void onSuccess(DouyinAuthResult result) {
                        // The success reply fixes success to true and code to 0 and takes only the
                        // message from the result's error object.
                        JSONObject json = new JSONObject();
                        BaseModule.add(json, "success", true);
                        BaseModule.add(json, "code", 0);
                        BaseModule.add(json, "message", result.getGsdkError().getMessage());
                        GBridgeManager.sendEvent(mTunnel, DOUYIN_AUTH_REQUEST_RESULT, json);
                        SdkLog.i("SdkInteraction", "openDouyinAuthRequest onSuccess callback");
                    }

                    @Override
                    public void onFailed(DouyinAuthResult result) {
                        // The failure reply sets success to false and copies every error field:
                        // code, message, extra code, extra message and additional info.
                        JSONObject json = new JSONObject();
                        GSDKError gsdkError = result.getGsdkError();
                        BaseModule.add(json, "success", false);
                        BaseModule.add(json, "code", gsdkError.getCode());
                        BaseModule.add(json, "message", gsdkError.getMessage());
                        BaseModule.add(json, "extraErrorCode", gsdkError.getExtraErrorCode());
                        BaseModule.add(json, "extraErrorMessage", gsdkError.getExtraErrorMessage());
                        BaseModule.add(json, "additionalInfo", gsdkError.getAdditionalInfo());
                        GBridgeManager.sendEvent(mTunnel, DOUYIN_AUTH_REQUEST_RESULT, json);
                        SdkLog.i("SdkInteraction", "openDouyinAuthRequest onFailed callback:" + gsdkError);
                    }
                }
        );
    }

    /**
     * 扫码登录授权
     */
    @GBridgeMethod(callName = "requestScanQRCodeLogin")
    public void sanQRCodeLogin(@GBridgeParam("token") String token) {
        // A single JSONObject is created before the SDK call and captured by the callback.
        // authorizeSuccess adds status to that object, while authorizeFailed ignores it and builds
        // a fresh reply from the error with an empty fallback message.
        GBridgeManager.registerEvent(mTunnel, SCAN_QRCODE_LOGIN_RESULT);
        JSONObject json = new JSONObject();
        RocketCn.getInstance().authQRCodeLogin(
                mApplication.getCurrentActivity(),
                token,
                new IQRCodeLoginCallback() {
                    @Override
                    public void authorizeSuccess(int status) {
                        BaseModule.add(json, "status", status);
                        GBridgeManager.sendEvent(mTunnel, SCAN_QRCODE_LOGIN_RESULT, json);
                    }

                    @Override
                    public void authorizeFailed(GSDKError error) {
                        GBridgeManager.sendEvent(
                                mTunnel,
                                SCAN_QRCODE_LOGIN_RESULT, AccountErrorManager.convertGSDKErrorToJson(error, ""));
                    }
                });
    }
}
