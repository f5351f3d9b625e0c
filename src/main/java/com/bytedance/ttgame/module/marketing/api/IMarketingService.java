package com.bytedance.ttgame.module.marketing.api;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Points, achievements, ranks and tasks of the marketing backend. The operation names the request
 * (fetchProductList, fetchRankList ...); the answer arrives as a map of the backend's fields, with
 * the lists turned into the info types.
 */
public interface IMarketingService extends IModuleApi {

    void fetchMarketingService(Context context, String operation, Map<String, ?> params, FetchMarketingCallback callback);

    interface FetchMarketingCallback {
        void onSuccess(Map<String, Object> map);

        void onFail(GSDKError gSDKError);
    }
}
