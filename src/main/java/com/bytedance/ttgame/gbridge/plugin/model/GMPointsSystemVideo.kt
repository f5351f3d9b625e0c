/*
 * Immutable video record with URLs, reward and share flag; every field is nullable, including the
 * Boolean isShared.
 */
package com.bytedance.ttgame.gbridge.plugin.model

data class GMPointsSystemVideo(
        val gAid: String?,
        val shareId: String?,
        val vid: String?,
        val playUrl: String?,
        val videoType: Int?,
        val coverUrl: String?,
        val reward: Long?,
        val isShared: Boolean?,
        val createTime: Long?,
        val roundId: String?
)
