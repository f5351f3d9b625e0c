/*
 * Screen-record error built on GSDKError. Its message defaults from the code, and its extra
 * message defaults from the extra code.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode

class ScreenRecordError(
    code: Int,
    msg: String? = ScreenRecordErrorCode.toMsg(code),
    extraErrorCode: Int = 0,
    extraErrorMessage: String? = ErrorMessageProvider.errorMessage(extraErrorCode),
    additionalInfo: String = ""
) : GSDKError(code, msg, extraErrorCode, extraErrorMessage, additionalInfo) {

    /**
     * Copies keep extraErrorCode and additionalInfo but recompute both messages from the defaults,
     * so custom messages are dropped.
     */
    fun withCode(code: Int): ScreenRecordError {
        return ScreenRecordError(code, extraErrorCode = extraErrorCode, additionalInfo = additionalInfo)
    }

    fun withExtraErrorCode(extraErrorCode: Int): ScreenRecordError {
        return ScreenRecordError(code, extraErrorCode = extraErrorCode, additionalInfo = additionalInfo)
    }

    companion object {
        /**
         * Uses code 0, with every other argument defaulted.
         */
        fun createDefault(): ScreenRecordError {
            return ScreenRecordError(0)
        }
    }
}
