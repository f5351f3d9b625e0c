package com.bytedance.ttgame.module.udp;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface UdpApi {
    @GET("gsdk/udp/config")
    Call<String> config();

    @POST("gsdk/udp/report")
    @FormUrlEncoded
    Call<String> report(@FieldMap Map<String, Object> params);
}
