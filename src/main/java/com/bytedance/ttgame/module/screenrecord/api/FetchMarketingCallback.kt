package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 用于回调获取营销配置的结果。
 */
interface FetchMarketingCallback {
    /**
     * 获取营销数据成功
     *
     * @param data 营销配置.
     */
    fun onSuccess(data: Map<String, Any>)
    /**
     * 获取营销数据失败
     *
     * @param error 错误信息.
     */
    fun onFail(error:GSDKError)

}
