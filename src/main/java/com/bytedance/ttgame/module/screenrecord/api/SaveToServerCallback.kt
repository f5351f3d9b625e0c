/*
 * Listener that is handed a SaveToServerResult through its single method, onResult.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface SaveToServerCallback {
    fun onResult(result: SaveToServerResult)
}
