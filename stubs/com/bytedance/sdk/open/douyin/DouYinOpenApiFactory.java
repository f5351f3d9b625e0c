// Stand-in for the Douyin open SDK's factory. With no Douyin app on the host, the stand-in API
// plays its part: authorize() grants the request at once with an auth code computed from the
// client key, scopes and state, and starts the caller's entry activity with that answer as the
// app would; handleIntent() reads the answer back and hands it to the caller's handler. A share
// (or a share to a contact) is handed to the Douyin app, when installed, as an Intent whose
// extras carry the request's fields, the way the app receives it; the app's answer comes back to
// the caller's entry activity and handleIntent reads it too.
package com.bytedance.sdk.open.douyin;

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
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DouYinOpenApiFactory {
    private static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) {
            return false;
        }
        sConfig = config;
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new StandInApi(activity, sConfig);
    }

    static final class StandInApi implements DouYinOpenApi {
        static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
        static final String SHARE_ACTIVITY = "com.ss.android.ugc.aweme.share.SystemShareActivity";

        private final Activity activity;
        private final DouYinOpenConfig config;

        StandInApi(Activity activity, DouYinOpenConfig config) {
            this.activity = activity;
            this.config = config;
        }

        @Override
        public boolean authorize(Authorization.Request request) {
            if (activity == null || request == null || request.callerLocalEntry == null) {
                return false;
            }
            Authorization.Response response = new Authorization.Response();
            response.state = request.state;
            if (config == null) {
                response.errorCode = -2;
                response.errorMsg = "client key not set";
            } else {
                String granted = request.scope;
                if (request.optionalScope1 != null && !request.optionalScope1.isEmpty()) {
                    granted += "," + request.optionalScope1;
                }
                response.grantedPermissions = granted;
                String seed = config.clientKey + "|" + granted + "|" + request.state;
                response.authCode = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            }
            Bundle bundle = new Bundle();
            response.toBundle(bundle);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(), request.callerLocalEntry));
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
            if (eventHandler == null) {
                return false;
            }
            Bundle extras = intent == null ? null : intent.getExtras();
            BaseResp response;
            switch (extras == null ? 0 : extras.getInt("_aweme_params_type", 0)) {
                case Authorization.TYPE:
                    response = new Authorization.Response();
                    break;
                case Share.RESPONSE_TYPE:
                    response = new Share.Response();
                    break;
                case ShareToContact.RESPONSE_TYPE:
                    response = new ShareToContact.Response();
                    break;
                default:
                    eventHandler.onErrorIntent(intent);
                    return false;
            }
            response.fromBundle(extras);
            eventHandler.onResp(response);
            return true;
        }

        @Override
        public boolean isAppInstalled() {
            if (activity == null) {
                return false;
            }
            try {
                activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isAppSupportShare() {
            return isAppInstalled();
        }

        @Override
        public boolean isAppSupportShareToContacts() {
            return isAppInstalled();
        }

        @Override
        public boolean isShareSupportFileProvider() {
            return isAppInstalled();
        }

        @Override
        public boolean share(Share.Request request) {
            return send(request);
        }

        @Override
        public boolean shareToContacts(ShareToContact.Request request) {
            return send(request);
        }

        private boolean send(BaseReq request) {
            if (activity == null || request == null || config == null || !isAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            request.toBundle(bundle);
            bundle.putString("_aweme_params_client_key", config.clientKey);
            bundle.putString("_aweme_params_caller_package", activity.getPackageName());
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(DOUYIN_PACKAGE, SHARE_ACTIVITY));
            intent.putExtras(bundle);
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
