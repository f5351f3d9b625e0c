package com.bytedance.ttgame.gbridge.plugin.model

/**
 * 成就列表返回值
 *
 */
data class GMAchievementListResult(
        /**
         * 玩家剩余金额
         */
        val balance: Int?,

        /**
         * 成就列表
         */
        val achievementList: MutableList<GMPointsSystemAchievement>?
)
