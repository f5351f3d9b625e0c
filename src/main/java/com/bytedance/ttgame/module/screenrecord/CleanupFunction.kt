/*
 * RxJava flatMap step that runs after a video download. It removes the current record id from the
 * pending videos and then re-emits the same video unchanged.
 */
package com.bytedance.ttgame.module.screenrecord

import android.content.Context
import gsdk.impl.screenrecord.DownloadedVideo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class CleanupFunction<T : Any, R : Any>(
    private val context: Context,
    private val recordId: Ref.ObjectRef<String>
) : Function<T, R> {
    override fun apply(t: T): R {
        return clearCachedRecord(t as DownloadedVideo) as R
    }

    private fun clearCachedRecord(video: DownloadedVideo): ObservableSource<out DownloadedVideo> {
        // The id is read from the shared reference when apply runs, so it picks up a value set by
        // earlier steps.
        ScreenRecordService.removePendingVideos(context, listOf(recordId.element))
        return Observable.just(video)
    }
}
