/*
 * Declares a form-encoded POST that sends order fields as a flat string map and returns the parsed
 * OrderResponse wrapped in a Call.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;

import java.util.Map;

public interface IOrderApi {

    /**
     * Each map entry becomes one url-encoded form field, and showLog is passed as the common-param
     * flag.
     */
    @FormUrlEncoded
    @POST("gsdk/payment/create_order")
    Call<OrderResponse> createOrder(@AddCommonParam boolean showLog, @FieldMap Map<String, String> params);
}
