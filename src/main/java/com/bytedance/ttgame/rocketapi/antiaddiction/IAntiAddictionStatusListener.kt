/*
 * Callback that receives an anti-addiction status update, which may be null.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction

interface IAntiAddictionStatusListener {
    fun onChanged(antiAddictionStatus: AntiAddictionStatus?)
}
