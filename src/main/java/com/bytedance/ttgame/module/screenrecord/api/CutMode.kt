/*
 * Lists the cut modes and turns integer codes into them, falling back to SIMPLE.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class CutMode {
    AI,CLIENT,PREVIEW,SIMPLE;

    companion object {
        /**
         * 根据int类型获取 [CutMode]类型
         *
         * 无法确定映射关系返回 [CutMode.SIMPLE]
         */
        @JvmStatic
        fun fromInt(mode: Int): CutMode {
            // Codes 2 to 5 map in declaration order; any other value, such as 0 or 7, also gives
            // SIMPLE.
            return when (mode) {
                2 -> AI
                3 -> CLIENT
                4 -> PREVIEW
                5 -> SIMPLE
                else -> SIMPLE
            }
        }
    }
}
