/*
 * flatMap step that chooses which id to pair with the first video id. A given local video id is
 * used first, then a cached alias id; otherwise a network lookup fills the shared alias and share
 * id references. The Pair it emits feeds the editor status query in UploadPairFunction.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class LocalEditorStatusFunction<T : Any, R : Any>(
    private val net: VideoNet,
    private val aliasId: Ref.ObjectRef<String>,
    private val shareId: Ref.ObjectRef<String>,
    private val processor: PostRecordProcessor,
    private val localVideoId: String?,
    private val tag: String,
    private val responseData: VideoNet.FetchVCloudConfigResponseData,
    private val callback: SaveToServerCallback
) : Function<T, R> {
    override fun apply(t: T): R {
        return asyncLocalEditorStatus(t as List<String>) as R
    }

    private fun asyncLocalEditorStatus(ids: List<String>): ObservableSource<out Pair<String, String>> {
        if (PostRecordProcessor.DEBUG) {
            Timber.tag("PostRecordProcessor").w("asyncLocalEditorStatus")
        }
        return when {
            // An empty list makes ids[0] throw. For example, ids [v1] with localVideoId l1 emits
            // (v1, l1) without any network call.
            localVideoId != null -> Observable.just(ids[0] to localVideoId)
            aliasId.element.isNotEmpty() -> Observable.just(ids[0] to aliasId.element)
            else -> net.getAliasIdByVid(
                ids[0], processor.processTask.roundId
            ).map {
                // A null alias or share id is stored as "", so a missing alias sends later calls
                // back to the network.
                aliasId.element = it.aliasId ?: ""
                shareId.element = it.shareId ?: ""
                ids[0] to aliasId.element
            }
        }
    }
}
