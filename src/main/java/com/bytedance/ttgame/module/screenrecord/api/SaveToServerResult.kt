/*
 * Carries a save outcome: an error (default code 0, "success"), a share id and an alias id.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class SaveToServerResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var shareId: String = "",
    var aliasId: String = "",
)
