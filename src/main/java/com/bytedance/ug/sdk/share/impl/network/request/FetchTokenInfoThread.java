package com.bytedance.ug.sdk.share.impl.network.request;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareNetworkUtils;

/**
 * Asks the share backend what a share token stands for. The answer's "data" goes to onSuccess,
 * a refusal's err_no to onFailed; both on the main thread.
 */
public class FetchTokenInfoThread implements Runnable {
    private final String token;
    private final String tokenType;
    private final FetchTokenCallback callback;

    public FetchTokenInfoThread(String token, String tokenType, FetchTokenCallback callback) {
        this.token = token;
        this.tokenType = tokenType;
        this.callback = callback;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        int errNo;
        String data = null;
        try {
            JSONObject body = new JSONObject();
            body.put("token", token);
            body.put("token_type", tokenType);
            String url = ShareNetworkUtils.get(ShareNetworkUtils.buildUrl("/share_strategy/v2/token/info/"));
            JSONObject root = new JSONObject(ShareConfigManager.getInstance().executePost(20 * 1024, url, body));
            errNo = root.optInt("err_no", 1);
            data = root.optString("data");
        } catch (Exception e) {
            ShareConfigManager.getInstance().resolveErrorCode(e);
            errNo = 1;
        }
        final int code = errNo;
        final String response = data;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (code == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    public interface FetchTokenCallback {
        void onSuccess(String response);

        void onFailed(int errorCode);
    }
}
