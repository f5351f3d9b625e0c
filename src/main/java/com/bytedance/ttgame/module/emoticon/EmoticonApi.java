package com.bytedance.ttgame.module.emoticon;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface EmoticonApi {
    @GET("gsdk/emoticon/albums")
    Call<String> albums(@QueryMap Map<String, String> params);
}
