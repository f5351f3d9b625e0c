package com.bytedance.ttgame.module.upgrade.api

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult

/**
 * The game's own upgrade UI, shown instead of the default dialogs. downloadUpdate receives the
 * package download's progress: 1 started, 2 downloading, 3 done, 4 failed, 5 failed for lack of space.
 */
interface ICustomDialogUI {
    fun customDialog(upgradeCheckResult: UpgradeCheckResult)

    fun downloadUpdate(curBytes: Long, totalBytes: Long, status: Int)
}
