/*
 * Turns the server's processed-video list into DownloadedVideo entries ready for download. Each
 * url is Base64-decoded into a string, and the local video and cover paths are built from vid
 * inside PostRecordProcessor.downloadDir.
 */
package com.bytedance.ttgame.module.screenrecord

import android.util.Base64

import gsdk.impl.screenrecord.DownloadedVideo

import io.reactivex.functions.Function

import java.io.File

import timber.log.Timber

object ProcessedVideosMapper : Function<List<VideoNet.ProcessedVideos>, Iterable<DownloadedVideo>> {
    override fun apply(t: List<VideoNet.ProcessedVideos>) = mapToPendingVideos(t)

    private fun mapToPendingVideos(
            list: List<VideoNet.ProcessedVideos>
    ): Iterable<DownloadedVideo> {
        if (ScreenRecordService.isDebug()) Timber.tag("DownloadWrapper")
                .w("fetchLastPendingHighlightVideos video num = ${list.size}")
        return list.map {
            // A malformed Base64 url makes decode throw, which fails the whole list rather than
            // skipping that entry.
            val url = String(Base64.decode(it.url, Base64.DEFAULT))
            if (PostRecordProcessor.DEBUG) Timber.tag("PostRecordProcessor").w("download url: $url")
            // Paths depend only on vid: vid abc gives abc.mp4 and abc.png, so entries that share a
            // vid share files.
            DownloadedVideo(
                it.vid,
                it.aid,
                it.shareId,
                url,
                it.type,
                File(PostRecordProcessor.downloadDir, "${it.vid}.mp4").absolutePath,
                it.roundId,
                it.coverUrl,
                File(PostRecordProcessor.downloadDir, "${it.vid}.png").absolutePath
            )
        }
    }
}
