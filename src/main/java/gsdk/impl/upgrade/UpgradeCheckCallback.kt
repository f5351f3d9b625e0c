package gsdk.impl.upgrade

import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

/**
 * The three outcomes of an upgrade check: a newer package, none, or an error.
 */
interface UpgradeCheckCallback {
    fun onSuccess(data: UpgradeCheckResponse.Data)

    fun onNoUpdate()

    fun onError(errorCode: Int, errorMsg: String, subCode: Int)
}
