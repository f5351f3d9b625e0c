package com.bytedance.ttgame.module.screenrecord

/**
 * Paths and parameter names of the video endpoints that VideoNet.Request declares with the plain
 * Retrofit annotations. The two upload endpoints take their full URL from the @Url argument, so
 * their path is empty.
 */
object NetConstants {
    const val NET_GET_REFRESH_SESSION = "/gsdk/video_record/session"
    const val NET_GET_VESDK_AUTH_PARAM = "/gsdk/video_record/ve_token"
    const val NET_GET_UPLOAD_BASE64 = "/gsdk/video_record/upload_token"
    const val NET_POST_UPLOAD_FILE_BASE64 = ""
    const val NET_POST_REQUEST_UPLOAD_LOCAL = "/gsdk/video_record/local_upload"
    const val NET_GET_QUERY_PROCESSED_VIDEO = "/gsdk/video_record/status"
    const val NET_POST_UPLOAD_FILE_LOCAL = ""
    const val PARAM_AUTHORIZATION = "Authorization"
    const val PARAM_AUTH_VALUE = "auth"
    const val PARAM_VIDEO_IDS = "video_ids"
}
