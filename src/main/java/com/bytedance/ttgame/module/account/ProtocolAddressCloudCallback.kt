/*
 * Relays a cloud service's protocol address result, success or failure, to an ICallback by posting
 * it to the activity's UI thread.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData

class ProtocolAddressCloudCallback(private val activity: Activity?,
                                   private val callback: ICallback<ProtocolAddressData>?) : ICloudServiceCallback<ProtocolAddressData> {
    override fun onSuccess(data: ProtocolAddressData?) {
        handleSuccess(data)
    }

    override fun onFailed(data: ProtocolAddressData?) {
        handleFailure(data)
    }

    fun handleSuccess(data: ProtocolAddressData?) {
        // Activity must be non-null when this runs. The callback is only dereferenced inside the
        // posted block, so a null callback throws later on the UI thread.
        activity!!.runOnUiThread {
            callback!!.onSuccess(data)
        }
    }

    fun handleFailure(data: ProtocolAddressData?) {
        activity!!.runOnUiThread {
            callback!!.onFailed(data)
        }
    }
}
