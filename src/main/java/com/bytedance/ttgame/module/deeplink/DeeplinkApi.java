package com.bytedance.ttgame.module.deeplink;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface DeeplinkApi {
    @POST("gsdk/deeplink/attribution")
    @FormUrlEncoded
    Call<String> attribution(@FieldMap Map<String, String> params);

    @POST("gsdk/deeplink/invitation")
    @FormUrlEncoded
    Call<String> invitation(@FieldMap Map<String, String> params);

    @POST("gsdk/deeplink/fission")
    @FormUrlEncoded
    Call<String> fission(@FieldMap Map<String, String> params);
}
