package com.bytedance.ttgame.module.download.api

/**
 * @Description 下载错误码
 */
object ErrorCode {

    /**
     * Codes are grouped by thousands: 1xxx local file and storage, 2xxx other local checks, 3xxx
     * network, 4xxx HTTP. 9999 is the catch-all outside every group.
     */
    const val ERROR_UNKNOWN = 9999                          // 未知错误
    const val ERROR_INSUFFICIENT_SPACE = 1001               // 存储空间不足
    const val ERROR_GET_AVAILABLE_SPACE = 1002              // 获取可用磁盘空间

    // 本地文件处理异常
    const val ERROR_UNKNOWN_LOCAL_IO = 1999                 // 未知 本地io 异常
    /**
     * Each group's unknown code ends in 999 (1999, 2999, 3999, 4999), so it sorts after the
     * specific codes of its group.
     */
    const val ERROR_NO_FILE_PATH = 1100                     // 无文件路径
    const val ERROR_ILLEGAL_SAVE_PATH = 1101                // 缺少和下载文件存放路径
    const val ERROR_SAVE_PATH_CREATE_FAILED = 1102          // 下载文件存放路径创建失败
    const val ERROR_TEMP_FILE_CREATE_FAILED = 1103          // 临时文件创建失败
    const val ERROR_TEMP_FILE_NOT_EXIST = 1104              // 临时文件不存在
    const val ERROR_TEMP_TO_TARGET_FAILED = 1105            // 临时文件重命名为目标文件失败
    const val ERROR_TARGET_DIR_MKDIR_FAILED = 1106         // 目标文件所在目录创建失败


    // local error
    const val ERROR_PRE_CHECK_FILE_LENGTH_FAILED = 2000    // 下载预检查失败
    const val ERROR_MD5_INVALID = 2001                      // MD5校验失败
    const val ERROR_TOTAL_BYTES_ZERO = 2002                 // 总长度为0
    const val ERROR_CUR_NOT_EQUALS_TOTAL = 2003             // 下载长度 不等于 总长度
    const val ERROR_UNKNOWN_LOCAL_EXCEPT_IO = 2999          // 未知 本地 非 io 异常


    // network 3000
    const val ERROR_NO_ACCESS_NETWORK_PERMISSION = 3000     // 无网络权限
    const val ERROR_NETWORK_NOT_AVAILABLE = 3001            // 网络不可用
    const val ERROR_ONLY_WIFI = 3002                        // 非 wifi 环境
    const val ERROR_URL_INVALID = 3003                      // URL 校验失败
    const val ERROR_UNKNOWN_NETWORK = 3999                  // 未知 网络 异常

    // network connection error
    const val ERROR_HTTPS_DATA = 3100                       // https 数据异常
    /**
     * Connection codes use 32xx with 3299 as their catch-all; 3210 and 3220 sit inside that range.
     */
    const val ERROR_NETWORK_TIME_OUT = 3200                 // 网络连接 超时
    const val ERROR_UNKNOWN_NETWORK_CONNECTION = 3299       // 网络连接 其他异常
    const val ERROR_PROTOCOL = 3220                         // 网络连接协议异常
    const val ERROR_UNKNOWN_HOST = 3210                     // 网络连接 unknown_host 异常


    //HTTP 状态码
    const val ERROR_HTTP_401 = 4401                         //{"401","未授权"}
    /**
     * HTTP codes are 4000 plus the status, e.g. 403 becomes 4403.
     */
    const val ERROR_HTTP_403 = 4403                         //{"403","禁止访问"}
    const val ERROR_HTTP_404 = 4404                         //{"404","未找到"}
    const val ERROR_HTTP_416 = 4416                         //{"416","服务器无法提供请求的范围"}
    const val ERROR_HTTP_500 = 4500                         //{"500","内部服务器错误"}
    const val ERROR_UNKNOWN_HTTP = 4999

}
