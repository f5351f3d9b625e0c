package com.bytedance.ttgame.module.cutsame;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface CutSameApi {
    @POST("gsdk/cutsame/template")
    @FormUrlEncoded
    Call<String> template(@FieldMap Map<String, String> params);
}
