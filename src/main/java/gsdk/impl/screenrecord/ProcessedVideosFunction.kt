/*
 * Turns a query id into the processed-video stream from VideoNet and forwards each progress value
 * to the ShowOnVideoListCallback through the task's handler.
 */
package gsdk.impl.screenrecord

import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.ShowOnVideoListCallback
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class ProcessedVideosFunction(
    val net: VideoNet,
    val task: ReplayVideoTask,
    val callback: ShowOnVideoListCallback
) : Function<String, ObservableSource<List<VideoNet.ProcessedVideos>>> {
    override fun apply(t: String): ObservableSource<List<VideoNet.ProcessedVideos>> {
        return net.queryProcessedVideosByQueryId(t, object : IProgressable {
            override fun onProgress(progress: Float) {
                // Posting makes callback.onProgress run on task.handler's thread rather than on
                // whichever thread VideoNet reported progress from.
                task.handler.post(object : Runnable {
                    override fun run() {
                        callback.onProgress(progress)
                    }
                })
            }
        })
    }
}
