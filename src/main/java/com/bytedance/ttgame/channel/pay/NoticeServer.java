/*
 * Posts a notification to a caller-given URL with the given parameters and reports the parsed
 * NoticeServerResponse to a callback. Failure paths without a server body get a locally built
 * response with code -3000 and a short message.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.api.INoticeServerApi;
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;

public class NoticeServer {

    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    public NoticeServer() {
    }

    /**
     * The retrofit base is the SDK server URL, and the given URL goes to notifyServer; callback
     * must be non-null because it is called without a check.
     */
    public void noticeServer(String noticeServerUrl, HashMap<String, String> params, ICallback<NoticeServerResponse> callback) {

        INoticeServerApi api = retrofit.create(INoticeServerApi.class);
        api.notifyServer(noticeServerUrl, params).enqueue(new Callback<NoticeServerResponse>() {
            @Override
            public void onResponse(Call<NoticeServerResponse> call, SsResponse<NoticeServerResponse> response) {
                // A null response produces no callback at all.
                if (response != null) {
                    // Success here needs only HTTP success and a body; the body's own status is
                    // not checked.
                    if (response.isSuccessful() && response.body() != null) {
                        callback.onSuccess(response.body());
                    } else if (response.body() != null) {
                        callback.onFailed(response.body());
                    } else {
                        NoticeServerResponse failure = new NoticeServerResponse();
                        failure.code = -3000;
                        failure.message = "server error";
                        callback.onFailed(failure);
                    }
                }
            }

            @Override
            public void onFailure(Call<NoticeServerResponse> call, Throwable th) {
                NoticeServerResponse response = new NoticeServerResponse();
                response.code = -3000;
                response.message = "network error";
                callback.onFailed(response);
            }
        });
    }
}
