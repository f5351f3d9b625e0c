/*
 * Turns a legacy error code into a GSDKError: each listed code gets a fixed GSDK code, the raw
 * code is kept, and a null message becomes "failed".
 */
@file:JvmName("ErrorMapper")

package gsdk.impl.main

import com.bytedance.ttgame.base.GSDKError

/**
 * 错误码映射，将原有错误码映射为GSDK错误码
 */
fun mapErrorCode(code: Int, message: String?, additionalInfo: String): GSDKError {
    // Any unlisted code, such as 0 or 6, becomes -409999; for example, 102 gives -400008.
    return GSDKError(
        when (code) {
            -1 -> -403001
            100 -> -400006
            101 -> -400007
            1 -> -400001
            2 -> -400002
            3 -> -400003
            4 -> -400004
            5 -> -400005
            102 -> -400008
            103 -> -400009
            104 -> -400010
            105 -> -400011
            else -> -409999
        },
        message ?: "failed",
        code,
        message ?: "failed",
        additionalInfo
    )
}
