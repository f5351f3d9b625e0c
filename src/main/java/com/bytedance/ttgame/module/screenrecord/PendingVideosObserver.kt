/*
 * Receives the downloaded video list from an RxJava Single and reports it through
 * PostProcessCallback. On success each DownloadedVideo is copied field by field into a
 * ConvertResult and delivered together with a default error. On error the callback is not called
 * at all. In both cases the outcome goes to ReplayMonitor and the pending entry for id is removed.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.Application

import com.bytedance.ttgame.module.screenrecord.api.ConvertResult
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult

import gsdk.impl.screenrecord.DownloadedVideo
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import timber.log.Timber

internal class PendingVideosObserver(
        private val id: String,
        private val callback: PostProcessCallback,
        private val application: Application,
        private val net: VideoNet,
        private val urls: MutableMap<String, String>
) : SingleObserver<List<DownloadedVideo>> {
    override fun onSubscribe(d: Disposable) = Unit

    override fun onSuccess(t: List<DownloadedVideo>) {
        handlePendingVideos(t)
    }

    private fun handlePendingVideos(t: List<DownloadedVideo>) {
        if (ScreenRecordService.isDebug()) Timber.tag("DownloadWrapper").w("fetchLastPendingHighlightVideos onSuccess id = $id , t = $t")
        val result = PostProcessResult(id, ScreenRecordError.createDefault(), t.map {
            ConvertResult(it.aid, it.shareId, it.vid, it.roundId, it.url, it.localPath, it.type, it.coverUrl, it.coverPath)
        }.toTypedArray())
        callback.onResult(result)
        // Status 0 marks a successful fetch, and onError reports 1 for the same event name.
        ReplayMonitor.reportScreenrecordDebug("fetch_last_pending_videos", 0)
        // The pending record is removed only after the callback has received the result.
        ScreenRecordService.removePendingVideos(application, listOf(id))
    }

    override fun onError(e: Throwable) {
        if (ScreenRecordService.isDebug()) Timber.tag("DownloadWrapper").w("fetchLastPendingHighlightVideos onError e = ${e.message}")
        ReplayMonitor.reportScreenrecordDebug("fetch_last_pending_videos", 1)
        ScreenRecordService.removePendingVideos(application, listOf(id))
    }
}
