package com.bytedance.ttgame.module.screenrecord.api

/**
 * Recording quality; the game passes its ordinal. The encoder maps HIGH, MEDIUM and LOW to the
 * high, medium and low resolution settings.
 */
enum class Quality {
    HIGH,
    MEDIUM,
    LOW
}
