/*
 * Progress hook; its empty default body makes overriding optional.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 任务能力：提供progress.
 */
interface IProgressable {
    fun onProgress(progress: Float) {}
}
