package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface GameInfoApi {
    @GET("gsdk/game/server_list")
    Call<String> serverList(@QueryMap Map<String, String> params);

    @GET("gsdk/game/role_list")
    Call<String> roleList(@QueryMap Map<String, String> params);

    @GET("gsdk/game/server_and_role_list")
    Call<String> serverAndRoleList(@QueryMap Map<String, String> params);
}
