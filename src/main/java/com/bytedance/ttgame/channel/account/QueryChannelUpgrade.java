/*
 * Asks the game server whether a channel account can be upgraded and maps the asynchronous result
 * onto an ICallback. A success with a body goes to onSuccess; a non-success with a body passes the
 * server's body to onFailed. A missing response, a missing body or a transport failure all become
 * a synthetic response with code -3000 and message "network error".
 */
package com.bytedance.ttgame.channel.account;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelUpgrade;
import com.bytedance.ttgame.channel.entity.QueryChannelUpgradeResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

import timber.log.Timber;

public class QueryChannelUpgrade {
    /**
     * Built once per instance when the object is constructed, against the GSDK server URL, and
     * reused by every query on this instance.
     */
    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    /**
     * Returns immediately; the callback runs later from the retrofit callback.
     */
    public void queryChannelUpgradeInfo(String queryInfo,HashMap<String, Object> paramsLogin, final ICallback<QueryChannelUpgradeResponse> callback){
        retrofit.create(IChannelUpgrade.class).channelUpgrade(queryInfo, true, paramsLogin)
                .enqueue(new Callback<QueryChannelUpgradeResponse>() {
                    @Override
                    public void onResponse(Call<QueryChannelUpgradeResponse> call, SsResponse<QueryChannelUpgradeResponse> response) {
                        // A null response, or a failed response with no body, is reported to
                        // onFailed as a network error.
                        if(null == response){
                            callback.onFailed(networkFailedResponse());
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess((response.body()));
                        } else if (response.body() != null) {
                            callback.onFailed((response.body()));
                        } else {
                            callback.onFailed(networkFailedResponse());
                        }
                    }
                    @Override
                    public void onFailure(Call<QueryChannelUpgradeResponse> call, Throwable t) {
                        // Builds the same values as networkFailedResponse; the failure is reported
                        // to the callback before being logged.
                        QueryChannelUpgradeResponse networkFailedResp  = new QueryChannelUpgradeResponse();
                        networkFailedResp.code = ChannelLoginErrorCode.NETWORK_ERROR_CODE;
                        networkFailedResp.message = "network error";
                        callback.onFailed(networkFailedResp);
                        Timber.tag("gsdk").e("channelUpgrade request fail:" + t.getMessage());
                    }
                });
    }

    private static QueryChannelUpgradeResponse networkFailedResponse() {
        QueryChannelUpgradeResponse resp = new QueryChannelUpgradeResponse();
        resp.code = ChannelLoginErrorCode.NETWORK_ERROR_CODE;
        resp.message = "network error";
        return resp;
    }

}
