/*
 * Adds the download module's id and a fallback unknown-error code and message to the base
 * ErrorCode.
 */
package com.bytedance.ttgame.module.download.api.common

import com.bytedance.ttgame.base.ErrorCode

class GSDKDownloadErrorCode : ErrorCode() {
    companion object {
        const val DOWNLOAD_MODULE_ID = -370000
        const val ERROR_UNKNOWN = -379999

        const val ERROR_UNKNOWN_MESSAGE = "contact the module owner"
    }
}
