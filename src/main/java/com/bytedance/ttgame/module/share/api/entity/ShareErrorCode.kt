/*
 * Declares the share module's error codes as constants on a subclass of the base ErrorCode type.
 * The codes span -410001 to -410013 and -412001 to -412014, with -419999 for unknown errors. They
 * are not listed in numeric order, so check both ranges before adding a new code to avoid a
 * duplicate.
 */
package com.bytedance.ttgame.module.share.api.entity

import com.bytedance.ttgame.base.ErrorCode

class ShareErrorCode : ErrorCode() {
    /**
     * Because these are const values in a companion object, Kotlin inlines them at each use site,
     * so changing a number requires recompiling the code that uses it.
     */
    companion object {
        //分享取消
        const val ERROR_SHARE_CANCEL = -410001
        //分享失败
        const val ERROR_SHARE_FAIL = -412001
        //Context为空
        const val ERROR_CONTEXT_NULL = -412002
        //APP版本不支持
        const val ERROR_APP_VERSION_NOT_SUPPORT = -412003
        //未安装对应App
        const val ERROR_APP_NOT_INSTALL = -410002
        //分享失败SDK未初始化
        const val ERROR_APP_INIT_FAILED = -412004
        //分享内容无效
        const val ERROR_INVALID_CONTENT = -410003
        //分享TYPE不支持
        const val ERROR_SHARE_TYPE_NOT_SUPPORT = -410004
        //分享标题不能为空
        const val ERROR_TITLE_EMPTY = -410005
        //分享URL不能为空
        const val ERROR_URL_EMPTY = -410006
        //分享图片不能为空
        const val ERROR_IMAGE_EMPTY = -410007
        //分享内容，视频Url不能为空
        const val ERROR_VIDEO_URL_EMPTY = -410008
        //分享内容，视频File不能为空
        const val ERROR_VIDEO_FILE_NULL = -410009
        //分享内容，视频文件过大
        const val ERROR_VIDEO_TOO_LARGE = -410010
        //分享内容，图片文件过大
        const val ERROR_IMAGE_TOO_LARGE = -410011
        //分享内容，文件过大（图片、视频）
        const val ERROR_FILE_TOO_LARGE = -410012
        //授权错误
        const val ERROR_BEHIND_AUTH_ERROR = -412010
        //open创建接口调用失败
        const val ERROR_BEHIND_OPEN_CREATE = -412011
        //open上传接口调用失败
        const val ERROR_BEHIND_OPEN_UPLOAD = -412012
        const val ERROR_BEHIND_NOT_TOUTIAO = -412013
        //未登录抖音
        const val ERROR_BEHIND_NOT_LOGIN_DOUYIN = -412014
        //抖音未授权
        const val ERROR_DOUYIN_UNAUTHORIZED = -410013
        //视频目标URL为空
        const val ERROR_VIDEO_TARGET_URL_EMPTY = -412009
        //资源获取失败
        const val ERROR_SOURCE_FETCH_FAILED = -412005
        //图片响应数据为空
        const val ERROR_IMAGE_RESP_DATA_EMPTY = -412006
        //图片本地URL错误
        const val ERROR_IMAGE_LOCAL_URL_ERROR = -412007
        //图片URL不支持
        const val ERROR_IMAGE_URL_NOT_SUPPORT = -412008
        //未知错误
        const val ERROR_UNKNOWN = -419999
    }
}
