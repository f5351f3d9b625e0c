package com.bytedance.ttgame.module.screenrecord.api

/**
 * 生成视频结果
 */
data class ConvertResult(
        val aid: String,
        val shareId: String,
        val videoId: String,
        val roundId: String,
        val videoUrl: String,
        val localVideoPath: String,
        val videoType: Int,
        val coverUrl: String,
        val coverPath: String
)
