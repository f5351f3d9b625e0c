package com.bytedance.ttgame.module.thanos;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface ThanosApi {
    @POST("gsdk/thanos/rule")
    @FormUrlEncoded
    Call<String> rule(@FieldMap Map<String, Object> params);

    @POST("gsdk/thanos/server")
    @FormUrlEncoded
    Call<String> server(@FieldMap Map<String, Object> params);
}
