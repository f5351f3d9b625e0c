package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService
import com.bytedance.ttgame.module.screenrecord.download.DownloadManager
import com.ss.ttuploader.UploadEventManager
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.ErrorMapper
import gsdk.impl.screenrecord.Log2
import gsdk.impl.screenrecord.ScreenRecordException
import gsdk.impl.screenrecord.VideoUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class VideoNet {

    /**
     * The Int input is ignored. The country comes from the IP lookup, or from the device locale
     * when the service or its code is missing.
     */
    object CountryCodeResolver : Function<Int, String> {

        override fun apply(integer: Int): String {
            val locationCommonService = ModuleManager.getService(ILocationCommonService::class.java)
            val location = locationCommonService?.getLocationByIpSync(ScreenRecordService.realContext())
            Log2.i("ILocationCommonService location?.countryCode: ${location?.countryCode}")
            // Fall back to the device locale when the IP lookup gives no country code
            return location?.countryCode ?: Locale.getDefault().country
        }
    }

    /**
     * Mutates the response in place and returns the same instance. When data is null, no region is
     * set.
     */
    object RegionConfigApplier : BiFunction<String, FetchVCloudConfigResponse, FetchVCloudConfigResponse> {
        override fun apply(s: String, vCloudConfigResponse: FetchVCloudConfigResponse): FetchVCloudConfigResponse {
            vCloudConfigResponse.data?.region = s
            return vCloudConfigResponse
        }
    }

    /**
     * Code 0 emits the message. Any other code becomes an error carrying the mapped server code
     * and message.
     */
    object AsyncStatusMapper : Function<AsyncStatusResponse, ObservableSource<String?>> {
        override fun apply(asyncStatusResponse: AsyncStatusResponse): ObservableSource<String?> {
            return if (asyncStatusResponse.code == 0) {
                Log2.report("async_status", 0)
                Observable.just(asyncStatusResponse.message)
            } else {
                Log2.report(
                    "async_status", 1, msg = "response: $asyncStatusResponse"
                )
                Observable.error(
                    ScreenRecordException(
                        ErrorCode2.OTHER_ERROR,
                        119,
                        supplement = ErrorMapper.toGsdkError(asyncStatusResponse.code, asyncStatusResponse.message)
                    )
                )
            }
        }
    }

    /**
     * Returns true only when a download is needed. An error response or missing data returns
     * false, so the resource step is dropped instead of failing.
     */
    class EditorResFreshnessPredicate(private val timestamp: Ref.LongRef, private val editorResFile: File) :
        Predicate<GetEditorResResponse> {

        @Throws(FileNotFoundException::class)
        override fun test(getEditorResResponse: GetEditorResResponse): Boolean {
            var needDownload = true
            if (getEditorResResponse.code != 0 || getEditorResResponse.data == null) {
                Log2.report("get_resource", 1)
                needDownload = false
            } else {
                Log2.report("get_resource", 0)
                // The server timestamp is stored before the file check so the downloader can
                // persist it once the resource is unpacked.
                timestamp.element = getEditorResResponse.data.timestamp
                if (editorResFile.exists()) {
                    //文件内容是前一个资源的版本号，所以timestamp需要大于文件内容
                    val fileTimeStampStr = editorResFile.readText()
                    // The file must hold a number, or toLong throws. A response of 200 against a
                    // stored "150" downloads; an equal or older value does not.
                    needDownload = getEditorResResponse.data.timestamp > fileTimeStampStr.toLong()
                }
            }
            return needDownload
        }
    }

    class EditorResDownloader(dir: File?, timestampFile: File?, timestamp: Ref.LongRef?) :
        Function<GetEditorResResponse, ObservableSource<File>> {

        private var dir: File? = null
        private var timestampFile: File? = null
        private var timestamp: Ref.LongRef? = null

        override fun apply(getEditorResResponse: GetEditorResResponse): ObservableSource<File> {
            // The URL is read from data, which the freshness check has already confirmed is
            // non-null.
            return DownloadManager.getDownloadRequest().downloadFile(getEditorResResponse.data!!.url).flatMap { input ->
                try {
                    Log2.v(dir!!.absolutePath)
                    dir!!.mkdirs()

                    //获取inputStream，写进res.zip
                    val zipFile = File(dir, "res.zip")
                    DownloadManager.writeStream(input, zipFile)
                    //解压
                    VideoUtils.unzip(zipFile, dir)
                    // The version file is written only after the zip is saved and unpacked. A
                    // failed download keeps the old version, so the next check asks again.
                    timestampFile!!.writeText(timestamp!!.element.toString())
                    Observable.just(zipFile) //发送的File是zip，不是文件夹
                } catch (e: Exception) {
                    Log2.report(
                        "download_res", 1, "download url: ${getEditorResResponse.data.url}"
                    )
                    Log2.i("exception", e)
                    Observable.error<File>(e)
                }
            }
        }

        init {
            this.dir = dir
            this.timestampFile = timestampFile
            this.timestamp = timestamp
        }
    }

    class SingleUploadSuccessHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: MultiUploadState) : Function1<String, Unit> {

        fun onNotify(s: String) {
            Log2.i(
                "onNotify -> upload success : vid = $s , index = $index , fileName = ${file.name}"
            )

            Log2.reportUpload(
                taskStage = 0,
                speedFlag = 0,
                stepId = state.roundId,
                time = System.currentTimeMillis() - startTime,
                fileSize = file.length(),
                sliceSize = state.config?.sliceSize ?: (1024 * 512), //默认512K
                status = 0
            )

            // The increment and the completion check share one lock. Otherwise two uploads
            // finishing together could both miss, or both hit, the final count.
            synchronized(state) {
                state.fileIds[index] = s
                state.completedCount++

                if (state.completedCount == state.files.size) {
                    Timber.tag("VideoNet").d("onNotify -> upload all success : ${state.fileIds}")
                    // toList hands the callback a copy, detached from the shared fileIds.
                    state.callback.onSuccess(state.fileIds.toList())
                    MultiUploadState.stopAll(state)
                }
            }
        }

        override fun invoke(p1: String) {
            onNotify(p1)
        }
    }

    class SingleUploadFailureHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: MultiUploadState) : Function1<Long?, Unit> {

        fun onNotify(aLong: Long?) {
            Log2.i(
                "onNotify -> upload failed : $aLong , index = $index , fileName = ${file.name}"
            )

            Log2.reportUpload(
                taskStage = 0,
                speedFlag = 0,
                stepId = state.roundId,
                time = System.currentTimeMillis() - startTime,
                fileSize = file.length(),
                sliceSize = state.config?.sliceSize ?: (1024 * 512),
                //默认512K
                status = 1
            )

            // Ids from uploads that already succeeded are kept before everything is stopped.
            state.processor?.dataHolder?.uploaderResults = state.fileIds

            MultiUploadState.stopAll(state)

            // A null error code is reported as 0.
            state.callback.onFail(aLong ?: 0)
            state.failed.compareAndSet(false, true)
            if (ScreenRecordService.isDebug()) {
                val log = UploadEventManager.instance.popAllEvents()
                Log2.d("Fail log: $log")
            }
        }

        override fun invoke(p1: Long?) {
            onNotify(p1)
        }
    }

    class MultiUploadSuccessHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: ConcurrentUploadState) : Function1<String, Unit> {

        fun onNotify(s: String) {
            Log2.i(
                "onNotify -> upload success : vid = $s , index = $index , fileName = ${file.name}"
            )

            // The report, the id store and the start of the next uploader all run under one lock.
            // This keeps the count and the active list consistent.
            synchronized(state) {
                Log2.reportUpload(
                    taskStage = 1,
                    speedFlag = if (state.speedLimitFlag.get()) 0 else 1,
                    stepId = state.roundId2,
                    time = System.currentTimeMillis() - startTime,
                    fileSize = file.length(),
                    sliceSize = state.config?.sliceSize ?: (1024 * 512), //默认512K
                    RetryRound = state.retryRound,
                    status = 0
                )

                state.fileIds[index] = s
                state.completedCount++

                if (state.completedCount == state.files.size) { //全部完成所有
                    Timber.tag("VideoNet").d("onNotify -> upload all success : ${state.fileIds}")
                    state.callback.onSuccess(state.fileIds.toList())
                    ConcurrentUploadState.stopAll(state)
                } else {
                    //没传完这个拿下一个Uploader用
                    val x = state.pendingUploaders.poll() //TODO 这里有可能返回空
                    x?.let {
                        it.start()
                        state.activeUploaders.add(it) //重新加入active list
                    }
                }
            }
        }

        override fun invoke(p1: String) {
            onNotify(p1)
        }
    }

    class MultiUploadFailureHandler(private val index: Int, private val file: File, private val startTime: Long, private val state: ConcurrentUploadState) : Function1<Long?, Unit> {

        fun onNotify(aLong: Long?) {
            Log2.i(
                "onNotify -> upload failed : $aLong , index = $index , fileName = ${file.name}"
            )

            Log2.reportUpload(
                taskStage = 1,
                speedFlag = if (state.speedLimitFlag.get()) 1 else 0,
                stepId = state.roundId2,
                time = System.currentTimeMillis() - startTime,
                fileSize = file.length(),
                sliceSize = state.config?.sliceSize ?: (1024 * 512),
                //默认512K
                RetryRound = state.retryRound,
                status = 1
            )

            // Ids from uploads that already succeeded are kept before everything is stopped.
            state.processor?.dataHolder?.uploaderResults = state.fileIds

            ConcurrentUploadState.stopAll(state)

            // A null error code is reported as 0.
            state.callback.onFail(aLong ?: 0)
            state.failed.compareAndSet(false, true)
            if (ScreenRecordService.isDebug()) {
                val log = UploadEventManager.instance.popAllEvents()
                Log2.d("Fail log: $log")
            }
        }

        override fun invoke(p1: Long?) {
            onNotify(p1)
        }
    }
}
