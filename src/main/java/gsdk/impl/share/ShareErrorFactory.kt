/*
 * Maps a numeric share result code to a GSDKError. The error carries a ShareErrorCode category and
 * a fixed English message, and also keeps the raw code, raw message and description. Several raw
 * codes can share one category, such as every code that means the share type is not supported. The
 * codes that the uploader raises, 10063, 11001 and 11002, each have an entry here. Any code not
 * listed becomes ERROR_UNKNOWN.
 */
@file:JvmName("ShareErrorFactory")

package gsdk.impl.share

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.share.api.entity.ShareErrorCode

/**
 * Example: 10092 gives ERROR_VIDEO_TOO_LARGE with "video is to large", and 10092 is still passed
 * on as the raw code. A null errMsg or description becomes an empty string.
 */
fun createError(errCode: Int, errMsg: String?, description: String?): GSDKError {
    val code: Int
    val msg: String
    // Every branch must assign both code and msg exactly once, because they are vals that the
    // compiler checks before the return.
    when(errCode) {
        10000 -> {
            // Only 10000 yields code 0, which marks a success and not a failure.
            code = 0
            msg = "share success"
        }
        10001 -> {
            code = ShareErrorCode.ERROR_SHARE_CANCEL
            msg = "share canel"
        }
        10002 -> {
            code = ShareErrorCode.ERROR_SHARE_FAIL
            msg = "share fail"
        }
        10010, 10013 -> {
            code = ShareErrorCode.ERROR_INVALID_CONTENT
            msg = "share content is invalid"
        }
        10011 -> {
            code = ShareErrorCode.ERROR_APP_NOT_INSTALL
            msg = "app is not installed"
        }
        10012 -> {
            code = ShareErrorCode.ERROR_CONTEXT_NULL
            msg = "sdk context is null"
        }
        10015 -> {
            code = ShareErrorCode.ERROR_APP_VERSION_NOT_SUPPORT
            msg = "app version is not support"
        }
        10016 -> {
            code = ShareErrorCode.ERROR_APP_INIT_FAILED
            msg = " app init failed"
        }
        10020, 10030, 10040, 10050, 10060, 10070 -> {
            code = ShareErrorCode.ERROR_SHARE_TYPE_NOT_SUPPORT
            msg = "share type is not support"
        }
        10021, 10031, 10041, 10064, 10072 -> {
            code = ShareErrorCode.ERROR_TITLE_EMPTY
            msg = "title is empty"
        }
        10022, 10071 -> {
            code = ShareErrorCode.ERROR_URL_EMPTY
            msg = "url is empty"
        }
        10023, 10032, 10051 -> {
            code = ShareErrorCode.ERROR_IMAGE_EMPTY
            msg = "image is empty"
        }
        10052 -> {
            code = ShareErrorCode.ERROR_IMAGE_RESP_DATA_EMPTY
            msg = "image resp data empty"
        }
        10053 -> {
            code = ShareErrorCode.ERROR_IMAGE_LOCAL_URL_ERROR
            msg = "image local url error"
        }
        10054 -> {
            code = ShareErrorCode.ERROR_IMAGE_URL_NOT_SUPPORT
            msg = "image url is not support"
        }
        10055, 10066, 10073 -> {
            code = ShareErrorCode.ERROR_SOURCE_FETCH_FAILED
            msg = "source fetch failed"
        }
        10061 -> {
            code = ShareErrorCode.ERROR_VIDEO_URL_EMPTY
            msg = "video url is empty"
        }
        10062, 10092 -> {
            code = ShareErrorCode.ERROR_VIDEO_TOO_LARGE
            msg = "video is to large"
        }
        10063 -> {
            code = ShareErrorCode.ERROR_VIDEO_FILE_NULL
            msg = "video file is null"
        }
        10065 -> {
            code = ShareErrorCode.ERROR_VIDEO_TARGET_URL_EMPTY
            msg = "video target url is empty"
        }
        10090 -> {
            code = ShareErrorCode.ERROR_FILE_TOO_LARGE
            msg = "file is too large"
        }
        10091 -> {
            code = ShareErrorCode.ERROR_IMAGE_TOO_LARGE
            msg = "image is to large"
        }
        11000 -> {
            code = ShareErrorCode.ERROR_BEHIND_AUTH_ERROR
            msg = "douyin auth error"
        }
        11001 -> {
            code = ShareErrorCode.ERROR_BEHIND_OPEN_CREATE
            msg = "douyin create video failed"
        }
        11002 -> {
            code = ShareErrorCode.ERROR_BEHIND_OPEN_UPLOAD
            msg = "douyin upload video failed"
        }
        11003 -> {
            code = ShareErrorCode.ERROR_BEHIND_NOT_TOUTIAO
            msg = "can not share without channel toutiao"
        }
        11004 -> {
            code = ShareErrorCode.ERROR_BEHIND_NOT_LOGIN_DOUYIN
            msg = "cannot share without logining or binding douyin"
        }
        2190003 -> {
            code = ShareErrorCode.ERROR_DOUYIN_UNAUTHORIZED
            msg = "douyin unauthorized"
        }
        else -> {
            code = ShareErrorCode.ERROR_UNKNOWN
            msg = "UNKNOWN ERROR"
        }
    }
    // The argument order is mapped code, mapped message, raw code, raw message, description.
    return GSDKError(code,msg, errCode, errMsg ?: "", description ?: "")
}
