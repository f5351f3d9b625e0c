/*
 * Mutable pair of an error, which defaults to ScreenRecordError.createDefault(), and a progress
 * value, which defaults to zero.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.base.GSDKError

data class ProgressResult(
    var gsdkError: GSDKError = ScreenRecordError.createDefault(),
    var progress: Float = 0F
) {
}
