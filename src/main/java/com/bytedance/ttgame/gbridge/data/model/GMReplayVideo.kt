package com.bytedance.ttgame.gbridge.data.model

/**
 * One video of the user's online video list, as the game reads it in "videoList".
 */
class GMReplayVideo(
    @JvmField val aId: String?,
    @JvmField val shareId: String?,
    @JvmField val vId: String?,
    @JvmField val playUrl: String?,
    @JvmField val coverUrl: String?,
    @JvmField val roundId: String?,
    @JvmField val videoName: String?,
    @JvmField val createTime: Long,
    @JvmField val videoType: Int
)

/**
 * Maps the "video_list" entries of the video list answer (JSON objects read as maps) to GMReplayVideo.
 */
fun transformVideoList(list: List<*>): List<GMReplayVideo> =
    list.filterIsInstance<Map<*, *>>().map {
        GMReplayVideo(
            it["aid"] as String?,
            it["share_id"] as String?,
            it["vid"] as String?,
            it["play_url"] as String?,
            it["cover_url"] as String?,
            it["round_id"] as String?,
            it["video_name"] as String?,
            (it["create_time"] as Number?)?.toLong() ?: 0L,
            (it["video_type"] as Number?)?.toInt() ?: 0
        )
    }
