/*
 * Predicate that passes a processed-videos response only when the shared cancelled, failed or
 * retried flag is set, and ignores the response's content.
 */
package com.bytedance.ttgame.module.screenrecord

import io.reactivex.functions.Predicate

import kotlin.jvm.internal.Ref

class ProcessedVideosFilter(
    private val cancelled: Ref.BooleanRef,
    private val failed: Ref.BooleanRef,
    private val retried: Ref.BooleanRef
) : Predicate<VideoNet.ProcessedVideosResponse> {

    override fun test(it: VideoNet.ProcessedVideosResponse): Boolean {
        return cancelled.element || failed.element || retried.element
    }
}
