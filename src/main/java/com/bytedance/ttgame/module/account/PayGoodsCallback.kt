/*
 * Passes a goods query result to an IPayCallback. A success reply still counts as failure unless
 * the goods object exists, is marked successful and carries rocketGoods.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.RocketGoods

class PayGoodsCallback(private val callback: IPayCallback<RocketGoods>?) : ICallback<RocketGoods> {
    override fun onSuccess(goods: RocketGoods?) {
        handleSuccess(goods)
    }

    override fun onFailed(goods: RocketGoods?) {
        handleFailure(goods)
    }

    fun handleSuccess(goods: RocketGoods?) {
        // For example, a non-null goods with isSuccess true but null rocketGoods goes to onFailed.
        if (goods != null && goods.isSuccess && goods.rocketGoods != null) {
            callback!!.onSuccess(goods)
        } else {
            callback!!.onFailed(goods)
        }
    }

    /**
     * Failures are forwarded unchanged, null goods included.
     */
    fun handleFailure(goods: RocketGoods?) {
        callback!!.onFailed(goods)
    }
}
