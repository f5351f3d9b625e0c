package com.bytedance.ttgame.module.screenrecord.api

/**
 * Kind of a result video, passed as its ordinal: a highlight cut by the server, or the album
 * video composed on the device.
 */
enum class VideoType {
    HIGHLIGHT,
    ALBUM
}
