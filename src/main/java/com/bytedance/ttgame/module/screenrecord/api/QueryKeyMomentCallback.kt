/*
 * Receives a single boolean answer to a key-moment query.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 判断是否有标记的关键时刻
 */
interface QueryKeyMomentCallback {
    fun onResult(result: Boolean)
}
