package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.api.ConvertResult
import io.reactivex.functions.Function

/**
 * Queried videos are not downloaded, so localPath and coverPath are left empty. Output order
 * follows the input list.
 */
internal object ConvertResultMapper : Function<List<VideoNet.ProcessedVideos>, List<ConvertResult>> {
    override fun apply(t: List<VideoNet.ProcessedVideos>): List<ConvertResult> {
        return Array(t.size) {
            val r = t[it]
            ConvertResult(r.aid, r.shareId, r.vid, r.roundId, r.url, "", r.type, r.coverUrl, "")
        }.toList()
    }
}
