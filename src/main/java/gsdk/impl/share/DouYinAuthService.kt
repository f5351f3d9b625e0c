/*
 * Declares two requests to the SDK server for DouYin authorization. Each takes a string map and
 * returns a call that yields a DouYinAuthResponse.
 */
package gsdk.impl.share

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.ttgame.module.share.net.DouYinAuthResponse

interface DouYinAuthService {

    /**
     * Map entries are sent as form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/douyin_oauth")
    fun authorize(@FieldMap map: Map<String,String>): Call<DouYinAuthResponse>

    /**
     * Map entries become query parameters of the GET url.
     */
    @GET("/gsdk/video_record/douyin_access_token")
    fun fetchAccessToken(@QueryMap map: Map<String,String>): Call<DouYinAuthResponse>
}
