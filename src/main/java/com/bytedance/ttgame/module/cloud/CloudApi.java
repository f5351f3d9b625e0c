package com.bytedance.ttgame.module.cloud;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.util.Map;

/**
 * The cloud config request, as LiveData for the repository and as a plain call.
 */
public interface CloudApi {
    @GET("gsdk/cloud/config")
    LiveData<ApiResponse<RequestCloudResponse>> requestCloud(@QueryMap Map<String, String> params);

    @GET("gsdk/cloud/config")
    Call<RequestCloudResponse> requestCloudWithCall(@QueryMap Map<String, String> params);
}
