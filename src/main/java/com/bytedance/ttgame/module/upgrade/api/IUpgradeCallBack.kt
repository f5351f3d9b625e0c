package com.bytedance.ttgame.module.upgrade.api

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult

/**
 * The result of an upgrade check: a newer package (with what the server said of it) or the error
 * (-380002 no upgrade needed, -380003 request failed).
 */
interface IUpgradeCallBack {
    fun onUpgradeSuccess()

    fun onUpgradeSuccess(upgradeCheckResult: UpgradeCheckResult)

    fun onUpgradeFailed(gsdkError: GSDKError)
}
