package com.bytedance.ttgame.module.notice;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface NoticeApi {
    @GET("gsdk/notice/bulletins")
    Call<String> fetchBulletins(@QueryMap Map<String, String> params);
}
