/*
 * Maps each processed server video, in order, to a ConvertResult, with empty strings in the two
 * fields that ReplayVideoTask fills from downloaded local paths.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult
import io.reactivex.functions.Function

internal object ConvertResultMapper : Function<List<VideoNet.ProcessedVideos>, List<ConvertResult>> {
    override fun apply(videos: List<VideoNet.ProcessedVideos>): List<ConvertResult> {
        return Array(videos.size) {
            val video = videos[it]
            ConvertResult(video.aid, video.shareId, video.vid, video.roundId, video.url, "", video.type, video.coverUrl, "")
        }.toList()
    }
}
