/*
 * Delivers a fixed ProtocolAddressData object as a success each time it is run. The callback must
 * be non-null.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData

class ProtocolAddressRunnable(
    private val callback: ICallback<ProtocolAddressData>?,
    private val data: ProtocolAddressData
) : Runnable {
    override fun run() {
        callback!!.onSuccess(data)
    }
}
