/*
 * Models an auth reply: nullable DYAuthInfo payload, integer code and optional message.
 */
package com.bytedance.ttgame.module.share.net

import androidx.annotation.Keep

@Keep
data class DouYinAuthResponse(
    var data: DYAuthInfo?,
    var code: Int,
    var message: String?
)
