package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;

import java.util.Map;

/**
 * 查询活动商品
 */
public interface IQueryProductApi {
    @FormUrlEncoded
    @POST("gsdk/payment/query_activity_goods")
    Call<RocketGoodsResponse> queryActivityGoods(@FieldMap Map<String, String> params);
}
