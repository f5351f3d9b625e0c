@file:JvmName("ShareErrorFactory")

package gsdk.impl.share

import com.bytedance.ttgame.base.GSDKError

/**
 * Maps internal share codes to GSDK codes. The input errCode and errMsg are kept alongside, with a
 * null errMsg or description stored as "".
 */
fun createError(errCode: Int, errMsg: String?, description: String?): GSDKError {
    val code: Int
    val msg: String
    when(errCode) {
        // 10000 is the only code that maps to 0, meaning success.
        10000 -> {
            code = 0
            msg = "share success"
        }
        10001 -> {
            code = -410001
            msg = "share canel"
        }
        10002 -> {
            code = -412001
            msg = "share fail"
        }
        10010, 10013 -> {
            code = -410003
            msg = "share content is invalid"
        }
        10011 -> {
            code = -410002
            msg = "app is not installed"
        }
        10012 -> {
            code = -412002
            msg = "sdk context is null"
        }
        10015 -> {
            code = -412003
            msg = "app version is not support"
        }
        10016 -> {
            code = -412004
            msg = " app init failed"
        }
        // Several internal codes share one GSDK code here, e.g. 10020 and 10070 both give -410004.
        10020, 10030, 10040, 10050, 10060, 10070 -> {
            code = -410004
            msg = "share type is not support"
        }
        10021, 10031, 10041, 10064, 10072 -> {
            code = -410005
            msg = "title is empty"
        }
        10022, 10071 -> {
            code = -410006
            msg = "url is empty"
        }
        10023, 10032, 10051 -> {
            code = -410007
            msg = "image is empty"
        }
        10052 -> {
            code = -412006
            msg = "image resp data empty"
        }
        10053 -> {
            code = -412007
            msg = "image local url error"
        }
        10054 -> {
            code = -412008
            msg = "image url is not support"
        }
        10055, 10066, 10073 -> {
            code = -412005
            msg = "source fetch failed"
        }
        10061 -> {
            code = -410008
            msg = "video url is empty"
        }
        10062, 10092 -> {
            code = -410010
            msg = "video is to large"
        }
        // The uploader reports a missing video file with 10063.
        10063 -> {
            code = -410009
            msg = "video file is null"
        }
        10065 -> {
            code = -412009
            msg = "video target url is empty"
        }
        10090 -> {
            code = -410012
            msg = "file is too large"
        }
        10091 -> {
            code = -410011
            msg = "image is to large"
        }
        11000 -> {
            code = -412010
            msg = "douyin auth error"
        }
        // The uploader uses 11001 for a failed create request and 11002 for a failed upload.
        11001 -> {
            code = -412011
            msg = "douyin create video failed"
        }
        11002 -> {
            code = -412012
            msg = "douyin upload video failed"
        }
        11003 -> {
            code = -412013
            msg = "can not share without channel toutiao"
        }
        11004 -> {
            code = -412014
            msg = "cannot share without logining or binding douyin"
        }
        2190003 -> {
            code = -410013
            msg = "douyin unauthorized"
        }
        else -> {
            // Any unlisted code, including API error codes passed straight through, ends up here.
            code = -419999
            msg = "UNKNOWN ERROR"
        }
    }
    return GSDKError(code,msg, errCode, errMsg ?: "", description ?: "")
}
