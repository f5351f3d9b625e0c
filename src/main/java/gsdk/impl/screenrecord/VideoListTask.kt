/*
 * Record task that can show itself on a video list and generate a video, with a flag for checking
 * the SD card.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.GenerateVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback

interface VideoListTask : RecordTask {
    fun showOnVideoList(callback: ShowOnVideoListCallback)
    fun generateVideo(checkSdCard: Boolean, callback: GenerateVideoCallback)
}
