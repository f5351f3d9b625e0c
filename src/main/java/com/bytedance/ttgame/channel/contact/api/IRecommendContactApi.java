/*
 * Retrofit service for the recommended-contacts endpoint. Both methods POST to the same path, one
 * with a form-encoded data field and one with no body.
 */
package com.bytedance.ttgame.channel.contact.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

public interface IRecommendContactApi {
    @FormUrlEncoded
    @POST("/relation/auth/recommend/contacts")
    Call<RecommendContactResponse> getRecommend(@Field("data") String data);

    @POST("/relation/auth/recommend/contacts")
    Call<RecommendContactResponse> getRecommend();
}
