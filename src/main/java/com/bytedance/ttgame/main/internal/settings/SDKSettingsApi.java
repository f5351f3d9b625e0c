/*
 * Declares one HTTP call: fetchSettings sends a GET to /service/settings/v3/ with the given map as
 * query parameters and yields a Call for SdkSettingsResponse.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import gsdk.impl.main.SdkSettingsResponse;

import java.util.HashMap;

public interface SDKSettingsApi {
    @GET("/service/settings/v3/")
    Call<SdkSettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParams, @QueryMap HashMap<String, Object> queries);
}
