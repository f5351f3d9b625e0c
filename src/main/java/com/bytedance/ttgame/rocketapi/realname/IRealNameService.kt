/*
 * Contract for real-name verification: a status query, verification with or without the module's
 * own UI, a second verification, a Douyin-based check and verification, and a result lookup. Every
 * method returns Unit and reports only through a nullable listener or callback. Only
 * canVerifyWithDouyin requires a non-null Activity.
 */
package com.bytedance.ttgame.rocketapi.realname

import android.app.Activity
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener
import com.bytedance.ttgame.rocketapi.account.RealNameResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

interface IRealNameService : IModuleApi {

    fun hasVerified(activity: Activity?, callback: IRealVerifyListener?)

    fun verifyWithUI(
        activity: Activity?, type: Int,
        callback: IAccountCallback<UserInfoResult>?,
    )

    /**
     * Takes the name and identity number directly with no Activity, unlike verifyWithUI, which
     * takes an Activity and an Int type.
     */
    fun verifyWithoutUI(
        realName: String?,
        identityNumber: String?,
        callback: IAccountCallback<UserInfoResult>?,
    )

    fun secondVerify(
        activity: Activity?,
        realName: String?,
        identityNumber: String?,
        callback: IAccountCallback<UserInfoResult>?,
    )

    /**
     * 检查抖音实名信息，如果支持使用抖音实名信息做tt实名，返回实名信息。
     */
    fun canVerifyWithDouyin(activity: Activity, callback: ICallback<DyRealNameInfo>?)

    /**
     * Takes an open id and a user ticket instead of a name and identity number, and reports
     * through ICallback rather than IAccountCallback.
     */
    fun verifyWithDouyin(
        activity: Activity?,
        openId: String?,
        userTicket: String?,
        callback: ICallback<UserInfoResult>?,
    )

    /**
     * 查询实名结果
     */
    fun checkResult(
        activity: Activity?,
        callback: ICallback<RealNameResult>?
    )
}
