/*
 * Fetches the activity goods list from the game server asynchronously and hands the result to a
 * caller callback as a RocketGoods value. The caller's query data, a channel id and any extra
 * parameters are merged into one request map. The map is sent through an API proxy built on this
 * instance's retrofit, and the reply body is converted by PayInnerTools.convertToGoods. The latest
 * callback and an application context are held in fields between the call and its response, and
 * release clears both.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.api.IQueryProductApi;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ActivityGoodsDataSource implements IActivityGoodsDataSource {

    /**
     * Server error code that, when found in a failed goods response, makes a toast show the
     * server's message.
     */
    private static final int SHARK_BLOCK_CODE = -4001;

    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    private ICallback<RocketGoods> mQueryCallback;
    private Context mContext;

    public ActivityGoodsDataSource() {
    }

    @Override
    public void queryActivityGoods(Context context, QueryGoodsParams queryGoodsParams, HashMap<String, String> params, ICallback<RocketGoods> callback) {
        // Without a callback the request is skipped entirely; context must be non-null because
        // getApplicationContext is called on it below.
        if (callback == null) {
            return;
        }
        IQueryProductApi queryApi = retrofit.create(IQueryProductApi.class);

        this.mQueryCallback = callback;
        final ICallback<RocketGoods> queryCallback = callback;
        // The application context is kept instead of the passed one, so the pending request holds
        // no reference to the caller's context; a final copy feeds the toast.
        this.mContext = context.getApplicationContext();
        final Context appContext = this.mContext;
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("sdk_open_id", queryGoodsParams.getSdkOpenId());
        queryParams.put("server_id", queryGoodsParams.getServerId());
        queryParams.put("role_id", queryGoodsParams.getRoleId());
        // Uses the configured pay channel when the SDK config exists, otherwise the fixed fallback
        // string.
        queryParams.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getPayChannelOp() : "bsdkintl");
        queryParams.put("os", "android");
        // Extra parameters are copied after the fixed ones, so a duplicate key wins; for example,
        // passing os=ios replaces android.
        if (params != null) {
            for (String key : params.keySet()) {
                queryParams.put(key, params.get(key));
            }
        }
        queryApi.queryActivityGoods(queryParams).enqueue(new Callback<RocketGoodsResponse>() {
            @Override
            public void onResponse(Call<RocketGoodsResponse> call, SsResponse<RocketGoodsResponse> response) {
                // Success needs HTTP success, a body and the body's own success flag; if any of
                // them is missing, a failure branch runs.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Timber.d("success:" + response.body().toString());
                    queryCallback.onSuccess(PayInnerTools.convertToGoods(response.body()));
                } else if (response.body() != null) {
                    Timber.d("fail:" + response.body().toString());
                    RocketGoods goods = PayInnerTools.convertToGoods(response.body());
                    queryCallback.onFailed(goods);
                    showSharkBlockToast(appContext, goods);
                    mContext = null;
                } else {
                    Timber.d("fail:null");
                    RocketGoods rocketGoods = new RocketGoods(new GSDKError(-397000, "query failed.", -1, "response is null"), null);
                    queryCallback.onFailed(rocketGoods);
                }
                // Cleared only if the field still holds this request's callback, so a newer query
                // started meanwhile keeps its own.
                if (mQueryCallback == queryCallback) {
                    mQueryCallback = null;
                }
            }

            @Override
            public void onFailure(Call<RocketGoodsResponse> call, Throwable th) {
                Timber.d("fail:" + th.getMessage());
                RocketGoods goods = new RocketGoods(new GSDKError(-393001, th.getMessage()), null);
                queryCallback.onFailed(goods);
                if (mQueryCallback == queryCallback) {
                    mQueryCallback = null;
                }
            }
        });
    }

    private void showSharkBlockToast(Context context, RocketGoods result) {
        if (result.getGsdkError().getCode() == SHARK_BLOCK_CODE) {
            Toast.makeText(context, result.getGsdkError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {
        mQueryCallback = null;
        mContext = null;
    }
}
