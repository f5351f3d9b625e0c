/*
 * Declares the passport POST call that sends an authorization code and a platform app id to the
 * SDK server as query values. The boolean is passed through @AddCommonParam rather than sent as a
 * query value.
 */
package com.bytedance.ttgame.channel.openauth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

public interface PassportApi {

    @POST("/passport/auth/update_authorize_info")
    Call<PassportResponse> updateAuthorizeInfo(@AddCommonParam boolean needCommonParams,
                                               @Query("platform_app_id") String platform_app_id,
                                               @Query("code") String code);
}
