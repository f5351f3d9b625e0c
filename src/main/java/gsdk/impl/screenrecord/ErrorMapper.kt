/*
 * Turns a service response code and message into a ScreenRecordError, and folds several service
 * codes into the same result.
 */
package gsdk.impl.screenrecord

object ErrorMapper {
    // Maps a service error code and message to a ScreenRecordError.
    fun toGsdkError(code: Int, msg: String): ScreenRecordError {
        // -1002, -1003 and -2016 all give -122004. Any code not listed falls to the else branch
        // and gives -129999 with extra code -1009, plus a message that includes the original code
        // and msg.
        return when (code) {
            -5000, -5003 -> {
                ScreenRecordError(code = -122003)
            }

            -5002 -> {
                // Shares the -129999 code with the fallback case but is told apart by extra code
                // -1011.
                ScreenRecordError(code = -129999, extraErrorCode = -1011)
            }

            -1002,
            -1003 -> {
                ScreenRecordError(code = -122004)
            }

            -2016 -> {
                ScreenRecordError(code = -122004)
            }

            -1001 -> {
                ScreenRecordError(code = -122001)
            }

            else -> {
                ScreenRecordError(
                    code = -129999,
                    extraErrorCode = -1009,
                    additionalInfo = "服务端 Response 异常！ code:$code, msg:$msg"
                )
            }
        }
    }
}
