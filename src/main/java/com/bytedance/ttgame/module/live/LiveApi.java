package com.bytedance.ttgame.module.live;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface LiveApi {
    @POST("gsdk/live/account")
    @FormUrlEncoded
    Call<String> account(@FieldMap Map<String, Object> params);

    @POST("gsdk/live/plays")
    @FormUrlEncoded
    Call<String> plays(@FieldMap Map<String, Object> params);

    @POST("gsdk/live/rooms")
    @FormUrlEncoded
    Call<String> rooms(@FieldMap Map<String, Object> params);
}
