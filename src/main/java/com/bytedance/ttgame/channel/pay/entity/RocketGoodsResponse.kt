/*
 * Gson model for a goods reply holding a code, a message and a Data payload, each nullable because
 * any field may be absent from the JSON.
 */
package com.bytedance.ttgame.channel.pay.entity

import com.bytedance.ttgame.rocketapi.pay.Data
import com.google.gson.annotations.SerializedName

data class RocketGoodsResponse(
    @field:SerializedName("code")
    var code: Int?,

    @field:SerializedName("message")
    var msg: String?,

    @field:SerializedName("data")
    var rocketGoods: Data?
) {
    /**
     * A missing code counts as failure, and only a code of exactly 0 counts as success.
     */
    fun isSuccess(): Boolean {
        code?.let {
            return it == 0
        } ?: return false
    }
    override fun toString(): String {
        return "RocketGoods(code=$code, msg=$msg, rocketGoods=$rocketGoods)"
    }
}
