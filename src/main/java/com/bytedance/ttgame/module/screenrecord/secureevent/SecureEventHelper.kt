/*
 * Sends a form-encoded POST to a fixed server path with an open id, a role id and a server id, and
 * only logs the reply. The companion builds one Retrofit instance on the first upload, through the
 * module manager's retrofit service, and reuses it for later calls. Each upload creates the
 * request interface from that instance and enqueues the call asynchronously, so the caller gets
 * nothing back. UploadCallback writes the returned code and message, or the failure, to the log.
 */
package com.bytedance.ttgame.module.screenrecord.secureevent

import androidx.annotation.Keep
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import timber.log.Timber

class SecureEventHelper {

    interface SecureEventRequest {
        @FormUrlEncoded
        @POST("/gsdk/video_record/share")
        fun secureEventUpload(
                @Field("sdk_open_id") sdkOpenId: String,
                @Field("role_id") roleId: String,
                @Field("server_id") server_id: String
        ): Call<SecureEventUploadResponse>
    }

    @Keep
    data class SecureEventUploadResponse(
            val code: Int,
            val message: String
    )

    companion object Uploader {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first uploads share one instance.
         * The !! throws when no IRetrofitService is registered, and that happens on the first
         * upload, not at class load.
         */
        private val retrofitLazy = lazy {
            (ModuleManager.getService(IRetrofitService::class.java)!! as IRetrofitService)
                    .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        }

        fun uploadSecureEvent(
                accessToken: String?,
                roleId: String?,
                serverId: String?
        ) {
            val request = getRetrofit().create(SecureEventRequest::class.java)
            // The accessToken argument is sent as sdk_open_id. Any null argument is sent as an
            // empty string rather than being dropped.
            request.secureEventUpload(accessToken ?: "", roleId ?: "", serverId ?: "")
                    .enqueue(UploadCallback())
        }

        private fun getRetrofit(): IRetrofit = retrofitLazy.value

        class UploadCallback : Callback<SecureEventUploadResponse> {
            override fun onResponse(call: Call<SecureEventUploadResponse>?, response: SsResponse<SecureEventUploadResponse>?) {
                // If the response or its body is null, the log shows code as "null" and an empty
                // message instead of throwing.
                Timber.tag("SecureEventHelper").d("secureEventUpload -> event upload result: code = ${response?.body()?.code ?: "null"}, message: ${response?.body()?.message ?: ""}")
            }

            override fun onFailure(call: Call<SecureEventUploadResponse>?, t: Throwable?) {
                Timber.tag("SecureEventHelper").d("secureEventUpload -> event upload failed: ${t?.toString()}")
            }

        }
    }
}
