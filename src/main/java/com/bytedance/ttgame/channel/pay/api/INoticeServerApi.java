package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.channel.pay.entity.NoticeServerResponse;

import java.util.Map;

/**
 * 支付完成后通知渠道给出的服务端地址（IChannel.noticeServerUrl）
 */
public interface INoticeServerApi {
    @FormUrlEncoded
    @POST("")
    Call<NoticeServerResponse> notifyServer(@Url String url, @FieldMap Map<String, String> params);
}
