/*
 * Fetches the share strategy from the init endpoint, parses it and reports the outcome to an
 * InitShareSdkCallback on the main thread. The request and parsing run on whichever thread calls
 * run, while every callback is posted to a main-looper Handler. On success the token regex and
 * panel list are also written to ShareStrategyStore, the panel list as JSON text.
 */
package com.bytedance.ug.sdk.share.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.network.model.InitShareResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import gsdk.library.wrapper_share.ShareConfigManager;
import gsdk.library.wrapper_share.ShareNetworkUtils;
import gsdk.library.wrapper_share.ShareStrategyStore;

import org.json.JSONObject;

public class InitShareSdkThread implements Runnable {

    /**
     * Used as the error number when the response lacks err_no and when an exception is caught.
     */
    public static final int errNoDefault = -1;

    /**
     * May be null; each posted runnable checks it before calling.
     */
    private InitShareSdkCallback callback;

    public InitShareSdkThread(InitShareSdkCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        try {
            String getUrl = ShareNetworkUtils.buildUrl("/share_strategy/v2/init/");
            String json = ShareConfigManager.getInstance().executeGet(20 * 1024, ShareNetworkUtils.get(getUrl));

            // The body must be a JSON object; its data field is decoded with Gson into
            // InitShareResponse, and err_no and err_tips fall back to -1 and unknown when absent.
            JSONObject rootObject = new JSONObject(json);
            String data = rootObject.optString("data");
            final InitShareResponse initShareResponse = new GsonBuilder().create().fromJson(data, InitShareResponse.class);
            final int errNo = rootObject.optInt("err_no", errNoDefault);
            final String errTips = rootObject.optString("err_tips", "unknown");

            // Fails when data is empty or err_no is not zero, e.g. a body with err_no 0 but no
            // data fails with 0 and unknown, and a body with no err_no fails with -1.
            if (TextUtils.isEmpty(data) || errNo != 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailed(errNo, errTips);
                        }
                    }
                });
                return;
            }

            // The success callback is queued before the strategy is saved, so it can run before
            // ShareStrategyStore holds the new values.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(initShareResponse);
                    }
                }
            });

            // 保存策略到本地
            if (initShareResponse != null) {
                // A null field leaves its stored value unchanged.
                if (initShareResponse.getTokenRegex() != null) {
                    ShareStrategyStore.getInstance().setTokenRegex(initShareResponse.getTokenRegex());
                }
                if (initShareResponse.getPanelList() != null) {
                    String panelJson = new Gson().toJson(initShareResponse.getPanelList());
                    ShareStrategyStore.getInstance().setPanelList(panelJson);
                }
            }

        } catch (Exception e) {
            // Any exception from the request, JSON parsing or Gson reports -1 with the message
            // exception, and the exception is then passed to resolveErrorCode.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(errNoDefault, "exception");
                    }
                }
            });
            ShareConfigManager.getInstance().resolveErrorCode(e);
        }
    }

    public interface InitShareSdkCallback {
        void onSuccess(InitShareResponse response);
        void onFailed(int errCode, String errMsg);
    }

}
