/*
 * A singleton holding the latest user info in memory. It also stores one persisted flag in the
 * private "tt_game" SharedPreferences: whether an account login has ever happened. latestUserInfo
 * lives only for the process lifetime. The prefs handle resolves lazily on the first set or get,
 * so the internal service and its app context must exist before either call.
 */
package com.bytedance.ttgame.channel.account

import android.content.Context

import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo

import kotlin.jvm.JvmStatic

object LatestLoginInfoManager {
    const val TAG = "LatestLoginInfoManager"
    private const val KEY_GSDK_ACCOUNT_IS_LOGIN = "key_gsdk_account_is_login"
    //gsdk最新登录用户信息
    @JvmStatic
    var latestUserInfo: LatestUserInfo? = null

    private val ttGamePrefs by lazy {
        ModuleManager.getService(IMainInternalService::class.java)!!
                .appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }

    //保存用户是否使用账号登陆过游戏
    @JvmStatic
    @JvmName("setGsdkAccountIsLogin")
    fun setGsdkAccountIsLogin(value:Boolean) {
        LoginLogger.d(TAG, "setGsdkAccountIsLogin -> value:$value")
        // apply() writes to disk asynchronously, but getGsdkAccountIsLogin sees the new value
        // immediately.
        ttGamePrefs
            .edit()
            .putBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, value)
            .apply()
    }

    //取出用户是否使用账号登陆过游戏
    @JvmStatic
    @JvmName("getGsdkAccountIsLogin")
    fun getGsdkAccountIsLogin() : Boolean {
        // Returns false until the flag has been set.
        return ttGamePrefs.getBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, false)
    }
}
