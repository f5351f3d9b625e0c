/*
 * Declares a GET request to the settings endpoint. The caller name is sent as the caller_name
 * query parameter, and the result is a Call for SettingsResponse.
 */
package com.bytedance.ttgame.module.download.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

import gsdk.impl.download.SettingsResponse

internal interface DownloadSettingsApi {
    @GET("/service/settings/v3/")
    fun fetchSettings(@AddCommonParam addCommonPara: Boolean, @Query("caller_name") sdk_name: String?): Call<SettingsResponse>
}
