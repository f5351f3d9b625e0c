package com.bytedance.ttgame.module.crash.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface CrashApi {
    @POST("gsdk/crash/report")
    @FormUrlEncoded
    Call<String> report(@FieldMap Map<String, String> params);
}
