/*
 * Starts an open-platform authorization from a game activity and turns its outcome into a
 * DouyinAuthResult for the caller. openDouYinAuthRequest reads the channel config, registers a
 * listener on DouYinEntryActivity, builds the scope request and calls authorize. When the entry
 * activity later reports success, the listener sends the returned auth code and the platform id to
 * the passport endpoint in PassportApi, then reports the server's answer. Failure paths end in
 * callbackWhenFail with a code and a message.
 */
package com.bytedance.ttgame.channel.openauth;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

import timber.log.Timber;

public class DouYinOpenAuthManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DouYinOpenAuthManager";

    /**
     * This is the code reported for failures that have no usable code of their own, including an
     * error_code of 0 or one that is not an integer.
     */
    private static final int FAIL_UNKNOWN = -1;

    public static void openDouYinAuthRequest(Activity activity, ICallback<DouyinAuthResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, null, changeQuickRedirect, true, "f012ad9f32ae2d2d715c8cbcd6f98578") != null) {
            return;
        }
        final IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Without the main service no channel config can be read, so the request ends before any
        // listener is registered.
        if (mainInternalService == null) {
            callbackWhenFail(iCallback, FAIL_UNKNOWN, "mainInternalService is null");
            return;
        }
        //检查抖音快登组件所需要的参数
        Object douyinPlatformKey = mainInternalService.getChannelConfig().get("aweme_platform_key");
        // The key is checked first because it configures the SDK below. A value whose toString is
        // empty counts as missing.
        if (douyinPlatformKey == null || TextUtils.isEmpty(douyinPlatformKey.toString())) {
            callbackWhenFail(iCallback, FAIL_UNKNOWN, "aweme_platform_key is null or Empty");
            return;
        }

        //抖音授权的入口类
        DouYinEntryActivity.registerAuthCodeListener(new DouYinEntryActivity.AuthCodeListener() {
            @Override
            public void onSuccess(Authorization.Response response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "53b09bd0faac79038270debd60db1882") != null) {
                    return;
                }
                // The platform id is read only after the user has authorized. A missing id
                // therefore fails the request after the authorization page has already been shown.
                Object douyinPlatformId = mainInternalService.getChannelConfig().get("aweme_platform_id");
                if (douyinPlatformId == null || TextUtils.isEmpty(douyinPlatformId.toString())) {
                    callbackWhenFail(iCallback, FAIL_UNKNOWN, "aweme_platform_id is null or Empty");
                    return;
                }
                final String authorizeCode = response.authCode;
                if (TextUtils.isEmpty(authorizeCode)) {
                    callbackWhenFail(iCallback, FAIL_UNKNOWN, "authCode is null or Empty");
                    return;
                }
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                if (retrofitService == null) {
                    callbackWhenFail(iCallback, FAIL_UNKNOWN, "retrofitService is null");
                    return;
                }
                // The SDK's server; needCommonParams is true, so common parameters are added
                // alongside platform_app_id and code.
                retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(PassportApi.class)
                        .updateAuthorizeInfo(true, douyinPlatformId.toString(), authorizeCode).enqueue(new Callback<PassportResponse>() {
                            @Override
                            public void onResponse(Call<PassportResponse> call, SsResponse<PassportResponse> response) {
                                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "fe1ffe7dd89089bbb6403d5ece316068") != null) {
                                    return;
                                }
                                // Only a message equal to "success" counts as success, and it is
                                // reported with code 0 and "OK". Any other message is a failure
                                // whose code comes from data.error_code.
                                if ("success".equals(response.body().message)) {
                                    iCallback.onSuccess(new DouyinAuthResult(true,
                                            DouyinAuthInnerTools.INSTANCE.convert(0, "OK")));
                                } else {
                                    if (response.body().data != null) {
                                        try {
                                            // error_code arrives as a string. For example, "2003"
                                            // parses to 2003 and is passed through. "0" is
                                            // replaced by -1 so a failure never carries the
                                            // success code. "abc" throws and also yields -1.
                                            int errorCode = Integer.parseInt(response.body().data.error_code);
                                            if (errorCode != 0) {
                                                callbackWhenFail(iCallback, errorCode,
                                                        "passport request failed, error_code is " + errorCode);
                                            } else {
                                                callbackWhenFail(iCallback, FAIL_UNKNOWN,
                                                        "passport request failed, error_code is 0");
                                            }
                                        } catch (NumberFormatException e) {
                                            Timber.tag(TAG).e("passport request failed, error_code is not int");
                                            callbackWhenFail(iCallback, FAIL_UNKNOWN,
                                                    "passport request failed, error_code is not int");
                                        }
                                    } else {
                                        callbackWhenFail(iCallback, FAIL_UNKNOWN,
                                                "passport request failed, without error_code");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<PassportResponse> call, Throwable throwable) {
                                if (PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, "3417e1cfe153549ad58df6adbddb8c9c") != null) {
                                    return;
                                }
                                // The full stack trace goes only to the log, while the caller
                                // receives throwable.toString() inside the message.
                                Timber.tag(TAG)
                                        .e("passport request failed, reason: %s", Arrays.toString(throwable.getStackTrace()));
                                callbackWhenFail(iCallback, FAIL_UNKNOWN, "passport request failed, reason: " + throwable.toString());
                            }
                        });
            }

            @Override
            public void onFail(Authorization.Response response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "2845abf4609635433381098c6cf40790") != null) {
                    return;
                }
                Timber.tag(TAG).e("DouYin open auth failed, errorCode: " + response.errorCode + " errorMsg: "
                        + response.errorMsg);
                // The SDK's own errorCode and errorMsg are passed on unchanged, including the -1
                // "intent error" built in DouYinEntryActivity.onErrorIntent.
                callbackWhenFail(iCallback, response.errorCode, response.errorMsg);
            }
        });

        DouYinOpenConfig config = new DouYinOpenConfig(douyinPlatformKey.toString());
        // init is called before create so that the API created next is configured with the
        // platform key checked above.
        DouYinOpenApiFactory.init(config);
        DouYinOpenApi mDouYinOpenApi = DouYinOpenApiFactory.create(activity);

        //带上获取的scope 申请用户的授权
        Authorization.Request request = new Authorization.Request();
        // 【必选】用于调起抖音授权页面获取用户授权的scope
        request.scope = "user_info";

        // Each optional permission below is added only when its config value is a Boolean true. A
        // String "true" or any other type is ignored.
        Object douyinFriendPermission = mainInternalService.getChannelConfig().get("aweme_friend_permission");
        if (douyinFriendPermission instanceof Boolean && (Boolean) douyinFriendPermission) {
            request.optionalScope1 = "friend_relation,fans.list";
        }

        // The follow permission goes into optionalScope0 unless default-check is also true. In
        // that case it is appended to optionalScope1 like the other permissions.
        Object explicitRelationFollow = mainInternalService.getChannelConfig().get("aweme_relation_follow");
        if (explicitRelationFollow instanceof Boolean && (Boolean) explicitRelationFollow) {
            Object defaultCheck = mainInternalService.getChannelConfig().get("aweme_relation_follow_default_check");
            if (defaultCheck instanceof Boolean && (Boolean) defaultCheck) {
                if (request.optionalScope1 != null && request.optionalScope1.length() > 0) {
                    request.optionalScope1 += ",relation.follow";
                } else {
                    request.optionalScope1 = "relation.follow";
                }
            } else {
                request.optionalScope0 = "relation.follow";
            }
        }

        // Scopes are joined with commas in a fixed order. For example, if the friend,
        // follow-with-default-check and video-create options are all true, optionalScope1 becomes
        // "friend_relation,fans.list,relation.follow,video.create".
        Object douyinVideoListDataPermission = mainInternalService.getChannelConfig().get("aweme_video_list_data_permission");
        if (douyinVideoListDataPermission instanceof Boolean && (Boolean) douyinVideoListDataPermission) {
            if (request.optionalScope1 != null && request.optionalScope1.length() > 0) {
                request.optionalScope1 += ",internal.video.list,internal.video.data";
            } else {
                request.optionalScope1 = "internal.video.list,internal.video.data";
            }
        }

        Object douyinVideoCreate = mainInternalService.getChannelConfig().get("aweme_video_create");
        if (douyinVideoCreate instanceof Boolean && (Boolean) douyinVideoCreate) {
            if (request.optionalScope1 != null && request.optionalScope1.length() > 0) {
                request.optionalScope1 += ",video.create";
            } else {
                request.optionalScope1 = "video.create";
            }
        }

        Object douyinMobilePermission = mainInternalService.getChannelConfig().get("aweme_mobile_permission");
        if (douyinMobilePermission instanceof Boolean && (Boolean) douyinMobilePermission) {
            if (request.optionalScope1 != null && request.optionalScope1.length() > 0) {
                request.optionalScope1 += ",mobile";
            } else {
                request.optionalScope1 = "mobile";
            }
        }

        // The same fixed state value is sent with every request.
        request.state = "ww";

        // This is the fully qualified name of the activity that receives the authorization result.
        // Moving or renaming DouYinEntryActivity means changing this string.
        request.callerLocalEntry = "com.bytedance.ttgame.channel.openauth.DouYinEntryActivity";

        // 【必需】调用授权接口
        mDouYinOpenApi.authorize(request);
    }

    /**
     * The code and message are wrapped in an Authorization.Response only to pass its two fields to
     * DouyinAuthInnerTools.INSTANCE.convert. The converted value is then reported as a failed
     * DouyinAuthResult through onFailed.
     */
    private static void callbackWhenFail(ICallback<DouyinAuthResult> iCallback, int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{iCallback, new Integer(errorCode), errorMsg}, null, changeQuickRedirect, true, "251ce60291a21b4a3f8d1f94243966fe") != null) {
            return;
        }
        Authorization.Response res = new Authorization.Response();
        res.errorCode = errorCode;
        res.errorMsg = errorMsg;
        iCallback.onFailed(new DouyinAuthResult(false,
                DouyinAuthInnerTools.INSTANCE.convert(res.errorCode, res.errorMsg)));
    }
}
