package com.bytedance.ttgame.gbridge.plugin.model

/**
 * roleRank
 *
 */

data class GMPointsRoleRank(
        /**
         * 玩家当前排名
         */
        val rank: Int?,

        /**
         * 当前排行榜记录值
         */
        val value: Int?
)
