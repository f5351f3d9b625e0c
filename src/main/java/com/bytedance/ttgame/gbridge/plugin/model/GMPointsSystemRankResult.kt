/*
 * Bundles ranking entries with page and total counts; every field, even the list, may be null.
 */
package com.bytedance.ttgame.gbridge.plugin.model

data class GMPointsSystemRankResult(
        val rankList: List<GMPointsSystemRank>?,
        val roleRank: GMPointsRoleRank?,
        val currentPage: Int?,
        val totalPageCount: Int?,
        val totalRankCount: Int?
)
