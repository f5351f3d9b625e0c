package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.rocketapi.pay.Data

/**
 * The goods and accumulated-pay activities the game gets as "product" from "requestProduct".
 */
fun transformGoods(goods: List<Data.Goods>): List<GMProductModel> =
    goods.map { GMProductModel(it.productId, it.productName, it.price, it.currency) }

fun transformAccumulAtion(accumulAtions: List<Data.AccumulAtion>): List<GMProductAccumulation> =
    accumulAtions.map { GMProductAccumulation(it.activityId, it.title, it.targetAmount, it.paidAmount) }
