package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.VideoInfo

/**
 * note that equals and hashCode take into consideration both attributes
 * @property info [VideoInfo]
 * @property isShow whether to display
 */
data class VideoItem(val info: VideoInfo, var isShow: Boolean)
