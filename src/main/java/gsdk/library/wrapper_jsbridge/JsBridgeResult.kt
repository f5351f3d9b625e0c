package gsdk.library.wrapper_jsbridge

import org.json.JSONObject

/** The answer of a bridge method: code 1 success, 0 failure, -1 no privilege, -2 no such method. */
class JsBridgeResult(val code: Int, val message: String?, val data: JSONObject?) {

    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", message ?: "")
        put("data", data ?: JSONObject())
    }

    companion object {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0
        const val CODE_NO_PRIVILEGE = -1
        const val CODE_NOT_FOUND = -2

        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, message: String? = null) =
            JsBridgeResult(CODE_SUCCESS, message, data)

        @JvmOverloads
        fun createErrorResult(message: String? = null, data: JSONObject? = null) =
            JsBridgeResult(CODE_ERROR, message, data)

        fun createNoPrivilegeResult() = JsBridgeResult(CODE_NO_PRIVILEGE, "no privilege", null)

        fun createMethodNotFoundResult() = JsBridgeResult(CODE_NOT_FOUND, "method not found", null)
    }
}
