package com.bytedance.ttgame.module.screenrecord.api

/**
 * 音效引擎枚举
 *
 * @see [com.bytedance.ttgame.module.screenrecord.api.Config]
 */
enum class AudioEngineType {
    //默认
    DEFAULT,
    //Unity 音效引擎
    UNITY,
    //Wwise 音效引擎
    WWISE,
    //Criware 音效引擎
    CRIWARE
}
