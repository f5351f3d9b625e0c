/*
 * Lists the recording outcomes, converts them to and from integer codes, and maps each one to a
 * ScreenRecordError.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.base.GSDKError

enum class RecordErrorCode {
    NO_ERROR,
    EXIT_OR_OUT_OF_MEMORY,
    RECORD_ERROR,
    OTHER_ERROR;

    /**
     * The codes are the ordinals 0 to 2, except OTHER_ERROR, which reports 999 instead of its
     * ordinal 3.
     */
    fun getCode(): Int {
        if (this == OTHER_ERROR) {
            return 999
        }
        return ordinal
    }

    companion object {
        fun fromCode(code: Int): RecordErrorCode {
            if (code == 999) {
                return OTHER_ERROR
            }
            // Any code other than 999 indexes values() directly, so 3 also returns OTHER_ERROR,
            // while negative codes or codes of 4 and above throw an index exception.
            return values()[code]
        }
    }

    /**
     * NO_ERROR gives the default error, and the other values map to fixed codes starting at
     * -120000.
     */
    fun toError(): GSDKError {
        return when (this) {
            NO_ERROR -> {
                ScreenRecordError.createDefault()
            }
            EXIT_OR_OUT_OF_MEMORY -> {
                ScreenRecordError(-120000)
            }
            RECORD_ERROR -> {
                ScreenRecordError(-120001)
            }
            else -> {
                ScreenRecordError(-129999)
            }
        }
    }
}
