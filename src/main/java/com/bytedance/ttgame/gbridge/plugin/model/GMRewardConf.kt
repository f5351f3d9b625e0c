/*
 * Holds one reward rule for a ranking as nullable values, so every reader must handle each field
 * being absent.
 */
package com.bytedance.ttgame.gbridge.plugin.model

/**
 * The startPosition and endPosition fields are plain nullable Ints, and nothing here checks that
 * they form a valid range.
 */
data class GMRewardConf (
    val appId :Int?,
    val rankId :String?,
    val rewardType :String?,
    val startPosition :Int?,
    val endPosition :Int?,
    val productId :String?,
    val itemType :String?,
    val itemId :Int?,
    val itemCount :Int?,
    val pointCount :Int?,
    val createTime :Long?,
    val updateTime :Long?,
)
