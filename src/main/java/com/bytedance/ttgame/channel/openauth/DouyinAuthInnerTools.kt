/*
 * Translates result codes from an auth flow into the SDK's GSDKError. Each known code maps to its
 * own negative code and a fixed Chinese message from the constants below. The three-argument
 * convert does all the work, and the two-argument form only supplies an empty additionalInfo.
 * Every result except success keeps the raw code, raw message and extra info alongside the mapped
 * values, so callers can see both.
 */
package com.bytedance.ttgame.channel.openauth

import com.bytedance.ttgame.base.GSDKError

object DouyinAuthInnerTools {

    fun convert(extraCode: Int, extraMsg: String?): GSDKError {
        // Passes an empty string, not null, so an error built through this overload always carries
        // a non-null additionalInfo.
        return convert(extraCode, extraMsg, "")
    }

    fun convert(
        extraCode: Int,
        extraMsg: String?,
        additionalInfo: String?,
    ): GSDKError {
        val ret: GSDKError
        val msg: String
        val errCode: Int

        // Listed codes map in order onto -160002 through -160020, and both -1 and any unlisted
        // code end at -169999. For example, -13 yields -160004 with the connect-timeout message.
        when (extraCode) {
            // Success returns early with code 0, so extraMsg and additionalInfo are dropped and no
            // raw fields are attached.
            0 -> return GSDKError(0, "成功")
            -1 -> {
                // Only this branch folds the raw message into the text, so extraMsg "x" gives
                // "未知错误 : x".
                msg = DOUYIN_AUTH_ERROR_UNKNOWN_MSG + " : " + extraMsg
                errCode = -169999
            }
            -2 -> {
                msg = DOUYIN_AUTH_ERROR_CANCEL_MSG
                errCode = -160002
            }
            -12 -> {
                msg = DOUYIN_AUTH_ERROR_NETWORK_NO_CONNECTION_MSG
                errCode = -160003
            }
            -13 -> {
                msg = DOUYIN_AUTH_ERROR_NETWORK_CONNECT_TIMEOUT_MSG
                errCode = -160004
            }
            -14 -> {
                msg = DOUYIN_AUTH_ERROR_NETWORK_TIMEOUT_MSG
                errCode = -160005
            }
            -15 -> {
                msg = DOUYIN_AUTH_ERROR_NETWORK_IO_MSG
                errCode = -160006
            }
            -16 -> {
                msg = DOUYIN_AUTH_ERROR_NETWORK_UNKNOWN_HOST_ERROR_MSG
                errCode = -160007
            }
            -21 -> {
                msg = DOUYIN_AUTH_ERROR_NETWORK_SSL_MSG
                errCode = -160008
            }
            // The hex labels are the decimal values 10001 and 10003 through 10011, so together
            // with 10002 and 10017 they form one numeric block. A new label must not repeat one
            // already here, so check it in both decimal and hex.
            0x2711 -> {
                msg = DOUYIN_AUTH_ERROR_SYSTEM_MSG
                errCode = -160009
            }
            10002 -> {
                msg = DOUYIN_AUTH_ERROR_PARAM_MSG
                errCode = -160010
            }
            0x2713 -> {
                msg = DOUYIN_AUTH_ERROR_CONFIG_MSG
                errCode = -160011
            }
            0x2714 -> {
                msg = DOUYIN_AUTH_ERROR_SCOPE_MSG
                errCode = -160012
            }
            0x2715 -> {
                msg = DOUYIN_AUTH_ERROR_N_PARAMS_MSG
                errCode = -160013
            }
            0x2716 -> {
                msg = DOUYIN_AUTH_ERROR_REDIRECT_URL_MSG
                errCode = -160014
            }
            0x2717 -> {
                msg = DOUYIN_AUTH_ERROR_CODE_EXPIRED_MSG
                errCode = -160015
            }
            0x2718 -> {
                msg = DOUYIN_AUTH_ERROR_TOKEN_MSG
                errCode = -160016
            }
            0x2719 -> {
                msg = DOUYIN_AUTH_ERROR_TICKET_MSG
                errCode = -160017
            }
            0x271a -> {
                msg = DOUYIN_AUTH_ERROR_REFRESH_TOKEN_MSG
                errCode = -160018
            }
            0x271b -> {
                msg = DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_MSG
                errCode = -160019
            }
            10017 -> {
                msg = DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_2_MSG
                errCode = -160020
            }
            else -> {
                msg = DOUYIN_AUTH_ERROR_UNKNOWN_MSG
                errCode = -169999
            }
        }

        // The arguments go in this order: mapped code, mapped message, then the raw code, raw
        // message and extra info.
        ret = GSDKError(
            errCode,
            msg,
            extraCode,
            extraMsg,
            additionalInfo)
        return ret
    }

    /**
     * These are the message texts used by convert, and as const vals they are inlined into any
     * caller that reads them.
     */
    const val DOUYIN_AUTH_ERROR_UNKNOWN_MSG = "未知错误"
    const val DOUYIN_AUTH_ERROR_CANCEL_MSG = "-用户手动取消"
    const val DOUYIN_AUTH_ERROR_NETWORK_TIMEOUT_MSG = "网络超时"
    const val DOUYIN_AUTH_ERROR_NETWORK_CONNECT_TIMEOUT_MSG = "网络连接超时"
    const val DOUYIN_AUTH_ERROR_NETWORK_NO_CONNECTION_MSG = "网络未连接"
    const val DOUYIN_AUTH_ERROR_NETWORK_IO_MSG = "网络io错误"
    const val DOUYIN_AUTH_ERROR_NETWORK_UNKNOWN_HOST_ERROR_MSG = "网络未知host错误"
    const val DOUYIN_AUTH_ERROR_NETWORK_SSL_MSG = "网络ssl错误"
    const val DOUYIN_AUTH_ERROR_SYSTEM_MSG = "系统异常"
    const val DOUYIN_AUTH_ERROR_PARAM_MSG = "参数错误"
    const val DOUYIN_AUTH_ERROR_CONFIG_MSG = "非法的配置"
    const val DOUYIN_AUTH_ERROR_SCOPE_MSG = "授权域配置错误"
    const val DOUYIN_AUTH_ERROR_N_PARAMS_MSG = "缺少参数"
    const val DOUYIN_AUTH_ERROR_REDIRECT_URL_MSG = "非法重定向url"
    const val DOUYIN_AUTH_ERROR_CODE_EXPIRED_MSG = "Authorization code 失效"
    const val DOUYIN_AUTH_ERROR_TOKEN_MSG = "Access_Token 无效"
    const val DOUYIN_AUTH_ERROR_TICKET_MSG = "非法参数"
    const val DOUYIN_AUTH_ERROR_REFRESH_TOKEN_MSG = "refresh token 过期"
    const val DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_MSG =
        "授权鉴权失败"
    const val DOUYIN_AUTH_ERROR_AUTHORIZATION_NO_PERMISSION_2_MSG =
        "授权鉴权失败，需要补全签名信息。"

}
