/*
 * flatMap step that takes the (video id, alias id) pair from LocalEditorStatusFunction. It queries
 * the local editor status with the processor's current round id and emits the resulting String.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class UploadPairFunction<T : Any, R : Any>(
    private val net: VideoNet,
    private val processor: PostRecordProcessor,
    private val tag: String?,
    private val fileName: String,
    private val responseData: VideoNet.FetchVCloudConfigResponseData,
    private val callback: SaveToServerCallback
) : Function<T, R> {
    override fun apply(t: T): R {
        return uploadVideo(t as Pair<String, String>) as R
    }

    private fun uploadVideo(pair: Pair<String, String>): ObservableSource<out String> {
        // The pair is passed in reverse order: its second element (the alias) goes first and the
        // video id goes second.
        return net.queryLocalEditorStatus(
            pair.second, pair.first,
            processor.processTask.roundId
        )
    }
}
