/*
 * Contract for an anti-addiction module: set up through init, an alert flag and the current
 * activity, started with an optional delay, stopped, and reporting status through a listener.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IAntiAddictionService : IModuleApi {
    fun init()
    fun setEnableAlert(enable:Boolean)
    fun setCurActivity(activity: Activity)
    fun isActive():Boolean
    fun start(delayTime:Long?)
    fun stop()
    fun setStatusChangedListener(listener: IAntiAddictionStatusListener?)
    fun getStatusChangedListener(): IAntiAddictionStatusListener?
    fun getLatestStatus(activity: Activity?,listener: IAntiAddictionStatusListener?)
}
