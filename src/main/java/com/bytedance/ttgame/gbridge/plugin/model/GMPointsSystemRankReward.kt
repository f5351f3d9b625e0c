/*
 * Immutable reward record for a span of positions; every field, reward included, may be null.
 */
package com.bytedance.ttgame.gbridge.plugin.model

data class GMPointsSystemRankReward(
        val rankId: String?,
        val name: String?,
        val startPosition: Int?,
        val endPosition: Int?,
        val reward:Long?
)
