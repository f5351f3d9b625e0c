/*
 * Uploads a list of recorded files as an RxJava ObservableOnSubscribe that emits the resulting vid
 * list once and completes, or emits an error. subscribe builds one callback that turns upload
 * success, failure and progress into monitor events, reporter calls and emitter signals. It then
 * starts one of two uploads: the concurrent V2 upload, whose setup is posted to the main handler,
 * or the multi-file upload, which starts directly. Two Ref holders are shared by subscribe, the
 * posted setup task and the callback. Through them the callback can remove whatever observer the
 * setup stored and report the round id.
 */
package com.bytedance.ttgame.module.screenrecord

import androidx.lifecycle.Observer
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.ss.bduploader.UploadEventManager
import com.ss.ttuploader.UploadEventManager as TTUploadEventManager
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ProcessStatusException
import gsdk.impl.screenrecord.RecordReporter
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordException
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import kotlin.jvm.internal.Ref

internal class UploadSubscriber constructor(
    private val list: List<File>,
    private val taskStage: RecordTask.TaskStage?,
    override val processor: PostRecordProcessor?,
    private val uploadRound: Int,
    private val task: RecordTask,
    private val useUploadSdkV2: Boolean,
    private val config: VideoNet.FetchVCloudConfigResponseData,
    private val startTime: Long,
    private val progressable: IProgressable?
) : ObservableOnSubscribe<List<String>>, ObserverScope {

    override fun subscribe(emitter: ObservableEmitter<List<String>>) {
        // Shared with the tasks posted to the main handler below
        val observerRef = Ref.ObjectRef<Observer<Int>?>()
        // This Ref goes to the setup task together with observerRef. The callbacks read its
        // element only when they fire, so they report 0 if nothing has written it by then.
        val uploadRoundIdRef = Ref.IntRef()
        // The size is summed once, up front, and reported with every upload outcome. File.length()
        // returns 0 for a missing file, so such a file adds nothing to the total.
        var totalSize = 0L
        for (file in list) {
            totalSize += file.length()
        }

        val callback = object : VideoNet.Callback2, NestedObserverScope {
            override val outer: ObserverScope get() = this@UploadSubscriber

            override fun onSuccess(vids: List<String>) {
                // On success the observer is removed only when a task stage was given, while
                // onFail removes any stored observer.
                if (taskStage != null) {
                    observerRef.element?.let {
                        VideoNet.mainHandler.post(NestedObserverRemovalTask(it, this))
                    }
                }
                ReplayMonitor.reportScreenrecordDebug(event = "upload_videos", status = 0, extra = "vids: $vids", typeCode = uploadRound)
                task.debugProcessMonitor(
                    event = "upload",
                    status = 2,
                    uploadTotalSize = totalSize,
                    uploadType = if (useUploadSdkV2) 1 else 0,
                    uploadSliceSize = config.sliceSize ?: 524288,
                    uploadRoundId = uploadRoundIdRef.element.toLong(),
                    uploadSpend = System.currentTimeMillis() - startTime,
                )
                RecordReporter.finishVideoUpload(0, list.size)
                emitter.onNext(vids)
                emitter.onComplete()
            }

            override fun onFail(errCode: Long, canceled: Boolean) {
                ReplayMonitor.reportScreenrecordDebug(event = "upload_videos", status = 1, reason = "err_code: $errCode", typeCode = uploadRound)
                // Status 4: task deleted, 3: task paused, 2: upload ended with errCode
                val (statusCode, uploadError: Long) = when {
                    canceled -> {
                        var failedCode = 0L
                        val status = when {
                            task.state == RecordTask.TaskState.CLICK_DELETE -> 4
                            task.state == RecordTask.TaskState.CLICK_PAUSE -> 3
                            else -> {
                                failedCode = errCode
                                2
                            }
                        }
                        status to failedCode
                    }
                    else -> 2 to errCode
                }
                task.debugProcessMonitor(
                    event = "upload",
                    status = statusCode,
                    uploadError = uploadError,
                    uploadTotalSize = totalSize,
                    uploadType = if (useUploadSdkV2) 1 else 0,
                    uploadSliceSize = config.sliceSize ?: 524288,
                    uploadRoundId = uploadRoundIdRef.element.toLong(),
                    uploadSpend = System.currentTimeMillis() - startTime,
                )
                observerRef.element?.let {
                    VideoNet.mainHandler.post(NestedObserverRemovalTaskAlt(it, this))
                }
                // A cancel with a task stage reaches the emitter as a ProcessStatusException and
                // is reported with result 0. Every other failure maps errCode to an error code
                // below.
                if (taskStage != null && canceled) {
                    RecordReporter.finishVideoUpload(0, list.size)
                    emitter.onError(ProcessStatusException(taskStage))
                } else {
                    val code = when (errCode) {
                        10401L -> ErrorCode2.UPLOAD_TO_VCLOUD_AUTH_INVALID
                        10404L -> ErrorCode2.UPLOAD_TO_VCLOUD_TOO_FREQUENTLY
                        else -> ErrorCode2.UPLOAD_TO_VCLOUD_ERROR
                    }

                    // Only 10401 gets its own gsdk code. For example, a 10404 failure reports
                    // UPLOAD_TO_VCLOUD_TOO_FREQUENTLY with gsdk code -121003, the same code every
                    // other errCode gets.
                    val error = when (errCode) {
                        10401L -> ScreenRecordError(
                            code = -129999,
                            additionalInfo = "upload library error: $errCode"
                        )
                        else -> ScreenRecordError(code = -121003)
                    }
                    RecordReporter.finishVideoUpload(code.code, list.size)
                    emitter.onError(
                        ScreenRecordException(
                            error = code,
                            code = 127,
                            gsdkError = error
                        )
                    )
                    // In debug builds, the events held by whichever uploader library was used are
                    // logged after the error is emitted.
                    if (ScreenRecordService.isDebug()) {
                        val events = when {
                            useUploadSdkV2 -> UploadEventManager.instance.popAllEvents()
                            else -> TTUploadEventManager.instance.popAllEvents()
                        }.toString()
                        ReplayMonitor.logDebug(events)
                    }
                }
            }

            // Progress is passed on unchanged, and it is dropped when progressable is null.
            override fun onProgress(progress: Float) {
                progressable?.onProgress(progress)
            }
        }
        ReplayMonitor.logDebug("call uploadVideos(), useUploadSdkV2 == $useUploadSdkV2")
        when {
            useUploadSdkV2 -> {
                // Only the session's construction and the posting of its setup are guarded here,
                // so the setup task itself runs later on the main thread, outside this try.
                try {
                    val session = VideoNet.ConcurrentUploadState(config, list, callback, task.roundId, processor)
                    VideoNet.mainHandler.post(ObserverSetupTask(session, this, observerRef, uploadRoundIdRef))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ReplayMonitor.reportScreenrecordDebug(event = "upload_videos", status = 1, reason = e.message, typeCode = uploadRound)
                    task.debugProcessMonitor(
                        event = "upload",
                        status = 2,
                        uploadError = 127,
                        uploadSpend = System.currentTimeMillis() - startTime
                    )
                    // Removal is posted only if an observer is already stored in the shared Ref.
                    observerRef.element?.let {
                        VideoNet.mainHandler.post(ObserverRemovalTask(it, this))
                    }
                    emitter.onError(
                        ScreenRecordException(
                            error = ErrorCode2.UPLOAD_TO_VCLOUD_ERROR,
                            code = 127,
                            gsdkError = ScreenRecordError(
                                code = -129999,
                                additionalInfo = "start upload crash: ${e.message}"
                            )
                        )
                    )
                }
            }
            else -> {
                // The multi-file path starts its upload at once on the subscribing thread, with no
                // main-handler post and no try around it.
                VideoNet.MultiUploadState(config, list, callback, task.roundId, processor).performUpload()
            }
        }
    }
}
