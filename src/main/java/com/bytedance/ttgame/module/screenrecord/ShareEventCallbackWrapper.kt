/*
 * Wraps a share callback so that each share outcome is reported to ReplayMonitor and
 * RecordReporter before the delegate sees it. Status events are also logged. Download and
 * permission events are forwarded unchanged.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType
import com.bytedance.ttgame.module.share.api.entity.TTShareResult
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus

import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.ReplayMonitor

class ShareEventCallbackWrapper(
    private val videoId: String,
    private val isLocal: Boolean,
    private val isAuto: Boolean,
    private val shareType: String,
    private val reportTag: String,
    private val delegate: TTShareEventCallback
) : TTShareEventCallback {
    override fun onShareResultEvent(result: TTShareResult?) {
        val errorCode: Int
        // A null result counts as a failure, as does an unsuccessful error, and errorCode then
        // drives the later reports.
        if (result != null && result.error.isSuccess) {
            ReplayMonitor.reportScreenrecordDebug("share", 0, extra = videoId)
            errorCode = 0
        } else {
            ReplayMonitor.reportScreenrecordDebug(
                "share", 1,
                "error: ${result?.error}, detailErrorCode: ${result?.detailErrorCode}",
                reasonCode = result?.error?.extraErrorCode ?: -1
            )
            errorCode = 1
        }
        ReplayMonitor.reportServiceEvent("gsdk_replay_share_success_all", errorCode)
        // Sends 1 for a local video, a fixed 2, and 1 for a share that was not automatic. The
        // extra error code is sent only on failure, and 0 on success.
        ReplayMonitor.reportShareInfo(
            "share", if (isLocal) 1 else 0, 2, if (!isAuto) 1 else 0,
            if (errorCode == 0) 0 else result?.error?.extraErrorCode ?: -1, shareType
        )
        // Unlike the other reports, this one falls back to 10002 when no extra error code exists.
        // Its success flag reads result directly rather than errorCode.
        RecordReporter.reportShareResult(isLocal, reportTag,
            result?.error?.extraErrorCode ?: 10002, "${result?.detailErrorCode} ${result?.error?.extraErrorMessage}",
            if (result?.error?.isSuccess == true) 1 else 0)
        // The delegate is called last, after all reports have been sent.
        delegate.onShareResultEvent(result)
    }

    override fun onStatusEvent(status: TTShareStatus?) {
        ReplayMonitor.logDebug("onStatusEvent status = ${status?.mValue}")
        delegate.onStatusEvent(status)
    }

    override fun onDownloadEvent(
        downloadStatus: TTShareDownloadStatus,
        path: String,
        model: TTShareModel
    ) {
        delegate.onDownloadEvent(downloadStatus, path, model)
    }

    override fun onPermissionGrantedEvent(
        permissionType: TTSharePermissionType,
        model: TTShareModel,
        source: String
    ) {
        delegate.onPermissionGrantedEvent(permissionType, model, source)
    }
}
