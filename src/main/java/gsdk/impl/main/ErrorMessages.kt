/*
 * Maps server result codes to GSDKError values that carry SDK-side codes and fixed messages,
 * through the companion object ErrorCodeMapper. toGsdkError chooses the code and message in a
 * single when, and the getters return the private message constants.
 */
package gsdk.impl.main

import com.bytedance.ttgame.base.GSDKError

class ErrorMessages {

    // 错误码映射工具类
    companion object ErrorCodeMapper {

        // 成功消息
        fun getSuccessMessage() = MSG_SUCCESS

        // 参数错误消息
        fun getParamErrorMessage() = MSG_PARAM_ERROR

        // token错误消息
        fun getTokenErrorMessage() = MSG_TOKEN_ERROR

        // 区服列表为空消息
        fun getServerListEmptyMessage() = MSG_SERVER_LIST_EMPTY

        // sdk_open_id错误消息
        fun getOpenIdErrorMessage() = MSG_OPEN_ID_ERROR

        // 请求被风控消息
        fun getRequestLimitedMessage() = MSG_REQUEST_LIMITED

        // 服务端错误消息
        fun getServerErrorMessage() = MSG_SERVER_ERROR

        // 未知错误消息
        fun getUnknownErrorMessage() = MSG_UNKNOWN_ERROR

        // 根据服务端错误码转换为GSDKError
        fun toGsdkError(serverCode: Int?, serverMsg: String?, debugMsg: String?) : GSDKError {
            // Both vals are assigned exactly once in every branch of the when, which is what lets
            // them stay val.
            val gsdkErrorCode: Int
            val gsdkErrorMessage: String

            // Several server codes share one SDK code: for example, -1002 and -1003 both give
            // -130002 with the token message. A null serverCode falls through to else and gives
            // -139999.
            when (serverCode) {
                0 -> {
                    gsdkErrorCode = 0
                    gsdkErrorMessage = getSuccessMessage()
                }
                -1001 -> {
                    gsdkErrorCode = -130001
                    gsdkErrorMessage = getParamErrorMessage()
                }
                -1002, -1003 -> {
                    gsdkErrorCode = -130002
                    gsdkErrorMessage = getTokenErrorMessage()
                }
                -1601 -> {
                    gsdkErrorCode = -130003
                    gsdkErrorMessage = getServerListEmptyMessage()
                }
                -2016 -> {
                    gsdkErrorCode = -130004
                    gsdkErrorMessage = getOpenIdErrorMessage()
                }
                -4001 -> {
                    gsdkErrorCode = -130005
                    gsdkErrorMessage = getRequestLimitedMessage()
                }
                -5000, 111, 112 -> {
                    gsdkErrorCode = -130006
                    gsdkErrorMessage = getServerErrorMessage()
                }
                -133001, -30001 -> {
                    // Network errors keep the server's message when there is one, with a fixed
                    // fallback text when there is not.
                    gsdkErrorCode = -133001
                    gsdkErrorMessage = serverMsg ?: "网络错误"
                }
                else -> {
                    gsdkErrorCode = -139999
                    gsdkErrorMessage = getUnknownErrorMessage()
                }
            }

            // The raw server code is kept alongside the mapped one, with -1 for null, so
            // toGsdkError(null, m, d) yields code -139999 and raw code -1.
            return GSDKError(gsdkErrorCode, gsdkErrorMessage, serverCode ?: -1, serverMsg, debugMsg)
        }

        private const val MSG_SUCCESS = "success"
        private const val MSG_PARAM_ERROR = "参数错误"
        private const val MSG_TOKEN_ERROR = "token错误"
        private const val MSG_SERVER_LIST_EMPTY = "区服列表为空"
        private const val MSG_OPEN_ID_ERROR = "sdk_open_id错误"
        private const val MSG_REQUEST_LIMITED = "请求被风控"
        private const val MSG_SERVER_ERROR = "服务端错误"
        private const val MSG_UNKNOWN_ERROR = "未知错误"
    }
}
