/*
 * Completes a fusion login lookup. On success it builds a UserInfoResult from the loaded local
 * data and the channel user info. On failure it reports the preset result and then logs a
 * login-failure event. Both paths use the same rule for choosing the thread that calls the account
 * callback.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import android.os.Looper
import com.bytedance.ttgame.channel.account.FusionUserInfoDataManager
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.database.api.FusionUserInfoData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.api.ChannelUserInfo

class FusionLoginCallback(
    private val info: ChannelUserInfo,
    private val activity: Activity?,
    private val callback: IAccountCallback<UserInfoResult>,
    private val result: UserInfoResult
) : ICallback<FusionUserInfoData> {
    override fun onSuccess(data: FusionUserInfoData?) {
        handleSuccess(data)
    }

    override fun onFailed(data: FusionUserInfoData?) {
        handleFailure(data)
    }

    fun handleSuccess(data: FusionUserInfoData?) {
        // Both data and info go to FusionUserInfoDataManager, which builds the result that is
        // passed on.
        val userInfoResult = FusionUserInfoDataManager.successFromLoadLocalData(data, info)
        // Deliver on the UI thread when called from a background thread and the activity is still alive
        if (Looper.getMainLooper() != Looper.myLooper() && activity != null && !activity.isFinishing) {
            activity.runOnUiThread {
                callback.onSuccess(userInfoResult)
            }
        } else {
            callback.onSuccess(userInfoResult)
        }
    }

    fun handleFailure(data: FusionUserInfoData?) {
        // This follows the same thread rule as handleSuccess, so with a null or finishing activity
        // the callback runs on the current thread, even a background one.
        if (Looper.getMainLooper() != Looper.myLooper() && activity != null && !activity.isFinishing) {
            activity.runOnUiThread {
                callback.onFailed(result)
            }
        } else {
            callback.onFailed(result)
        }
        // The event is logged after the callback is called or posted, with the fixed code -500001
        // and the configured login way, and data is not used.
        AppLogEventUtils.loginFail(
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay,
            -500001,
            "gsdk account is null",
            null
        )
    }
}
