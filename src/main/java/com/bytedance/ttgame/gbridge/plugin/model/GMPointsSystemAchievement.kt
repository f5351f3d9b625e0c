package com.bytedance.ttgame.gbridge.plugin.model

/**
 * 成就信息
 *
 */

data class GMPointsSystemAchievement(

        /**
         * 成就id
         */
        val achievementId: String?,

        /**
         * 成就名称
         */
        val name: String?,

        /**
         * 成就需要的数量
         */
        val needAmount: Long?,

        /**
         * 现在拥有
         */
        val nowAmount: Long?,

        /**
         * 成就奖励
         */
        val reward: Long?,

        /**
         * 成就是否完成
         */
        val isFinished: Boolean?,

        /**
         * 成就是否领取
         */
        val isGot: Boolean?
)
