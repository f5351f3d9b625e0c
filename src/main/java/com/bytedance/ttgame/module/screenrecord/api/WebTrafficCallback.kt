package com.bytedance.ttgame.module.screenrecord.api

/**
 * Receives the estimated network traffic of a job in MB, or succ false when it can't be estimated.
 */
interface WebTrafficCallback {
    fun onResult(succ: Boolean, traffic: Float)
}
