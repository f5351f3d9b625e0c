/*
 * Sends analytics events for each stage of the replay pipeline through
 * IMainInternalService.sendLog, and does nothing when that service lookup returns null. Most
 * stages use a start/finish pair: the start call stores the current time in a private field, and
 * the matching finish call computes the elapsed time, resets that field to 0, and posts an event
 * with the error code as a string. Each stage has one timer field on this singleton, so two
 * overlapping runs of the same stage share a single start time. Helper functions turn
 * stage-specific codes into fixed English messages.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

object RecordReporter {

/**
 * A value of 0 means no recording start is pending.
 */
private var recordStartTime = 0L
fun startRecord() {
    recordStartTime = System.currentTimeMillis()
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "gmreplay_start_record",
        JSONObject()
    )
}

fun finishRecord(errorCode: Int, recordStatus: Int) {
    // Example: a start at 1000 ms and a finish at 4500 ms give 3500. A finish with no start, or a
    // second finish, gives 0 because the field was already reset.
    val duration =
        if (recordStartTime == 0L) 0 else System.currentTimeMillis() - recordStartTime
    // The reset stops a later finish without a new start from reusing a stale start time.
    recordStartTime = 0
    val data = JSONObject()
    data.put("error_code", errorCode.toString())
    data.put("error_msg", getStopMessage(errorCode))
    data.put("record_status", recordStatus)
    data.put("duration", duration)
    ModuleManager.getService(IMainInternalService::class.java)
        ?.sendLog(
            "gmreplay_finish_record",
            data
        )
}

/**
 * Matches the RecordErrorCode codes 0, 1 and 2. The code 999 and any other value get the generic
 * text.
 */
fun getStopMessage(errorCode: Int) = when (errorCode) {
    RecordErrorCode.NO_ERROR.getCode() -> "stop record success"
    RecordErrorCode.EXIT_OR_OUT_OF_MEMORY.getCode() -> "stop record exit or memory error"
    RecordErrorCode.RECORD_ERROR.getCode() -> "stop record record error"
    else -> "stop record error others"
}

/**
 * The share-attempt event carries only the channel and is_psnal fields.
 */
fun reportShare(isSilent: Boolean, shareId: String) {

    val data = buildShareParams(isSilent, shareId)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "gmreplay_share",
        data
    )
}

/**
 * Adds the outcome to the share fields. errorMsg is passed through unchanged instead of being
 * looked up.
 */
fun reportShareResult(
    isSilent: Boolean,
    shareId: String,
    errorCode: Int,
    errorMsg: String,
    shareStatus: Int,
) {
    val data = buildShareParams(isSilent, shareId)
    data.put("error_code", errorCode.toString())
    data.put("error_msg", errorMsg)
    data.put("share_status", shareStatus)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "gmreplay_share_result",
        data
    )
}

/**
 * The caller's shareId arrives here as openId and only decides is_psnal. Kotlin's split keeps
 * empty pieces, so "a:b" and even ":" yield two parts and 0, while "ab" or "" yield one part and
 * 1.
 */
private fun buildShareParams(isSilent: Boolean, openId: String): JSONObject {
    val data = JSONObject()
    data.put("channel", if (isSilent) "douyin_silent" else "douyin")
    // 1 when the share id has no ':' separator, otherwise 0
    data.put("is_psnal", if (openId.split(":").size > 1) 0 else 1)
    return data
}

private var cutInfoStartTime = 0L
fun startCutInfo() {
    cutInfoStartTime = System.currentTimeMillis()
}

/**
 * Unlike finishCutVideo, the message here is supplied by the caller.
 */
fun finishCutInfo(errorCode: Int, errorMsg: String) {
    val duration =
        if (cutInfoStartTime == 0L) 0 else System.currentTimeMillis() - cutInfoStartTime
    cutInfoStartTime = 0
    val data = JSONObject()
    data.put("error_code", errorCode.toString())
    data.put("error_msg", errorMsg)
    data.put("duration", duration)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "get_cut_info_client",
        data
    )
}

private var cutVideoStartTime = 0L
fun startCutVideo() {
    cutVideoStartTime = System.currentTimeMillis()
}

/**
 * count is logged as given, next to a message looked up from the code.
 */
fun finishCutVideo(errorCode: Int, count: Int) {
    val duration =
        if (cutVideoStartTime == 0L) 0 else System.currentTimeMillis() - cutVideoStartTime
    cutVideoStartTime = 0
    val data = JSONObject()
    data.put("error_code", errorCode.toString())
    data.put("error_msg", getReplayClipMessage(errorCode))
    data.put("duration", duration)
    data.put("count", count)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "cut_video",
        data
    )
}

/**
 * Only 0 and 80 to 82 have their own texts. Every other code, including negatives, reports
 * unknown.
 */
fun getReplayClipMessage(errorCode: Int): String {
    return when (errorCode) {
        0 -> "replay clip success"
        80 -> "replay clip no cut info"
        81 -> "replay clip timeout"
        82 -> "replay clip process error"
        else -> "replay clip unknown error"
    }
}

private var videoUploadStartTime = 0L
fun startVideoUpload() {
    videoUploadStartTime = System.currentTimeMillis()
}

/**
 * Same timing pattern as the other stages, with the upload attempt count and a message from
 * getVideoUploadMessage.
 */
fun finishVideoUpload(errorCode: Int, count: Int) {
    val duration =
        if (videoUploadStartTime == 0L) 0 else System.currentTimeMillis() - videoUploadStartTime
    videoUploadStartTime = 0
    val data = JSONObject()
    data.put("error_code", errorCode.toString())
    data.put("error_msg", getVideoUploadMessage(errorCode))
    data.put("duration", duration)
    data.put("count", count)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "video_upload",
        data
    )
}

/**
 * Branches compare against ErrorCode2 code values in order, and any code outside the three listed
 * ones gets the generic upload error.
 */
fun getVideoUploadMessage(errorCode: Int) = when (errorCode) {
    ErrorCode2.NO_ERROR.code -> "replay upload success"
    ErrorCode2.UPLOAD_TO_VCLOUD_AUTH_INVALID.code -> "replay upload authorizationInvalid"
    ErrorCode2.UPLOAD_TO_VCLOUD_TOO_FREQUENTLY.code -> "replay upload busy"
    else -> "replay upload error"
}

private var localEditStartTime = 0L
fun startLocalEdit() {
    localEditStartTime = System.currentTimeMillis()
}

/**
 * This stage event has no count field. Only the code, its looked-up message and the duration are
 * sent.
 */
fun finishLocalEdit(errorCode: Int) {
    val duration =
        if (localEditStartTime == 0L) 0 else System.currentTimeMillis() - localEditStartTime
    localEditStartTime = 0L
    val data = JSONObject()
    data.put("error_code", errorCode.toString())
    data.put("error_msg", getLocalEditMessage(errorCode))
    data.put("duration", duration)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "local_video_edit",
        data
    )
}

/**
 * Mixes ErrorCode2 codes with the literal 101 for timeout. Branches are checked top to bottom and
 * the first match wins.
 */
fun getLocalEditMessage(errorCode: Int) = when (errorCode) {
    ErrorCode2.NO_ERROR.code -> "client edit videos success"
    101 -> "client edit VESDK timeout"
    ErrorCode2.VESDK_AUTH_ERROR.code -> "client edit videos VESDK token invalid"
    else -> "client edit videos VESDK error"
}


private var remoteEditStartTime = 0L
fun startRemoteEdit() {
    remoteEditStartTime = System.currentTimeMillis()
}

/**
 * The message comes from the caller, and the event is sent under the remote_video_edit_client
 * name.
 */
fun finishRemoteEdit(errorCode: Int, errorMsg: String) {
    val duration =
        if (remoteEditStartTime == 0L) 0 else System.currentTimeMillis() - remoteEditStartTime
    remoteEditStartTime = 0L
    val data = JSONObject()
    data.put("error_code", errorCode.toString())
    data.put("error_msg", errorMsg)
    data.put("duration", duration)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "remote_video_edit_client",
        data
    )
}

private var remoteStatusStartTime = 0L
fun startRemoteStatus() {
    remoteStatusStartTime = System.currentTimeMillis()
}

/**
 * Closes the timer opened by startRemoteStatus. It reports a status string and count instead of an
 * error code, and it resets the start time so repeated calls without a new start report 0.
 */
fun reportRemoteStatus(status: String, count: Int) {
    val duration =
        if (remoteStatusStartTime == 0L) 0 else System.currentTimeMillis() - remoteStatusStartTime
    remoteStatusStartTime = 0L
    val data = JSONObject()
    data.put("status", status)
    data.put("count", count)
    data.put("duration", duration)
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(
        "remote_edit_status",
        data
    )
}
}
