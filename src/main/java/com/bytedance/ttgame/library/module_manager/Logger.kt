/*
 * Filters ModuleManager log output by a settable minimum level.
 */
package com.bytedance.ttgame.library.module_manager

import android.util.Log

object Logger {
    private const val TAG = "ModuleManager"

    /**
     * The default IMPORTANT lets only logSuccess and logError through. NONE silences all output,
     * since every check compares against a smaller value.
     */
    var level = LEVEL.IMPORTANT

    fun logVerbose(msg: String) {
        if (level.value <= LEVEL.VERBOSE.value) {
            Log.v(TAG, msg)
        }
    }

    fun logInfo(msg: String) {
        if (level.value <= LEVEL.INFO.value) {
            Log.i(TAG, msg)
        }
    }

    fun logSuccess(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            // Success messages go out at debug priority.
            Log.d(TAG, msg)
        }
    }

    fun logError(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.e(TAG, msg)
        }
    }


    enum class LEVEL(val value: Int) {
        VERBOSE(0),
        INFO(1),
        IMPORTANT(2),
        NONE(Int.MAX_VALUE)
    }
}
