package com.bytedance.ttgame.module.screenrecord

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Keepable response and holder types that wrap the results of the video and editor network calls.
class VideoNet {

    /**
     * Keep stops shrinkers from renaming fields that Gson matches to JSON keys by name.
     */
    @Keep
    data class GetEditorResResponse(
        val code: Int,
        val message: String,
        val data: EditorRes?
    )

    /**
     * Carries no data; any other response fields are ignored.
     */
    @Keep
    data class AsyncStatusResponse(
        val code: Int,
        val message: String,
    )

    @Keep
    data class UploadJsonResponse(
        val code: Int,
        val message: String,
        val data: AiBuildInfoList?
    )

    @Keep
    data class UploadVidResponse(
        val code: Int,
        val message: String,
        val data: UploadVidResponseData?
    )

    /**
     * SerializedName binds the snake_case keys, so these properties can be renamed freely.
     */
    @Keep
    data class UploadVidResponseData(
        @SerializedName("upload_id")
        val uploadId: String,
        @SerializedName("ret_code")
        val retCode: Int
    )

    @Keep
    data class FetchVCloudConfigResponse(
        val code: Int,
        val message: String,
        val data: FetchVCloudConfigResponseData
    )
}
