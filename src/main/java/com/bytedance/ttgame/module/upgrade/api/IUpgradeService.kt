package com.bytedance.ttgame.module.upgrade.api

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.IModuleApi

/**
 * App upgrade: tryForceUpgrade checks the server for a newer package and reports the result to the
 * callback; startForceUpgrade carries out the upgrade found by that check, cancelUpgrade declines it.
 */
interface IUpgradeService : IModuleApi {
    fun setUpgradeCallBack(callBack: IUpgradeCallBack?)

    fun setCustomDialog(customDialog: ICustomDialogUI?)

    fun tryForceUpgrade(ctx: Activity)

    fun startForceUpgrade(ctx: Activity)

    fun cancelUpgrade()
}
