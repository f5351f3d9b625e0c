/*
 * Receives the result intent of an open-platform authorization and hands it to one static
 * listener. onCreate builds a DouYinOpenApi for this activity, and handleIntent then calls back
 * into onReq, onResp or onErrorIntent. The listener is static state set through
 * registerAuthCodeListener, so it has to be registered before the authorization starts. A later
 * registration replaces the earlier one.
 */
package com.bytedance.ttgame.channel.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    DouYinOpenApi douYinOpenApi;

    /**
     * This is static so it outlives any one activity instance. While it is null, results are
     * dropped, but the activity still finishes.
     */
    static AuthCodeListener mAuthCodeListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy.proxy returns non-null, a patch has already handled the call and the
        // body is skipped. Each method below opens with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "51ba6048572c7f76a92514ae303d1926") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    public static void registerAuthCodeListener(AuthCodeListener authCodeListener) {
        mAuthCodeListener = authCodeListener;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, "e738367a773c38f1c9bbf1a73a3cd0d9") != null) {
            return;
        }
        // Only responses of type 2 are cast to Authorization.Response and reported. Any other type
        // neither calls the listener nor finishes the activity.
        if (baseResp.getType() == 2) {
            Authorization.Response response = (Authorization.Response) baseResp;
            if (response.isSuccess()) {
                //success
                if (mAuthCodeListener != null) {
                    mAuthCodeListener.onSuccess(response);
                }
            } else {
                //fail
                if (mAuthCodeListener != null) {
                    mAuthCodeListener.onFail(response);
                }
            }
            // The activity closes once the result has been delivered, whether the authorization
            // succeeded or failed.
            finish();
        }
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "4f7021e0dc724e36e7c2bb6559a3976e") != null) {
            return;
        }
        if (mAuthCodeListener != null) {
            // A malformed intent is reported as a failure with code -1 and the message "intent
            // error", so the caller's onFail path covers it too.
            Authorization.Response response = new Authorization.Response();
            response.errorCode = -1;
            response.errorMsg = "intent error";
            mAuthCodeListener.onFail(response);
        }
        finish();
    }

    /**
     * 可用于访问抖音开放平台后台的callback
     */
    public interface AuthCodeListener {
        void onSuccess(Authorization.Response response);

        void onFail(Authorization.Response response);
    }
}
