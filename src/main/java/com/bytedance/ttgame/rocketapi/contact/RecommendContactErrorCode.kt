/*
 * Error-code constants for the recommended-contact feature, built on the shared ErrorCode base.
 * Every value is negative: the -280001 to -280007 block covers access, encryption, decryption,
 * response format, authentication, control and server failures, and separate codes cover the
 * not-logged-in, unknown and service errors.
 */
package com.bytedance.ttgame.rocketapi.contact

import com.bytedance.ttgame.base.ErrorCode

class RecommendContactErrorCode : ErrorCode() {
    companion object {
        // 未登录错误
        const val RECOMMEND_CONTACT_NOT_LOGIN_ERROR = -289800

        // 通用错误
        const val RECOMMEND_CONTACT_UNKNOWN_ERROR = -289999

        // 访问错误
        const val RECOMMEND_CONTACT_ACCESS_DENIED_ERROR = -280001

        // 加密错误
        const val RECOMMEND_CONTACT_ENCRYPTION_ERROR = -280002

        // 解密错误
        const val RECOMMEND_CONTACT_DECRYPTION_ERROR = -280003

        // 返回包格式错误
        const val RECOMMEND_CONTACT_JSON_FORMAT_ERROR = -280004

        // 鉴权认证失败
        const val RECOMMEND_CONTACT_AUTHENTICATION_ERROR = -280005

        // 控标错误
        const val RECOMMEND_CONTACT_CONTROL_PROTOCOL_HIT = -280006

        // 服务器异常
        const val RECOMMEND_CONTACT_SERVER_EXCEPTION = -280007

        // 服务错误
        const val RECOMMEND_CONTACT_SERVER_ERROR = -283001
    }
}
