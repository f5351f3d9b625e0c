/*
 * Listener that is handed a SampleCutResult through its single method, onResult.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface SampleCutResultCallback {
    fun onResult(result: SampleCutResult)
}
