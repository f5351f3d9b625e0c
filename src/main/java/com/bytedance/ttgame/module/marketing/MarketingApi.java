package com.bytedance.ttgame.module.marketing;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface MarketingApi {
    @POST("gsdk/marketing/points")
    @FormUrlEncoded
    Call<String> points(@FieldMap Map<String, Object> params);
}
