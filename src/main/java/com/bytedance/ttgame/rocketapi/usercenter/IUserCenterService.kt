/*
 * Contract for user-center operations: a synchronous binding check by account type, and guest
 * release reported through a callback. Three further methods open the account-management,
 * phone-binding or user-center view for an Activity. Each returns an Int right away, separate from
 * the result it hands to its callback.
 */
package com.bytedance.ttgame.rocketapi.usercenter

import android.app.Activity
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

interface IUserCenterService : IModuleApi {
    fun hasBound(type: Int): Boolean
    fun releaseGuest(callback: ICallback<ReleaseResult>?)
    fun showAccountManagementView(
        activity: Activity?,
        callback: IAccountCallback<IndependentAccountResult>?
    ): Int
    fun showPhoneBindingView(
        activity: Activity?,
        callback: IAccountCallback<IndependentAccountResult>?
    ): Int

    fun showUserCenter(
        activity: Activity?,
        isNeedBindCallback: Boolean,
        callback: IAccountCallback<UserInfoResult>?
    ): Int
}
