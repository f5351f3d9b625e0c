/*
 * Converts an external result code into a GSDKError. Code 0 returns code 0 with "success" and
 * drops the extra details. Every other case keeps extraCode, extraMsg and additionalInfo alongside
 * the mapped code and message.
 */
package com.bytedance.ttgame.channel.utils

import com.bytedance.ttgame.base.GSDKError

internal object FriendChainInnerTools {
    const val SUCCESS_MSG = "success"
    const val NETWORK_ERROR_MSG = "网络错误"
    const val PARAM_ERROR_MSG = "参数错误"
    const val SERVER_ERROR_MSG = "服务端错误"
    const val TOKEN_INVALID_MSG = "access_token过期或无效"
    const val NO_USER_DATA_MSG = "没有用户数据"
    const val NO_PLATFORM_DATA_MSG = "没有绑定对应的平台账号"
    const val NOT_LOGIN_MSG = "未登录异常错误"
    const val UNKNOWN_ERROR_MSG = "未知错误"

    fun convert(extraCode: Int, extraMsg: String?, additionalInfo: String?): GSDKError {
        val errorCode: Int
        val errorMsg: String
        when (extraCode) {
            // Success returns at once, so extraMsg and additionalInfo are not kept.
            0 -> return GSDKError(0, SUCCESS_MSG)
            -1001 -> {
                errorCode = -291001
                errorMsg = PARAM_ERROR_MSG
            }
            -3000 -> {
                errorCode = -293001
                errorMsg = NETWORK_ERROR_MSG
            }
            -5000 -> {
                errorCode = -295000
                errorMsg = SERVER_ERROR_MSG
            }
            -1201 -> {
                errorCode = -291201
                errorMsg = NO_USER_DATA_MSG
            }
            -1202 -> {
                errorCode = -291202
                errorMsg = TOKEN_INVALID_MSG
            }
            -1204 -> {
                errorCode = -291204
                errorMsg = NO_PLATFORM_DATA_MSG
            }
            -109800, -299800 -> {
                errorCode = -299800
                errorMsg = NOT_LOGIN_MSG
            }
            else -> {
                errorCode = -299999
                errorMsg = UNKNOWN_ERROR_MSG
            }
        }
        return GSDKError(errorCode, errorMsg, extraCode, extraMsg, additionalInfo)
    }
}
