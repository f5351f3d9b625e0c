// Stand-in for the Douyin open SDK's API. Requests go to the Douyin app as an Intent carrying the
// request's fields as extras (the way the app receives them); answers come back to the caller's
// entry activity as an Intent whose extras handleIntent turns into a response.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

public class DouYinOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String AUTH_ACTIVITY = "com.ss.android.ugc.aweme.openauthorize.AwemeAuthorizedActivity";
    public static final String SHARE_ACTIVITY = "com.ss.android.ugc.aweme.share.SystemShareActivity";
    public static final String KEY_TYPE = "_aweme_open_sdk_params_type";
    public static final String KEY_CLIENT_KEY = "_aweme_open_sdk_params_client_key";
    public static final String KEY_CALLER_PACKAGE = "_aweme_open_sdk_params_caller_package";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppSupportShare() {
        return isAppInstalled();
    }

    public boolean isAppSupportShareToContacts() {
        return isAppInstalled();
    }

    public boolean isShareSupportFileProvider() {
        return isAppInstalled();
    }

    public boolean authorize(Authorization.Request request) {
        return send(request, AUTH_ACTIVITY);
    }

    public boolean share(Share.Request request) {
        return send(request, SHARE_ACTIVITY);
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        return send(request, SHARE_ACTIVITY);
    }

    private boolean send(BaseReq request, String target) {
        if (activity == null || clientKey == null || !isAppInstalled()) {
            return false;
        }
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        bundle.putString(KEY_CLIENT_KEY, clientKey);
        bundle.putString(KEY_CALLER_PACKAGE, activity.getPackageName());
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(DOUYIN_PACKAGE, target));
        intent.putExtras(bundle);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Reads the Douyin app's answer; an intent without one goes to onErrorIntent. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler == null) {
            return false;
        }
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(KEY_TYPE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        BaseResp resp;
        switch (extras.getInt(KEY_TYPE)) {
            case 2:
                resp = new Authorization.Response();
                break;
            case 4:
                resp = new Share.Response();
                break;
            case 6:
                resp = new ShareToContact.Response();
                break;
            default:
                handler.onErrorIntent(intent);
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
