/*
 * Decorator that passes each progress value unchanged to the wrapped IProgressable.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.IProgressable

internal class ProgressForwarder(private val progressable: IProgressable) : IProgressable {
    override fun onProgress(progress: Float) {
        progressable.onProgress(progress)
    }
}
