package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.channel.entity.QueryChannelUpgradeResponse;

import java.util.Map;

/**
 * 查询渠道升级信息
 */
public interface IChannelUpgrade {
    @FormUrlEncoded
    @POST("gsdk/account/channel_upgrade")
    Call<QueryChannelUpgradeResponse> channelUpgrade(@Query("query_info") String queryInfo, @AddCommonParam boolean needCommonParams, @FieldMap Map<String, Object> params);
}
