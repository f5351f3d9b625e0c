package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

/**
 * 渠道登录前从服务端拉取登录参数
 */
public interface IChannelLoginParamApi {
    @FormUrlEncoded
    @POST("gsdk/account/channel_login_param")
    Call<ChannelLoginParamResponse> loginParmas(@AddCommonParam boolean needCommonParams, @FieldMap Map<String, Object> params);
}
