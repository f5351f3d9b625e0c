/*
 * Pairs a url and vid with a nullable parent path and file name, both defaulting to empty.
 */
package com.bytedance.ttgame.module.screenrecord.api

data class VideoFileInfo(
    val url: String,
    val vid: String,
    var parentPath: String? = "",
    var fileName: String? = ""
)
