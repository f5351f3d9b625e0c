/*
 * Serves as the per-video step of an RxJava chain, such as a flatMap. Each DownloadedVideo is
 * handed to DownloadWrapper, and the URL is looked up in urls by this instance's id rather than
 * taken from the video itself.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.Application

import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.download.DownloadWrapper

import gsdk.impl.screenrecord.DownloadedVideo

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import timber.log.Timber

internal class PendingVideoDownloadFunction(
        private val id: String,
        private val callback: PostProcessCallback,
        private val application: Application,
        private val net: VideoNet,
        private val urls: MutableMap<String, String>
) : Function<DownloadedVideo, ObservableSource<out DownloadedVideo>> {
    override fun apply(t: DownloadedVideo) = downloadVideo(t)

    private fun downloadVideo(video: DownloadedVideo): ObservableSource<out DownloadedVideo> {
        if (PostRecordProcessor.DEBUG) Timber.tag("PostRecordProcessor").w("download video")
        // If urls has no entry for id, orEmpty passes an empty string to the download.
        return DownloadWrapper.download(application.applicationContext, video, urls[id].orEmpty())
    }
}
