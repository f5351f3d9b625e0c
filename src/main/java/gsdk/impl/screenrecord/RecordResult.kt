/*
 * Lists the outcomes of a recording, each with a numeric code and a matching GSDKError.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.base.GSDKError

enum class RecordResult {
    SUCCESS,
    FILE_NOT_EXIST,
    MUX_ERROR,
    ROUND_ID_ERROR,
    OTHER_ERROR;

    /**
     * Codes are ordinals 0 to 3, so reordering the entries changes them, while OTHER_ERROR reports
     * 999.
     */
    fun getCode() = if (this == OTHER_ERROR) 999 else this.ordinal

    /**
     * The msg argument is used only in the OTHER_ERROR branch.
     */
    fun toGSDKError(msg: String = ""): GSDKError = when (this) {
        SUCCESS -> ScreenRecordError.createDefault()
        FILE_NOT_EXIST -> ScreenRecordError(-120006)
        MUX_ERROR -> ScreenRecordError(
            -129999,
            extraErrorCode = -1001
        )
        ROUND_ID_ERROR -> ScreenRecordError(-120004)
        else -> ScreenRecordError(-129999, msg = msg)
    }

    companion object
}
