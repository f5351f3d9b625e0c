/*
 * Declares a settings GET request that sends the caller name as a query parameter and passes the
 * boolean through @AddCommonParam.
 */
package com.bytedance.ttgame.module.screenrecord.settings

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import gsdk.impl.screenrecord.ScreenRecordResponse

interface ScreenRecordSettingsApi {
    @GET("/service/settings/v3/")
    fun fetchSettings(@AddCommonParam addCommonPara: Boolean, @Query("caller_name") sdk_name: String?): Call<ScreenRecordResponse>
}
