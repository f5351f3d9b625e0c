/*
 * Receives the WeChat open SDK callback intent after a share, converts a send-message response
 * into a ShareResult for the callback held by ShareEventManager, and finishes immediately.
 * onCreate builds an IWXAPI from the configured WeChat key and passes the intent to it with this
 * activity as handler, which routes responses to onResp.
 */
package com.bytedance.ug.sdk.share.channel.wechat.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import gsdk.library.wrapper_share.ShareChannel;
import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareEventManager;
import gsdk.library.wrapper_share.ShareResult;

/**
 * 分享完成后启动Activity
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = null;
        String appKey = ShareConfigManager.getInstance().getWechatKey();
        // An empty key means no API is created, so the intent goes unhandled and the activity
        // simply closes.
        if (!TextUtils.isEmpty(appKey)) {
            api = WXAPIFactory.createWXAPI(this, appKey, true);
        }

        if (api != null) {
            api.handleIntent(getIntent(), this);
        }

        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            return;
        }

        // Only send-message responses are reported; any other type, and a null response, produce
        // no result.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ShareChannel channel = ShareEventManager.getInstance().getShareChannel();
            ShareResult result = new ShareResult(10014, channel);
            // ERR_OK maps to 10000, ERR_USER_CANCEL to 10001 and any other code to 10002; the
            // original errCode is kept in extraCode and errStr in detail.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result.errorCode = 10000;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result.errorCode = 10001;
                    break;
                default:
                    result.errorCode = 10002;
                    break;
            }
            result.extraCode = resp.errCode;
            result.detail = resp.errStr;

            // The callback is looked up after the result is built, and it is released only when
            // one was present and notified.
            ShareEventCallback cb = ShareEventManager.getInstance().getShareEventCallback();
            if (cb != null) {
                cb.onShareResultEvent(result);

                ShareEventManager.getInstance().releaseShareEventCallback();
            }
        }
    }
}
