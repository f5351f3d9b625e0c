package com.bytedance.ttgame.channel.contact;

import android.app.Activity;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.contact.api.IRecommendContactApi;
import com.bytedance.ttgame.channel.contact.api.RecommendContactResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

/**
 * Asks the server for the contacts it recommends to the current user; code 0 carries the users,
 * any other code becomes the SDK error convertCode maps it to.
 */
public class GetRecommendContact {

    public void recommendContact(Activity activity, final IAccountCallback<ContactUserResponse> callback) {
        IRecommendContactApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(IRecommendContactApi.class);
        api.getRecommend().enqueue(new Callback<RecommendContactResponse>() {
            @Override
            public void onResponse(Call<RecommendContactResponse> call, SsResponse<RecommendContactResponse> response) {
                RecommendContactResponse body = response.body();
                ContactUserResponse result = new ContactUserResponse();
                if (response.isSuccessful() && body != null && body.code == 0) {
                    result.data = body.data;
                    result.error = new GSDKError(0, "success");
                    callback.onSuccess(result);
                } else {
                    result.error = body == null
                            ? RecommendContactInnerTools.convertCode(response.code(), "http error", null)
                            : RecommendContactInnerTools.convertCode(body.code, String.valueOf(body.message), null);
                    callback.onFailed(result);
                }
            }

            @Override
            public void onFailure(Call<RecommendContactResponse> call, Throwable t) {
                ContactUserResponse result = new ContactUserResponse();
                result.error = RecommendContactInnerTools.convertCode(-5000, String.valueOf(t.getMessage()), null);
                callback.onFailed(result);
            }
        });
    }
}
