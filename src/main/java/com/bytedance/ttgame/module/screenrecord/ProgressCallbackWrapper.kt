/*
 * Forwards one stage's progress to an optional IProgressCallback, accumulating it into a FloatRef
 * that the caller owns.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback
import com.bytedance.ttgame.module.screenrecord.api.IProgressable

import gsdk.impl.screenrecord.ScreenRecordError

import kotlin.jvm.internal.Ref

class ProgressCallbackWrapper(
    private val ref: Ref.FloatRef,
    private val id: String,
    private val callback: IProgressCallback?
) : IProgressable {
    /**
     * Reports add to ref rather than set it. Two calls with 0.5 each add 0.35, leaving ref 0.7
     * above its starting value.
     */
    override fun onProgress(progress: Float) {
        // This stage contributes 70% of the overall progress; completion jumps straight to 1.
        when (progress) {
            1.0f -> ref.element = 1.0f
            else -> ref.element += progress * 0.7f
        }
        callback?.onResult(ScreenRecordError.createDefault(), id, ref.element)
    }
}
