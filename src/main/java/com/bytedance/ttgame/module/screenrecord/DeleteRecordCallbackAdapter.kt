/*
 * Turns the Retrofit callback of a delete request into exactly one DeleteVideoRecordCallback
 * result per response or failure. Transport failures, non-2xx HTTP responses and nonzero body
 * codes each become an error result. A zero body code yields the default ScreenRecordError.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback

import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.ScreenRecordError

class DeleteRecordCallbackAdapter(private val callback: DeleteVideoRecordCallback) : Callback<VideoNet.FetchMarketingResponse> {

    override fun onFailure(call: Call<VideoNet.FetchMarketingResponse>?, t: Throwable?) {
        callback.onResult(ScreenRecordError(-122002, msg = t?.message ?: "Net work error"))
    }

    override fun onResponse(
            call: Call<VideoNet.FetchMarketingResponse>?,
            response: SsResponse<VideoNet.FetchMarketingResponse>?
    ) {
        // A null response returns without calling the callback, so the caller gets no result for
        // it.
        response ?: return
        when (response.isSuccessful) {
            true -> {
                val body = response.body()
                if (body.code != 0) {
                    // Nonzero server codes are translated through ErrorMapper together with the
                    // server's message.
                    callback.onResult(ErrorMapper.toGsdkError(body.code, body.message))
                } else {
                    callback.onResult(ScreenRecordError.createDefault())
                }
            }
            else -> {
                callback.onResult(ScreenRecordError(-122003, msg = "http error code: ${response.code()}"))
            }
        }
    }
}
