package com.bytedance.ttgame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import gsdk.impl.main.AbTestSettingsResponse;

public interface UpdateSettingsApi {
    /** The A/B test settings of one account, keyed by its unique id and creation time. */
    @GET("/service/settings/v3/")
    Call<AbTestSettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParams,
                                               @Query("unique_id") String uniqueId,
                                               @Query("user_create_time") String userCreateTime);
}
