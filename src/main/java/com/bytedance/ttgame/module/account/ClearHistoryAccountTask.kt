/*
 * Deletes each locally stored history account, one record at a time, and then marks the SDK
 * account as logged out.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData

/**
 * 在本地记录了历史登录成功过的用户，为此处理历史登录用户
 */
object ClearHistoryAccountTask : Runnable {
    override fun run() {
        // The database service must be registered, or !! throws before anything is deleted.
        val userInfoDao = ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao
        val localAccountList: MutableList<UserInfoData> = userInfoDao.historyAccountByThread
        if (localAccountList != null && localAccountList.size > 0) {
            for (data in localAccountList) {
                userInfoDao.deleteAccount(data)
            }
        }
        // This runs even when no history accounts exist, so the logged-out flag is still cleared.
        LatestLoginInfoManager.setGsdkAccountIsLogin(false)
    }
}
