package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

/**
 * 渠道实名信息通知服务端
 */
public interface IChannelRealApi {
    @FormUrlEncoded
    @POST("gsdk/account/channel_real_name_notice")
    Call<String> channelRealNameMsgNotice(@AddCommonParam boolean needCommonParams, @FieldMap Map<String, String> params);
}
