/*
 * Enumerates four function kinds, from processing through generating creatives and bringing them
 * online.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class FuncType {
    PROCESS,
    SAVE_TO_SERVER,
    GENERATE_CREATIVE,
    GENERATE_CREATIVE_AND_ONLINE
}
