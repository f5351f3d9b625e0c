package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;

import java.util.Map;

/**
 * 融合账号服务端：渠道登录校验、登出、code 换 token
 */
public interface LoginApi {
    @FormUrlEncoded
    @POST("gsdk/account/login")
    Call<SdkUserInfo> login(@AddCommonParam boolean needCommonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/logout")
    Call<SdkUserInfo> logout(@AddCommonParam boolean needCommonParams, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/exchange_token")
    Call<ExchangeTokenResponse> exchangeAccessToken(@AddCommonParam boolean needCommonParams, @FieldMap Map<String, Object> params);
}
