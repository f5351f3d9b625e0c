/*
 * An RxJava Observer for post-record processing that reports failures to an optional
 * IProgressCallback. onSubscribe keeps the Disposable. The first onNext treats the item as a list
 * of processed videos and then disposes that Disposable through finishProcessing, which ends the
 * subscription. onError sends the callback a converted error together with the record id and the
 * current progress, and onComplete does nothing.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

class RecordResultObserver(val progress: Ref.FloatRef, val id: String, val callback: IProgressCallback?) : Observer<@JvmSuppressWildcards Any> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This is set in onSubscribe and stays null until then, so finishProcessing disposes nothing
     * if it is called earlier.
     */
    private var disposable: Disposable? = null

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
        if (PatchProxy.proxy(arrayOf<Any>(d), this, changeQuickRedirect, false, "e27530037a942413d33c7b104b8dcfa1") != null) return
        this.disposable = d
    }

    override fun onNext(result: @JvmSuppressWildcards Any) {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, "36fbdc29c9a84df89dfa0ac19fc3b8f5") != null) return
        finishProcessing(result as List<VideoNet.ProcessedVideos>)
    }

    fun finishProcessing(result: List<VideoNet.ProcessedVideos>) {
        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, "9d1900b0fceb889444992caa0d029ce8") != null) return
        disposable?.dispose()
    }

    override fun onError(e: Throwable) {
        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, "3d8648b73cbd4079e9d5cc4929563f17") != null) return
        // The FloatRef is read at the moment the error arrives, so the callback gets the latest
        // progress written through that shared ref. If the callback is null, nothing is reported.
        callback?.onResult(PostRecordProcessor.getPostProcessGSDKError(e), id, progress.element)
    }
}
