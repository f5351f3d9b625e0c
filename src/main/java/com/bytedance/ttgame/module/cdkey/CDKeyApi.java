package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface CDKeyApi {
    @POST("gsdk/cdkey/exchange")
    @FormUrlEncoded
    Call<String> exchange(@FieldMap Map<String, String> params);

    @POST("gsdk/gm/gift_exchange")
    @FormUrlEncoded
    Call<String> giftExchange(@FieldMap Map<String, String> params);
}
