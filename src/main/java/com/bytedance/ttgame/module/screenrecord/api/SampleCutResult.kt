/*
 * Carries a cut outcome: an error (default code 0, "success"), the clip paths and the merged path.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class SampleCutResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var clipVideoPathList: List<String> = listOf(),
    var mergedVideoPath: String = "",
)
