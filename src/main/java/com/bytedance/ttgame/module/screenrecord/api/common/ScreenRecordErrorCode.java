/*
 * Defines the integer error codes the screen-recording highlight flow reports, and maps each code
 * to a fixed Chinese description for callers. The codes are negative and grouped by range: -120000
 * to -120007 cover recording and task state, -121001 to -121004 cover highlight processing, upload
 * and download, and -122001 to -122004 cover network requests. -129999 is the catch-all and 0
 * means success.
 */
package com.bytedance.ttgame.module.screenrecord.api.common;

import com.bytedance.ttgame.base.ErrorCode;

/**
 * Holds only static constants and a static lookup, so no instance is needed. Each code must stay
 * unique, because toMsg switches on every value here and Java rejects duplicate case labels.
 */
public class ScreenRecordErrorCode extends ErrorCode {

    public static final int CODE_CUSTOM_CUT_INFO_ERROR = -120007; //外部传入额切割错误

    //具体的高光任务流程错误
    public static final int CODE_RECORD_FILE_NOT_EXIST = -120006; //生成任务的本地视频文件不存在

    public static final int CODE_REPEAT_STARTED_TASK = -120005; //重复启动高光任务

    public static final int CODE_ROUND_ID_ERROR = -120004; // 传入的roundId不存在

    public static final int CODE_USER_DELETE = -120003; //用户点击了删除，不能再进行任何操作

    public static final int CODE_USER_PAUSE = -120002; //用户点击了暂停，可以继续恢复执行

    public static final int CODE_SYSTEM_ERROR = -120001; //录制过程中发生系统错误，当次录制无效

    public static final int CODE_USER_EXIT_ERROR = -120000; //录制过程中用户离开了当前页面，当次录制无效

    public static final int NO_ERROR = 0; //success

    public static final int CODE_OTHER_ERROR = -129999; //其他错误

    public static final int CODE_NO_HIGH_LIGHT_ERROR = -121001; //没有高光时刻

    // 远端视频编辑失败
    public static final int CODE_SERVER_PROCESS_ERROR = -121002;

    // 视频上传失败
    public static final int CODE_UPLOAD_VIDEO_ERROR = -121003;

    // 下载失败
    public static final int CODE_DOWNLOAD_FILE_ERROR = -121004;

    // 接口请求参数错误
    public static final int CODE_NET_PARAM_ERROR = -122001;

    // 客户端网络错误
    public static final int CODE_NET_CLIENT_ERROR = -122002;

    // 服务端网络返回错误
    public static final int CODE_NET_SERVER_ERROR = -122003;

    // 登录信息异常，请重新登录
    public static final int CODE_NET_LOGIN_INFO_ERROR = -122004;


    /**
     * Returns the message for a code by exact match. The text tells the caller what to do next,
     * such as start a new recording, retry, call resumeProcess or log in again. For example,
     * toMsg(-121003) returns the text saying the upload failed and may be retried.
     */
    public static String toMsg(int code) {
        switch (code) {
            // The literal 0 equals NO_ERROR, so success gets its own English text.
            case 0:
                return "success";
            case ScreenRecordErrorCode.CODE_USER_EXIT_ERROR:
                return "录制过程中用户离开了当前页面，当次录制直接无效，可进行下一次录制";
            case ScreenRecordErrorCode.CODE_SYSTEM_ERROR:
                return "录制过程中发生系统错误，当次录制直接无效，可进行下一场录制";
            case ScreenRecordErrorCode.CODE_USER_PAUSE:
                return "用户点击了暂停，可以继续恢复高光执行";
            case ScreenRecordErrorCode.CODE_USER_DELETE:
                return "用户点击了删除，后续无法对此高光任务做任何操作";
            case ScreenRecordErrorCode.CODE_ROUND_ID_ERROR:
                return "传入的 roundId 不存在，请检查入参";
            case ScreenRecordErrorCode.CODE_REPEAT_STARTED_TASK:
                return "重复启动高光任务，请等待当前高光任务的执行返回结果，若当前已经为暂停或者出错状态，可调用 resumeProcess 恢复任务";
            case ScreenRecordErrorCode.CODE_RECORD_FILE_NOT_EXIST:
                return "录制的视频不存在，请重新进行录制";
            case ScreenRecordErrorCode.CODE_NO_HIGH_LIGHT_ERROR:
                return "无高光时刻，请检查cpJson或进行下一场录制";
            case ScreenRecordErrorCode.CODE_SERVER_PROCESS_ERROR:
                return "远端编辑出错，可重试";
            case ScreenRecordErrorCode.CODE_UPLOAD_VIDEO_ERROR:
                return "上传失败，可重试";
            case ScreenRecordErrorCode.CODE_DOWNLOAD_FILE_ERROR:
                return "下载失败，可重试";
            case ScreenRecordErrorCode.CODE_NET_PARAM_ERROR:
                return "接口请求参数错误，请检查参数后重试";
            case ScreenRecordErrorCode.CODE_NET_CLIENT_ERROR:
                return "客户端网络错误，请检查网络后重试";
            case ScreenRecordErrorCode.CODE_NET_SERVER_ERROR:
                return "服务端错误，可重试";
            case ScreenRecordErrorCode.CODE_CUSTOM_CUT_INFO_ERROR:
                return "极简模式下外部传入额切割信息有误";
            case ScreenRecordErrorCode.CODE_NET_LOGIN_INFO_ERROR:
                return "登录信息异常，请重新登录";
            case ScreenRecordErrorCode.CODE_OTHER_ERROR:
                return "其他错误";
            // Any value not listed, including any positive code, falls through to this fixed
            // English string rather than null, so callers can always print the result.
            default:
                return "unknown error!";
        }
    }
}
