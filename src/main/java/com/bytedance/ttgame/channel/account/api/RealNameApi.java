package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.account.pojo.VerifyResponse;

import java.util.Map;

/**
 * 实名认证
 */
public interface RealNameApi {
    @FormUrlEncoded
    @POST("gsdk/account/real_name_verify")
    Call<VerifyResponse> realNameVerify(@AddCommonParam boolean needCommonParams, @FieldMap Map<String, String> params);
}
