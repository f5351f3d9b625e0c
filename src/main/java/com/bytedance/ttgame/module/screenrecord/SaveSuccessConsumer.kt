/*
 * Success handler for the save-to-server stream. It drops the record from the video item and
 * progress maps and reports code 0. It then passes the callback a success result carrying the file
 * path and record id.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class SaveSuccessConsumer<T>(
    private val recordId: Ref.ObjectRef<String>,
    private val filePath: Ref.ObjectRef<String>,
    private val processor: PostRecordProcessor,
    private val tag: String?,
    private val fileName: String,
    private val responseData: VideoNet.FetchVCloudConfigResponseData,
    private val callback: SaveToServerCallback
) : Consumer<T> {
    override fun accept(t: T) {
        onSaveSucceeded(t as String)
    }

    private fun onSaveSucceeded(id: String) {
        ScreenRecordService.videoItems.remove(recordId.element)
        ScreenRecordService.progressResults.remove(recordId.element)

        ReplayMonitor.reportScreenrecordDebug("save_to_server", 0)

        // Now notify the listener of the success.
        callback.onResult(SaveToServerResult(
            ScreenRecordError(0),
            filePath.element,
            recordId.element))
    }
}
