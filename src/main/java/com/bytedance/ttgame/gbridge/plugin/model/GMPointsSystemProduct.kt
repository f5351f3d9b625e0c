package com.bytedance.ttgame.gbridge.plugin.model

/**
 * 商品信息
 *
 */

data class GMPointsSystemProduct(
        /**
         * 商品id
         */
        val productId: String?,
        /**
         * 商品类型
         */
        val productType: Int?,
        /**
         * 商品关联的itemid
         */
        val itemId: String?,
        /**
         * 商品名
         */
        val name: String?,
        /**
         * 金额
         */
        val price: Long?,
        /**
         * 优先级
         */
        val priority: Int?,
        /**
         * 商品封面
         */
        val coverUrl: String?,
        /**
         * 商品数量
         */
        val count: Int?,
        /**
         * 商品限购次数
         */
        val limit: Int?,
        /**
         * 限购模式
         */
        val limitType: Int?,
        /**
         * 当前使用次数
         */
        val used: Int?,
        /**
         * 商品重置时间
         */
        val resetTime: Int?
)
