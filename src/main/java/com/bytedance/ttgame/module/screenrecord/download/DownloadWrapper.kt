/*
 * Routes screen-record downloads to one of two backends: tasks from IDownloadService when that
 * service is registered and ScreenRecordSettings enables it, otherwise DownloadManager. For single
 * videos, obtainDownloadHandler hands out one cached IVideoDownloadHandler per VideoFileInfo. That
 * handler is either a TaskDownloadHandler wrapping a service task, or an ObservableDownloadHandler
 * that runs DownloadManager.downloadVideo on a five-thread pool. For record tasks, download zips a
 * video download and a cover download, each an Observable driven by DownloadSubscriber.
 * DownloadSubscriber throttles its task from the record task's LiveData and aborts once the record
 * task leaves PROCESS. Shared state (handler caches, cancel flags, main-thread Handler) lives in
 * the companion object.
 */
package com.bytedance.ttgame.module.screenrecord.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.download.api.DownloadConfig
import com.bytedance.ttgame.module.download.api.DownloadStatusInfo
import com.bytedance.ttgame.module.download.api.IDownloadListener
import com.bytedance.ttgame.module.download.api.IDownloadService
import com.bytedance.ttgame.module.download.api.IDownloadTask
import com.bytedance.ttgame.module.screenrecord.ScreenRecordService
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo
import gsdk.impl.screenrecord.DownloadedVideo
import gsdk.impl.screenrecord.RecordException
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordSettings
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ScreenRecordException
import gsdk.impl.screenrecord.ProcessStatusException
import gsdk.impl.screenrecord.DownloadErrorMapper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

/**
 * DownloadWrapper has no instance members; callers use the companion's functions directly.
 */
class DownloadWrapper {

    @Keep
    companion object {

        /**
         * Read once when the companion is initialised; it only gates the Timber warnings inside
         * DownloadSubscriber.
         */
        val DEBUG = ScreenRecordService.Companion.isDebug()

        /**
         * LiveData observeForever and removeObserver must run on the main thread, so
         * DownloadSubscriber posts those calls through this handler instead of making them on the
         * download callback thread.
         */
        val mMainHandler = Handler(Looper.getMainLooper())

        /**
         * Only ObservableDownloadHandler uses this pool, through subscribeOn. At most five
         * DownloadManager.downloadVideo subscriptions run at once; further ones wait in the pool's
         * queue.
         */
        private val downloadExecutor = Executors.newFixedThreadPool(5)

        /**
         * Holds one cancel flag per VideoFileInfo key. ObservableDownloadHandler.start puts a
         * fresh flag here, replacing any older one, and delete removes it and sets it.
         */
        private val cancelFlags = ConcurrentHashMap<VideoFileInfo, AtomicBoolean>()

        /**
         * Caches ObservableDownloadHandler instances for the DownloadManager path. Nothing removes
         * entries, so a handler and its last status live as long as the process.
         */
        private val handlers = ConcurrentHashMap<VideoFileInfo, IVideoDownloadHandler>()

        /**
         * Caches TaskDownloadHandler instances for the service path. An entry is added only when
         * the service returned a task.
         */
        private val gsdkHandlers = ConcurrentHashMap<VideoFileInfo, IVideoDownloadHandler>()

        /**
         * The backend is chosen on every call, so changing the setting between calls switches
         * which cache is used. Repeated calls with an equal VideoFileInfo return the same handler,
         * so a second subscribe replaces the first caller's callback.
         */
        fun obtainDownloadHandler(
            context: Context,
            videoFileInfo: VideoFileInfo
        ): IVideoDownloadHandler? {
            ReplayMonitor.logDebug(
                "call DownloadWrapper obtainDownloadHandler videoFileInfo = $videoFileInfo"
            )
            val downloadService = ModuleManager.getService(IDownloadService::class.java)
            val isUseGSDKDownloader = ScreenRecordSettings.isUseGsdkDownloader()
            ReplayMonitor.logDebug(
                "downloadService = $downloadService , isUseGSDKDownloader = $isUseGSDKDownloader"
            )

            // Both conditions must hold; with no registered service, the DownloadManager path is
            // used whatever the setting says.
            return if (downloadService != null && isUseGSDKDownloader) { // 使用GSDK下载
                gsdkDownloadSingleVideo(
                    context = context,
                    downloadService = downloadService,
                    videoFileInfo = videoFileInfo
                )
            } else { // 使用系统下载
                // Reusing the cached handler keeps its currentStatusInfo, so a finished download
                // reports success again instead of re-downloading. A new handler starts with no
                // status.
                var handler: IVideoDownloadHandler? = handlers[videoFileInfo]
                if (handler != null) {
                    ReplayMonitor.logDebug(
                        "任务已经存在，直接返回! videoFileInfo = $videoFileInfo"
                    )
                } else {
                    handler =
                        ObservableDownloadHandler(videoFileInfo)
                    handlers[videoFileInfo] = handler
                }

                handler
            }

        }

        /**
         * 优化下载各种条件限制：
         * 1. 录屏模块处于PROCESS状态，保持下载
         * 2. 录屏模块处于其他状态，下载暂停，并抛异常
         */
        fun download(
            context: Context,
            downloadedVideo: DownloadedVideo,
            roundId: String,
            recordTask: RecordTask? = null,
        ): Observable<DownloadedVideo> {

            ReplayMonitor.logDebug(
                "call DownloadWrapper download downloadedVideo = $downloadedVideo"
            )
            // The backend check is repeated here, so download and obtainDownloadHandler can take
            // different backends if the setting changes in between.
            val downloadService = ModuleManager.getService(IDownloadService::class.java)
            val isUseGSDKDownloader = ScreenRecordSettings.isUseGsdkDownloader()
            ReplayMonitor.logDebug(
                "downloadService = $downloadService , isUseGSDKDownloader = $isUseGSDKDownloader"
            )
            return if (downloadService != null && isUseGSDKDownloader) {
                gsdkDownload(context, downloadService, downloadedVideo, roundId, recordTask = recordTask)
            } else {
                // On this branch, DownloadManager.downloadPair gets the same roundId and
                // recordTask that the service path would have used.
                DownloadManager.downloadPair(downloadedVideo, roundId, recordTask)
            }

        }

        /**
         * The task config uses the video's vid as the task key and its parent path and file name
         * as the target. A cached handler is returned before the service is asked for a task.
         */
        private fun gsdkDownloadSingleVideo(
            context: Context,
            downloadService: IDownloadService,
            videoFileInfo: VideoFileInfo
        ): IVideoDownloadHandler? {

            // 打上日志信息
            ReplayMonitor.logDebug("call gsdkDownloadSingleVideo(): downloadVideoInfo = $videoFileInfo")

            // 组建任务配置
            val taskConfig = DownloadConfig.Builder(context, videoFileInfo.url)
                .setFileName(videoFileInfo.fileName)
                .setFilePath(videoFileInfo.parentPath)
                .setTaskKey(videoFileInfo.vid)
                .build()

            // 尝试获取Handler对象，若存在直接返回
            var handler: IVideoDownloadHandler? = gsdkHandlers[videoFileInfo]
            if (handler != null) {
                return handler
            }

            // 创建新的任务
            val gsdkTask = downloadService.obtainDownloadTask(taskConfig)
            // When the service returns no task, nothing is cached and null is returned, so the
            // next call asks the service again.
            if (gsdkTask != null) {
                handler = TaskDownloadHandler(gsdkTask, videoFileInfo)
                gsdkHandlers[videoFileInfo] = handler
            }

            // 返回Handler对象
            return handler

        }

        /**
         * 同时下载两个文件，结果取第1个
         */
        private fun gsdkDownload(
            context: Context,
            downloadService: IDownloadService,
            downloadedVideo: DownloadedVideo,
            roundId: String,
            recordTask: RecordTask? = null,
        ): Observable<DownloadedVideo> {
            // The video entry carries vid as its task key. The cover entry leaves vid at its
            // default null, so the cover task is built with a null key.
            val videoFileInfo = parseFileInfo(downloadedVideo.localPath, downloadedVideo.url, downloadedVideo.vid)

            val coverFileInfo = parseFileInfo(downloadedVideo.coverPath, downloadedVideo.coverUrl)

            val videoDownload =
                createFileObservable(context, downloadService, downloadedVideo, videoFileInfo, roundId, recordTask = recordTask)

            val coverDownload = createFileObservable(context, downloadService, downloadedVideo, coverFileInfo, roundId, recordTask = recordTask)

            // zip waits for one item from each source. Both sources emit the same downloadedVideo
            // instance, so the result is that object once both files succeed. An error from either
            // source ends the zipped stream with that error.
            return Observable.zip(videoDownload, coverDownload, FirstOfPairFunction)
        }

        /**
         * Keeps the item from the first source, the video download; the cover's item is dropped.
         */
        private object FirstOfPairFunction : BiFunction<DownloadedVideo, DownloadedVideo, DownloadedVideo> {
            override fun apply(t1: DownloadedVideo, t2: DownloadedVideo): DownloadedVideo {
                return selectFirst(t1, t2)
            }

            fun selectFirst(t1: DownloadedVideo, t2: DownloadedVideo): DownloadedVideo {
                return t1
            }
        }

        /**
         * Observable.create runs DownloadSubscriber.subscribe once per subscription. Nothing is
         * downloaded until someone subscribes, and subscribing again obtains and starts a task
         * again.
         */
        private fun createFileObservable(
            context: Context,
            downloadService: IDownloadService,
            downloadedVideo: DownloadedVideo,
            fileInfo: FileInfo,
            roundId: String,
            recordTask: RecordTask? = null
        ): Observable<DownloadedVideo> {
            return Observable.create(
                DownloadSubscriber(
                    context = context,
                    downloadedVideo = downloadedVideo,
                    recordTask = recordTask,
                    fileInfo = fileInfo,
                    service = downloadService,
                    roundId = roundId
                )
            )
        }

        /**
         * Splits a full path into name and parent, e.g. "/sdcard/rec/a.mp4" gives name "a.mp4" and
         * parent "/sdcard/rec". A bare file name has a null parent.
         */
        private fun parseFileInfo(filePath: String, url: String, vid: String? = null): FileInfo {
            val file = File(filePath)
            return FileInfo(file.name, file.parent, url, vid)
        }

        /**
         * Equality and hashCode cover all four fields. hashCode folds them with the factor 31 and
         * hashes null fields as 0.
         */
        private class FileInfo(val name: String?, val parentPath: String?, val url: String, val vid: String?) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FileInfo) return false

                if (name != other.name) return false
                if (parentPath != other.parentPath) return false
                if (url != other.url) return false
                if (vid != other.vid) return false

                return true
            }

            override fun hashCode(): Int {
                var result = name?.hashCode() ?: 0
                result = 31 * result + (parentPath?.hashCode() ?: 0)
                result = 31 * result + url.hashCode()
                result = 31 * result + (vid?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "FileInfo(name=$name, parentPath=$parentPath, url=$url, vid=$vid)"
            }

        }

        /**
         * Downloads one file through an IDownloadTask. It emits downloadedVideo once and completes
         * on success. It errors when the download fails or when recordTask leaves the PROCESS
         * state.
         */
        private class DownloadSubscriber(
            private val context: Context,
            private val downloadedVideo: DownloadedVideo,
            private val fileInfo: FileInfo,
            private val recordTask: RecordTask?,
            private val service: IDownloadService,
            private val roundId: String
        ) : ObservableOnSubscribe<DownloadedVideo> {
            /**
             * Links the record task's elapsedLiveData to the task's net-speed limit. onChanged
             * casts each value to Long, so that LiveData must carry Long values.
             */
            class ThrottleObserver(private val speed: AtomicLong, private val throttled: AtomicBoolean, private val task: IDownloadTask) : Observer<Any?> {
                override fun onChanged(t: Any?) {
                    applyThrottleSpeed(t as Long)
                }

                fun applyThrottleSpeed(l: Long) {
                    ReplayMonitor.logDebug("createFileObservable, task.setThrottleNetSpeed = $l")
                    speed.set(l)
                    // Keeps only the latest value: a limit of 300 followed by 0 leaves throttled
                    // false and speed 0. Both values are then used by reportReplayRate.
                    throttled.set(l > 0)
                    task.setThrottleNetSpeed(l)
                }
            }

            /**
             * Steps run in this order: build the config, obtain the task, read its prior status,
             * post the LiveData observer, register the listener and start the task. The listener
             * must be registered before start so that no callback is missed.
             */
            override fun subscribe(emitter: ObservableEmitter<DownloadedVideo>) {
                if (DEBUG) {
                    Timber.tag("DownloadWrapper").w("call createFileObservable(): $fileInfo")
                }

                val config = DownloadConfig.Builder(context, fileInfo.url)
                    .setFileName(fileInfo.name)
                    .setFilePath(fileInfo.parentPath)
                    .setTaskKey(fileInfo.vid)
                    .setThrottleNetSpeed(recordTask?.elapsedLiveData?.value ?: 0)
                    .build()

                val task = service.obtainDownloadTask(config)

                // 用于限制下载的最大速度，下载过程中挂载数据变化时，修改下载最大网速
                val alreadyThrottled = AtomicBoolean(false)
                val speed = AtomicLong(0)

                val observer: Observer<Any?> = ThrottleObserver(speed, alreadyThrottled, task)
                // Read before start, so this reflects the state the service already holds for a
                // task with this config; it may be null.
                val downloadInfos = task.queryDownloadInfo()

                // When the prior status is 2, onSuccess skips reportReplayRate for this file.
                val enqueueBeforeStart =
                    downloadInfos != null && downloadInfos.status == 2
                // Because the observer is posted, it may be attached after task.start has run.
                // observeForever then delivers the LiveData's current value, if one is set, which
                // reapplies the limit.
                mMainHandler.post(object : Runnable {
                    override fun run() {
                        recordTask?.elapsedLiveData?.observeForever(observer)
                    }
                })
                val finalEnqueueBeforeStart = enqueueBeforeStart
                task.subscribe(object : IDownloadListener {

                    // Stays 0 until onStart runs; onFailed and onSuccess both use it for costTime.
                    private var startTime: Long = 0

                    override fun onProgress(downloadStatusInfo: DownloadStatusInfo) {

                        if (DEBUG) {
                            val progress = downloadStatusInfo.progress
                            Timber.tag("DownloadWrapper").w("download progress = ${downloadStatusInfo.progress} , fileInfo.name = ${fileInfo.name}")
                        }

                        // 下载保护机制，如果当前录屏模块不处于process状态，则直接取消下载
                        recordTask?.let {
                            // This check runs on every progress callback. CLICK_DELETE deletes the
                            // task with true and CLICK_PAUSE pauses it. Any other non-PROCESS
                            // state leaves the task running but still ends the stream. tryOnError
                            // does not throw once the stream has already terminated or been
                            // disposed, so repeated progress calls after the first error are
                            // harmless to the emitter.
                            if (it.state != RecordTask.TaskState.PROCESS) {
                                if (it.state == RecordTask.TaskState.CLICK_DELETE) {
                                    task.delete(true)
                                } else if (it.state == RecordTask.TaskState.CLICK_PAUSE) {
                                    task.pause()
                                }
                                emitter.tryOnError(ProcessStatusException(RecordTask.TaskStage.DOWNLOAD_VIDEO))
                                return
                            }
                        }

                    }

                    // Delete and pause only detach the throttle observer; they emit nothing, so a
                    // subscriber waiting on this Observable gets no terminal event from them.
                    override fun onDelete(downloadStatusInfo: DownloadStatusInfo) {
                        mMainHandler.post(object : Runnable {
                            override fun run() {
                                recordTask?.elapsedLiveData?.removeObserver(observer)
                            }
                        })
                    }


                    // startTime is still 0 if onStart never ran, and costTime is then reported
                    // as 0.
                    override fun onFailed(downloadInfo: DownloadStatusInfo) {

                        // 结束下载，上报监控
                        val costTime = if (startTime > 0) System.currentTimeMillis() - startTime else 0L
                        // The second argument is 1 when the latest applied limit was positive.
                        // speed.get() is the latest limit. The final argument is 1 here and 0 in
                        // onSuccess.
                        ReplayMonitor.reportReplayRate(1, if (alreadyThrottled.get()) 1 else 0, roundId, costTime, downloadInfo.totalSize, 0, speed.get(), null, 1)
                        mMainHandler.post(object : Runnable {
                            override fun run() {
                                recordTask?.elapsedLiveData?.removeObserver(observer)
                            }
                        })

                        ReplayMonitor.reportScreenrecordDebug("download", 1, "download url: ${downloadInfo.currentUrl}")

                        // The error carries the service's gsdkError code and message, or -1 and an
                        // empty message when gsdkError is null.
                        emitter.tryOnError(
                            ScreenRecordException(
                                ErrorCode2.UPLOAD_TO_SERVER_DOWNLOAD_ERROR,
                                downloadInfo.gsdkError?.code ?: -1,
                                downloadInfo.gsdkError?.message ?: "",
                                ScreenRecordError(-121004, additionalInfo = "optional download library GSDKError: ${downloadInfo.gsdkError}")
                            )
                        )

                    }

                    override fun onPause(downloadStatusInfo: DownloadStatusInfo) {
                        mMainHandler.post(object : Runnable {
                            override fun run() {
                                recordTask?.elapsedLiveData?.removeObserver(observer)
                            }
                        })
                    }

                    override fun onStart(downloadInfo: DownloadStatusInfo) {

                        if (DEBUG) {
                            Timber.tag("DownloadWrapper").w("download onStart: start = ${downloadInfo.downloadedSize}, progress = ${downloadInfo.progress}, fileInfo.name = ${fileInfo.name}")
                        }

                        // 开始下载，上报监控
                        startTime = System.currentTimeMillis()
                        // Logs the full downloadedVideo at start, next to the per-file success and
                        // failure reports.
                        ReplayMonitor.reportScreenrecordDebug("download", -1, null, "info: $downloadedVideo")

                    }

                    // This is the only path that emits an item; zip needs it from both the video
                    // and the cover subscriber.
                    override fun onSuccess(downloadInfo: DownloadStatusInfo) {

                        // 结束下载，上报监控
                        if (!finalEnqueueBeforeStart) {
                            val costTime = System.currentTimeMillis() - startTime
                            ReplayMonitor.reportReplayRate(1, if (alreadyThrottled.get()) 1 else 0, roundId, costTime, downloadInfo.totalSize, 0, speed.get(), null, 0)
                        }
                        // The throttle observer is detached on every terminal callback, so the
                        // LiveData stops driving a finished task.
                        mMainHandler.post(object : Runnable {
                            override fun run() {
                                recordTask?.elapsedLiveData?.removeObserver(observer)
                            }
                        })

                        if (DEBUG) {
                            Timber.tag("DownloadWrapper").w("download onSuccess: ${fileInfo.name}")
                        }

                        ReplayMonitor.reportScreenrecordDebug("download", 0, "path: ${fileInfo.parentPath}/${fileInfo.name}")

                        // onNext must come before onComplete; once a source completes, zip cannot
                        // use any later item from it.
                        emitter.onNext(downloadedVideo)
                        emitter.onComplete()

                    }
                })

                task.start()

            }
        }

        /**
         * Maps the service status to VideoStatusInfo status: 0 to 3 pass through unchanged and 5
         * becomes 4. Any other value, 4 included, becomes 0. For example, a service status of 5
         * reaches callbacks as 4, and 7 reaches them as 0.
         */
        private fun convertInfo(vid: String, info: DownloadStatusInfo): VideoStatusInfo {

            val status = when (info.status) {
                0 -> {
                    0
                }
                1 -> {
                    1
                }
                2 -> {
                    2
                }
                3 -> {
                    3
                }
                5 -> {
                    4
                }
                else -> {
                    0
                }
            }

            // The file path joins filePath and fileName with "/". A null gsdkError is replaced by
            // ScreenRecordError.createDefault().
            return VideoStatusInfo(vid, status, info.progress, info.currentUrl, "${info.filePath}/${info.fileName}", info.gsdkError ?: ScreenRecordError.createDefault(), info.downloadedSize, info.totalSize)
        }

        //使用观察者模式实现下载，只保存一个回调。
        //存在的问题：如果其他地方有使用本类的下载handler，则会互相干扰。
        private class ObservableDownloadHandler(private val videoFileInfo: VideoFileInfo) : IVideoDownloadHandler {
            /**
             * Only one callback is held at a time, and it may be null, so events can be dropped
             * between unSubscribe and the next subscribe.
             */
            private var callback: IDownloadCallback? = null
            /**
             * A new observer is built on each start that gets past the status checks; delete
             * pushes status 4 through the latest one.
             */
            private var observer: io.reactivex.Observer<VideoStatusInfo>? = null
            /**
             * Set in onSubscribe and disposed on success, delete or error. It stays null when
             * start returns early because the file already exists.
             */
            private var disposable: Disposable? = null
            /**
             * Drives start and delete. null means never started or deleted; 3 is set on error and
             * 2 on success.
             */
            private var currentStatusInfo: VideoStatusInfo? = null

            /**
             * Status 0 or 1 makes the call a no-op. Status 2 re-reports success. null, 3 or 4 lead
             * to a fresh download.
             */
            override fun start() {
                ReplayMonitor.logDebug("IVideoDownloadHandler(${hashCode()}) call start, mCurrentStatusInfo = $currentStatusInfo")
                //检查当前任务状态是否满足条件
                when (currentStatusInfo?.status) {
                    0, 1 -> {
                        //存在任务在运行或加入队列中，忽略调用
                        return
                    }
                    2 -> {
                        //已结束，下载成功，直接通知回调
                        callback?.onSuccess(currentStatusInfo!!)
                        return
                    }
                    else -> {
                        //非以上状态，启动下载任务
                    }
                }
                //当前状态为空或下列状态：
                //1.已删除
                //2.失败
                //准备下载，修改状态并发起下载
                currentStatusInfo = VideoStatusInfo(
                    vid = videoFileInfo.vid,
                    status = 0,
                    url = videoFileInfo.url,
                    filePath = "${videoFileInfo.parentPath}/${videoFileInfo.fileName}",
                )
                // The same AtomicBoolean goes to DownloadManager.downloadVideo below, so delete
                // can signal it through the map.
                val cancelFlag = AtomicBoolean(false)
                cancelFlags[videoFileInfo] = cancelFlag

                // The observer is built before the file check, so delete can push status 4 through
                // it even when the file already existed.
                observer = object : io.reactivex.Observer<VideoStatusInfo> {

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    // The status is stored before any callback runs, so queryDownloadInfo inside a
                    // callback already sees it. Statuses 0 and 3 are only stored.
                    override fun onNext(t: VideoStatusInfo) {
                        currentStatusInfo = t
                        val status = t.status
                        when (status) {
                            2 -> {
                                //下载成功
                                callback?.onSuccess(t)
                                disposable?.let {
                                    if (!it.isDisposed) {
                                        it.dispose()
                                    }
                                }
                                ReplayMonitor.logDebug("IVideoDownloadHandler(${this@ObservableDownloadHandler.hashCode()}) Observer onNext(DOWNLOAD_SUCCESS), VideoStatusInfo: $videoFileInfo")
                            }

                            1 -> {
                                //下载进度更新
                                callback?.onProgress(t)
                            }
                            4 -> {
                                //下载删除
                                callback?.onDeleted(t)
                                disposable?.let {
                                    if (!it.isDisposed) {
                                        it.dispose()
                                    }
                                }
                                // Clearing the status sends the next start into the full download
                                // branch.
                                currentStatusInfo = null
                                ReplayMonitor.logDebug("IVideoDownloadHandler(${this@ObservableDownloadHandler.hashCode()}) Observer onNext(DOWNLOAD_DELETE), VideoStatusInfo: $videoFileInfo")
                            }
                        }

                    }

                    // Any Throwable that is not a RecordException is mapped through
                    // DownloadErrorMapper first, so the callback always gets a gsdkError built
                    // from a RecordException.
                    override fun onError(e: Throwable) {
                        //下载异常
                        val recordException = if (e is RecordException) {
                            e
                        } else {
                            DownloadErrorMapper.toDownloadException(e)
                        }
                        val errorMsg = DownloadErrorMapper.toGSDKError(recordException)
                        // Status 3 is not matched by start's first two cases, so calling start
                        // again retries the download.
                        currentStatusInfo = VideoStatusInfo(
                            vid = videoFileInfo.vid,
                            status = 3,
                            url = videoFileInfo.url,
                            filePath = "${videoFileInfo.parentPath}/${videoFileInfo.fileName}",
                            gsdkError = errorMsg,
                        )
                        callback?.onFailed(currentStatusInfo!!)
                        ReplayMonitor.logDebug("IVideoDownloadHandler(${this@ObservableDownloadHandler.hashCode()}) Observer onError, VideoStatusInfo: $currentStatusInfo")
                        disposable?.let {
                            if (!it.isDisposed) {
                                it.dispose()
                            }
                        }

                        ReplayMonitor.reportScreenrecordDebug("download_video", 1, "reasonCode = ${recordException.code} , reason = ${recordException.msg} , videoFileInfo: $videoFileInfo")
                    }

                    override fun onComplete() {
                        //下载结束
                    }
                }

                // Only a non-empty regular file counts as downloaded. A zero-byte file at the path
                // does not, and the download proceeds.
                val videoFile = File("${videoFileInfo.parentPath}/${videoFileInfo.fileName}")
                //若判断已下载成功
                if (videoFile.exists() && videoFile.isFile && videoFile.length() > 0) {
                    //存在文件，不进行下载，直接状态变为成功，并直接通知回调
                    currentStatusInfo = VideoStatusInfo(
                        vid = videoFileInfo.vid,
                        status = 2,
                        url = videoFileInfo.url,
                        filePath = "${videoFileInfo.parentPath}/${videoFileInfo.fileName}",
                        gsdkError = ScreenRecordError.createDefault(),
                    )
                    callback?.onSuccess(currentStatusInfo!!)
                    return
                }

                // The upstream subscription runs on downloadExecutor while onNext and onError are
                // delivered on the main thread, where currentStatusInfo and the callback are
                // touched.
                DownloadManager.downloadVideo(videoFileInfo, cancelFlag)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.from(downloadExecutor))
                    .subscribe(observer!!)
            }

            /**
             * After a successful download, delete removes the local file and routes status 4
             * through the observer. In other states it only signals the cancel flag.
             */
            override fun delete() {
                ReplayMonitor.logDebug("IVideoDownloadHandler(${hashCode()}) call delete, mCurrentStatusInfo = $currentStatusInfo")
                val statusInfo = currentStatusInfo
                if (statusInfo != null && statusInfo.status == 2) {//下载成功时，调用delete，处理删除本地文件逻辑
                    try {
                        val targetFile = File("${videoFileInfo.parentPath}/${videoFileInfo.fileName}")
                        if (targetFile.exists()) {
                            targetFile.delete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ReplayMonitor.logError("IVideoDownloadHandler delete error, e = ${e.message}")
                    }
                    val statusInfo = VideoStatusInfo(
                        vid = videoFileInfo.vid,
                        status = 4,
                        url = videoFileInfo.url,
                        filePath = "${videoFileInfo.parentPath}/${videoFileInfo.fileName}"
                    )
                    // Removing the flag first means a later delete sees no flag and does nothing.
                    // The onNext(4) below then calls onDeleted, disposes and clears
                    // currentStatusInfo.
                    cancelFlags.remove(videoFileInfo)
                    observer?.onNext(statusInfo)
                    return
                }
                //其他阶段的取消，会在下载流程中抛出异常，不需要处理callback
                val cancelFlag = cancelFlags.remove(videoFileInfo)
                cancelFlag?.let {
                    if (currentStatusInfo == null) {
                        //任务准备开始时就已取消
                        val statusInfo = VideoStatusInfo(
                            vid = videoFileInfo.vid,
                            status = 4,
                            url = videoFileInfo.url,
                            filePath = "${videoFileInfo.parentPath}/${videoFileInfo.fileName}"
                        )
                        observer?.onNext(statusInfo)
                    }
                    // Setting the removed flag still reaches the running download, which holds the
                    // same AtomicBoolean.
                    it.set(true)
                }
            }

            /**
             * Replaces any earlier callback. The current status is not replayed, so a caller that
             * subscribes late should read queryDownloadInfo.
             */
            override fun subscribe(downloadListener: IDownloadCallback) {
                ReplayMonitor.logDebug("IVideoDownloadHandler(${hashCode()}) call subscribe, mCurrentStatusInfo = $currentStatusInfo")
                callback = downloadListener
            }

            override fun unSubscribe() {
                ReplayMonitor.logDebug("IVideoDownloadHandler(${hashCode()}) call unSubscribe, mCurrentStatusInfo = $currentStatusInfo")
                callback = null
            }

            override fun queryDownloadInfo(): VideoStatusInfo? {
                ReplayMonitor.logDebug("IVideoDownloadHandler(${hashCode()}) call queryDownloadInfo, mCurrentStatusInfo = $currentStatusInfo")
                return currentStatusInfo
            }

        }

        //使用GSDK进行的下载
        private class TaskDownloadHandler(private val task: IDownloadTask, private val videoFileInfo: VideoFileInfo) : IVideoDownloadHandler {

            /**
             * Set by start, and never reset, on this instance only; until then queryDownloadInfo
             * reports nothing.
             */
            private var started = false

            private var callback: IDownloadCallback? = null

            /**
             * Every call reports, logs and calls task.start again; there is no check for a
             * download already in progress.
             */
            override fun start() {
                ReplayMonitor.reportScreenrecordDebug("download_video", -1, null, "videoFileInfo: $videoFileInfo")
                ReplayMonitor.logDebug("IVideoDownloadHandler call start")
                started = true
                task.start()
            }

            override fun delete() {
                ReplayMonitor.logDebug("IVideoDownloadHandler call delete")
                task.delete(true)
            }

            /**
             * Each call registers a new listener on the task. The listener forwards to the
             * downloadCallback captured here, not to the callback field, so it keeps forwarding
             * until task.unSubscribe runs.
             */
            override fun subscribe(downloadCallback: IDownloadCallback) {
                ReplayMonitor.logDebug("IVideoDownloadHandler call subscribe")
                callback = downloadCallback
                task.subscribe(object : IDownloadListener {
                    override fun onDelete(downloadStatusInfo: DownloadStatusInfo) {
                        ReplayMonitor.reportScreenrecordDebug("download_video", 1, "user delete downloadTask, videoFileInfo: $videoFileInfo")
                        ReplayMonitor.logDebug("IVideoDownloadHandler subscribe onDelete, statusInfo=${downloadStatusInfo}")
                        downloadCallback.onDeleted(convertInfo(videoFileInfo.vid, downloadStatusInfo))
                    }

                    // Start and pause events are not forwarded; callers learn of progress only
                    // through onProgress.
                    override fun onStart(downloadStatusInfo: DownloadStatusInfo) {
                    }

                    override fun onProgress(statusInfo: DownloadStatusInfo) {
                        downloadCallback.onProgress(convertInfo(videoFileInfo.vid, statusInfo))
                    }

                    override fun onSuccess(statusInfo: DownloadStatusInfo) {
                        ReplayMonitor.reportScreenrecordDebug("download_video", 0, "videoFileInfo: $videoFileInfo")
                        ReplayMonitor.logDebug("IVideoDownloadHandler subscribe onSuccess, statusInfo=${statusInfo}")
                        downloadCallback.onSuccess(convertInfo(videoFileInfo.vid, statusInfo))
                    }

                    override fun onFailed(statusInfo: DownloadStatusInfo) {
                        ReplayMonitor.reportScreenrecordDebug("download_video", 1, "videoFileInfo: $videoFileInfo")
                        ReplayMonitor.logDebug("IVideoDownloadHandler subscribe onFailed, statusInfo=${statusInfo}")
                        downloadCallback.onFailed(convertInfo(videoFileInfo.vid, statusInfo))
                    }

                    override fun onPause(statusInfo: DownloadStatusInfo) {

                    }
                })
            }

            override fun unSubscribe() {
                ReplayMonitor.logDebug("IVideoDownloadHandler unSubscribe")
                task.unSubscribe()
                callback = null
            }

            /**
             * Returns null until start has been called on this instance, even if the service
             * already holds state for the task. After that it converts the task's status with
             * convertInfo.
             */
            override fun queryDownloadInfo(): VideoStatusInfo? {
                if (!started) {
                    return null
                }
                val downloadInfo = task.queryDownloadInfo()
                val result = downloadInfo?.let { convertInfo(videoFileInfo.vid, it) }
                ReplayMonitor.logDebug("IVideoDownloadHandler queryDownloadInfo: $result")
                return result
            }

        }
    }

}
