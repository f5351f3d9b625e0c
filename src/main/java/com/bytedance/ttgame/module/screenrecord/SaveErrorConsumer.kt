/*
 * Failure handler for the save-to-server stream. It hides the record's video item, resets its
 * progress to zero and reports failure code 1. It then hands the callback a result built from the
 * mapped error.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import gsdk.impl.screenrecord.ReplayMonitor
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class SaveErrorConsumer<T>(
    private val recordId: Ref.ObjectRef<String>,
    private val processor: PostRecordProcessor,
    private val tag: String?,
    private val fileName: String,
    private val responseData: VideoNet.FetchVCloudConfigResponseData,
    private val callback: SaveToServerCallback
) : Consumer<T> {
    override fun accept(t: T) {
        onSaveFailed(t as Throwable)
    }

    private fun onSaveFailed(e: Throwable) {
        // The ?. calls skip a record id that is absent from either map. Unlike on success, the
        // entries stay in both maps.
        ScreenRecordService.videoItems[recordId.element]?.isShow = false
        ScreenRecordService.progressResults[recordId.element]?.progress = 0.0f

        ReplayMonitor.reportScreenrecordDebug("save_to_server", 1)

        callback.onResult(SaveToServerResult(PostRecordProcessor.getPostProcessGSDKError(e)))
    }
}
