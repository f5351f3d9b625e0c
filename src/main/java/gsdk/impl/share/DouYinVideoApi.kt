/*
 * Declares the two open-platform requests used to post a video. uploadVideo sends the file as
 * multipart form data and returns upload data. createVideo posts a JSON body and returns create
 * data. Both name the user through the open_id and access_token query parameters.
 */
package gsdk.impl.share

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Part
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.module.share.net.DYVideoUploadData
import com.bytedance.ttgame.module.share.net.DYVidoeCreateData
import com.bytedance.ttgame.module.share.net.DouYinVideoResponse
import com.bytedance.retrofit2.mime.TypedOutput

interface DouYinVideoApi {

    // multipart/form-data

    @Multipart
    @POST("/video/upload")
    fun uploadVideo(
        @Query("open_id") openId: String,
        @Query("access_token") accessToken: String,
        @Part("video") video: TypedOutput
    ): Call<DouYinVideoResponse<DYVideoUploadData>?>


    /**
     * The header fixes a JSON content type, so the caller must pass already-encoded JSON bytes as
     * the body.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST("/video/create")
    fun createVideo(
        @Query("open_id") openId: String,
        @Query("access_token") accessToken: String,
        @Body body: TypedOutput
    ): Call<DouYinVideoResponse<DYVidoeCreateData>?>

}
