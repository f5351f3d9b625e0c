/*
 * Exception carrying a numeric code next to its message, with factories that wrap another
 * exception as code -1 or report a type-check failure as code -1000.
 */
package gsdk.library.wrapper_vesdk

class ApiException : Exception {

    companion object ExceptionFactory {

        @JvmStatic
        fun fromException(e: Exception?): ApiException
            = ApiException(-1, "other exception").apply { initCause(e) }

        @JvmStatic
        @JvmOverloads
        fun fromMessage(msg: String = "date type check fail"): ApiException = ApiException(-1000, msg)
    }

    val errorCode: Int
    val errorMsg: String

    constructor(errorCode: Int, errorMsg: String) : super(errorMsg) {
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }
}
