/*
 * Pairs a balance with a product list; either one may be null.
 */
package com.bytedance.ttgame.gbridge.plugin.model

data class GMProductListResult(
        val balance: Int?,
        val productList: List<GMPointsSystemProduct>?
)
