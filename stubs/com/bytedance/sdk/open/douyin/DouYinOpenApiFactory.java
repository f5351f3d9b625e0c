// Stand-in for the Douyin open SDK's factory. With no Douyin app on the host, the stand-in API
// plays its part: authorize() grants the request at once with an auth code computed from the
// client key, scopes and state, and starts the caller's entry activity with that answer as the
// app would; handleIntent() reads the answer back and hands it to the caller's handler.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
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
            if (extras == null || extras.getInt("_aweme_params_type", 0) != Authorization.TYPE) {
                eventHandler.onErrorIntent(intent);
                return false;
            }
            Authorization.Response response = new Authorization.Response();
            response.fromBundle(extras);
            eventHandler.onResp(response);
            return true;
        }
    }
}
