/*
 * Exception that carries an ErrorCode2, a numeric code, a message and a ScreenRecordError
 * together.
 */
package gsdk.impl.screenrecord

internal class ScreenRecordException(
    val error: ErrorCode2,
    val code: Int,
    val msg: String = "",

    val gsdkError: ScreenRecordError
) : Exception()
