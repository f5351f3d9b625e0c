/*
 * Defines the integer result codes for the cut-same feature and maps each one to a fixed message
 * string.
 */
package com.bytedance.ttgame.module.cutsame.api.common;

public class CutSameErrorCode {
    /**
     * Device and user-exit codes fall in the -3300xx range, network codes in -3310xx, and the
     * catch-all is -339999.
     */
    public static final int CODE_DEVICE_VERSION_TOO_LOW = -330001;
    public static final int CODE_NET_CLIENT_ERROR = -331001;
    public static final int CODE_NET_LOGIN_INFO_ERROR = -331003;
    public static final int CODE_NET_PARAM_ERROR = -331004;
    public static final int CODE_NET_SERVER_ERROR = -331002;
    public static final int CODE_OTHER_ERROR = -339999;
    public static final int CODE_USER_NO_COMPILE_VIDEO = -330002;
    public static final int CODE_USER_NO_RELEASE = -330003;
    public static final int NO_ERROR = 0;

    /**
     * Codes not listed yield "unknown error!": 0 gives "success", 12345 gives "unknown error!".
     */
    public static String toMsg(int code) {
        // Each constant is compared in turn, starting with CODE_OTHER_ERROR; because all constants
        // differ, the order does not change the result. For example, -331002 fails four tests and
        // matches CODE_NET_SERVER_ERROR on the fifth.
        return code != CODE_OTHER_ERROR ? code != NO_ERROR ? code != CODE_NET_PARAM_ERROR ? code != CODE_NET_LOGIN_INFO_ERROR ? code != CODE_NET_SERVER_ERROR ? code != CODE_NET_CLIENT_ERROR ? code != CODE_USER_NO_RELEASE ? code != CODE_USER_NO_COMPILE_VIDEO ? code != CODE_DEVICE_VERSION_TOO_LOW ? "unknown error!" : "用户的设备版本低于 5.0，不支持剪同款" : "用户进入了剪同款页面，但没有合成视频的就退出了" : "剪同款完成后，用户没有分享视频就直接退出了" : "客户端网络错误，可重试" : "服务端网络错误，可重试" : "登录相关异常，需要重新登录" : "接口请求参数错误，请检查参数后重试" : "success" : "其他错误，请联系onCall!";
    }
}
