/*
 * Declares the internal screen-record error kinds, where each kind's numeric code is its position
 * in the list. OTHER_ERROR is the only exception and reports 999.
 */
package gsdk.impl.screenrecord

internal enum class ErrorCode2 {
    // ------------ 0 - 10 ------------
    NO_ERROR, // 0
    /**
     * The trailing number on each constant is its ordinal. Adding, removing or reordering
     * constants changes the code of every constant after it.
     */
    NO_HIGHLIGHT, // 1
    MUX_ERROR, // 2
    GET_AI_JSON_ERROR, // 3
    PARSE_AI_JSON_ERROR, // 4
    CLIP_ERROR, // 5
    UPLOAD_TO_VCLOUD_ERROR, // 6
    UPLOAD_TO_VCLOUD_AUTH_INVALID, // 7
    UPLOAD_TO_VCLOUD_TOO_FREQUENTLY, // 8
    UPLOAD_TO_SERVER_NETWORK_ERROR, // 9

    // ------------ 10 - 20 ------------
    UPLOAD_TO_SERVER_UPLOAD_ERROR, // 10
    UPLOAD_TO_SERVER_CONVERT_ERROR, // 11
    UPLOAD_TO_SERVER_TIME_OUT, // 12
    UPLOAD_TO_SERVER_DOWNLOAD_ERROR, // 13
    VESDK_ERROR, // 14
    VESDK_AUTH_ERROR, // 15
    SHOW_ON_VIDEO_LIST_ERROR, // 16
    VIDEO_MERGE_ERROR, // 17
    LOCAL_UPLOAD_SERVER_ERROR, // 18
    CUSTOM_CUT_INFO_ERROR, // 19

    // ------------ 20 - 30 ------------
    ROUND_ID_ERROR, // 20
    PAUSE_HIGHLIGHT_TASK, // 21
    DELETE_HIGHLIGHT_TASK, // 22
    ALREADY_START_HIGHLIGHT_TASK, // 23
    REQUEST_AUTH_SERVER_NET_ERROR, // 24
    REQUEST_AUTH_CLIENT_NET_ERROR, // 25
    REQUEST_AUTH_NOT_CONFIG, // 26
    REQUEST_AUTH_ERROR, // 27
    SERVER_CODE_LOGIN_INFO_INVALID_NEED_RE_LOGIN, // 28
    SERVER_CODE_LOGIN_INFO_TIMEOUT_NEED_RE_LOGIN, // 29

    // ------------ 30 - 40 ------------
    OTHER_ERROR;
    // 999

    val code: Int
        get() {
            // OTHER_ERROR has ordinal 30 but is pinned to 999. Every other constant returns its
            // ordinal, for example VESDK_ERROR gives 14.
            return if (this == OTHER_ERROR) {
                999
            } else {
                this.ordinal
            }
        }

    companion object
}
