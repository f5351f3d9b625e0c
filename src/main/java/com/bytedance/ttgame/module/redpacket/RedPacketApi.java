package com.bytedance.ttgame.module.redpacket;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface RedPacketApi {
    @POST("gsdk/redpacket/relate")
    @FormUrlEncoded
    Call<String> relate(@FieldMap Map<String, String> params);
}
