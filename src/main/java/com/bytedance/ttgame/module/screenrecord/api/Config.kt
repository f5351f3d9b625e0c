/*
 * Bundles the settings a caller supplies for screen recording: nullable quality and cut mode,
 * server and role identifiers, an audio engine choice with its file path, audio and video offsets,
 * and bandwidth limits.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * Every property is a var, so settings can be changed after construction; only quality, cutMode,
 * roleId and audioPath accept null.
 */
data class Config(
        /**
         * 截屏清晰度设置。
         */
        var quality: Quality?,
        /**
         * 设置切片模式。
         *
         * @see [CutMode.fromInt]
         */
        var cutMode: CutMode?,
        /**
         * 设置区服ID
         */
        var serverId: Int,
        /**
         * 设置角色ID
         */
        var roleId: String?,
        /**
         * 设置音效引擎类型
         */
        var audioEngineType: AudioEngineType,
        /**
         * 设置音效文件路径
         */
        var audioPath :String?,
        /**
         * 设置视频偏移
         */
        var videoOffset : Long,
        /**
         * 设置音效偏移
         */
        var audioOffset : Long,
        /**
         * 限制上传带宽
         */
        var uploadMaxSpeed: Int,
        /**
         * 限制下载带宽
         */
        var downloadMaxSpeed: Long
)
