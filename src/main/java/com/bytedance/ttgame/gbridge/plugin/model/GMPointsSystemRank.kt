/*
 * Immutable record for one ranking entry; every field is nullable except the Int value.
 */
package com.bytedance.ttgame.gbridge.plugin.model

data class GMPointsSystemRank(
        val sdkOpenId: String?,
        val roleId: String?,
        val roleName: String?,
        val serverId: Int?,
        val playUrl: String?,
        val value: Int,
        val rank: Int?,
        val cover: String?
)
