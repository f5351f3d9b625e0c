/*
 * Downloads remote files to local storage through one shared Retrofit service whose single call
 * returns a response body for any URL. downloadVideo passes that body to DownloadTaskFunction,
 * which writes it to a temporary file, emits VideoStatusInfo progress, checks a cancel flag and
 * then renames the file into place. downloadPair fetches a video and its cover, each through
 * StreamToFileMapper and writeStream, and joins them with zip. Failures reach subscribers as
 * onError, and nothing is fetched until the returned Observable is subscribed.
 */
package com.bytedance.ttgame.module.screenrecord.download

import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.client.Client
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.rxjava2.adapter.RxJava2CallAdapterFactory
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import gsdk.impl.screenrecord.DownloadedVideo
import gsdk.impl.screenrecord.ErrorCode2
import gsdk.impl.screenrecord.RecordException
import gsdk.impl.screenrecord.RecordTask
import gsdk.impl.screenrecord.RecordTask.TaskStage
import gsdk.impl.screenrecord.RecordTask.TaskState
import gsdk.impl.screenrecord.ProcessStatusException
import gsdk.impl.screenrecord.ReplayMonitor
import gsdk.impl.screenrecord.ScreenRecordError
import gsdk.impl.screenrecord.ScreenRecordException
import gsdk.impl.screenrecord.DownloadErrorMapper
import gsdk.library.wrapper_net.DefaultHttpClient
import gsdk.library.wrapper_net.NetExecutor
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Has no instance state; all members live in the companion object, so every caller shares one
 * Retrofit client.
 */
class DownloadManager {

    interface DownloadRequest {
        @GET
        @Streaming
        fun downloadFile(@Url url: String): Observable<TypedInput>
    }

    companion object {
        /**
         * Built once, on first use of the companion object, and reused by both download paths.
         */
        private val retrofit = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .setEndpoint(ChannelConstants.GSDK_SERVER_URL)
            .httpExecutor(NetExecutor())
            .client(Client.Provider { DefaultHttpClient() })
            .build()
        private val downloadRequest = retrofit.create(DownloadRequest::class.java)

        fun getDownloadRequest(): DownloadRequest {
            return downloadRequest
        }

        /**
         * Reports the request, then maps the response body through DownloadTaskFunction; the
         * cancel flag is read during copying, so setting it stops the download part way through.
         */
        fun downloadVideo(
            fileInfo: VideoFileInfo,
            cancelDownloadSwitch: AtomicBoolean
        ): Observable<VideoStatusInfo> {
            ReplayMonitor.reportScreenrecordDebug(
                "download_video",
                -1,
                reason = "info: $fileInfo"
            )
            return downloadRequest.downloadFile(fileInfo.url).flatMap(
                DownloadTaskFunction(
                    fileInfo,
                    cancelDownloadSwitch
                )
            )
        }

        /**
         * Turns one response body into a stream of VideoStatusInfo values: progress with status 1,
         * cancellation with status 4 and completion with status 2.
         */
        private class DownloadTaskFunction(
            val videoFileInfo: VideoFileInfo,
            private val cancelSwitch: AtomicBoolean
        ) : Function<TypedInput, ObservableSource<out VideoStatusInfo>> {
            override fun apply(t: TypedInput): ObservableSource<out VideoStatusInfo> {
                return Observable.create { emitter ->
                    DownloadErrorMapper.validateFileInfo(videoFileInfo)
                    val length = t.length()
                    // A zero or negative length would make the progress steps and the fraction
                    // meaningless, so the download fails here.
                    if (length <= 0) {
                        throw RecordException(
                            1000,
                            "Response中的文件长度异常，length = $length"
                        )
                    }
                    val targetFile = createTempFile(videoFileInfo)
                    // Progress is emitted about every tenth of the body; for length 100000 the
                    // step is 10000.
                    var nextProgress = length / 10
                    val input = t.`in`()
                    var total = 0L
                    input.use { _ ->
                    FileOutputStream(targetFile).use {
                        val buffer = ByteArray(4096)
                        while (true) {
                            // Checked before each read, so a cancel takes effect within one
                            // 4096-byte chunk; the partial file is deleted, and the last event
                            // reports the bytes received so far.
                            if (cancelSwitch.get()) {
                                // 取消下载删除源文件并返回已下载数据再退出
                                it.close()
                                targetFile.delete()
                                input.close()
                                emitter.onNext(buildStatusInfo(videoFileInfo, 4, total, length))
                                emitter.onComplete()
                                ReplayMonitor.reportScreenrecordDebug(
                                    "download_video",
                                    1,
                                    "user delete downloadTask, videoFileInfo: $videoFileInfo"
                                )
                                return@create
                            }
                            val read = input.read(buffer)
                            if (read <= 0) {
                                //读取到达末尾
                                break
                            } else {
                                it.write(buffer, 0, read)
                                total += read
                                // With length 100000, reads of 4096 bytes reach 12288 on the third
                                // read, which emits about 0.12 and moves the threshold to 20000;
                                // one read that crosses several thresholds advances it by only one
                                // step.
                                if (total >= nextProgress) {
                                    emitter.onNext(buildStatusInfo(videoFileInfo, 1, total, length))
                                    nextProgress += length / 10
                                }
                            }
                        }
                        it.flush()
                    }
                    }

                    // Reached only after use has closed both streams, so the file is complete
                    // before the rename; a failed rename throws and ends the stream with onError
                    // instead of status 2.
                    ReplayMonitor.reportScreenrecordDebug(
                        "download_video",
                        0,
                        "videoFileInfo: $videoFileInfo"
                    )
                    //对文件重命名并返回下载完成的状态
                    renameToTarget(videoFileInfo, targetFile)
                    // Passes length as both sizes, so the final fraction is exactly 1.0.
                    emitter.onNext(buildStatusInfo(videoFileInfo, 2, length, length))
                    emitter.onComplete()
                }
            }
        }

        /**
         * Replaces any existing regular file at parentPath/fileName; code 1037 means that file
         * could not be deleted, and 1038 means the rename failed.
         */
        private fun renameToTarget(info: VideoFileInfo, file: File) {
            val targetFile = File(info.parentPath + "/" + info.fileName)
            if (targetFile.exists() && targetFile.isFile
                && !targetFile.delete()
            ) {
                throw RecordException(1037)
            }

            if (!file.renameTo(targetFile)) {
                throw RecordException(1038)
            }
        }

        /**
         * Creates the parent folders if needed and names the temp file vid plus ".tp". A leftover
         * file is deleted first; if it remains, createNewFile returns false and code 1036 is
         * thrown.
         */
        private fun createTempFile(info: VideoFileInfo): File {
            val parentFile = File(info.parentPath.toString())
            if (!parentFile.exists() || !parentFile.isDirectory) {
                if (!parentFile.mkdirs()) {
                    throw RecordException(1036)
                }
            }
            val targetFile = File(parentFile, info.vid + ".tp")
            if (targetFile.exists() && targetFile.isFile) {
                targetFile.delete()
            }
            if (!targetFile.createNewFile()) {
                throw RecordException(1036)
            }
            return targetFile
        }

        /**
         * 构建downloadStatusInfo对象
         */
        private fun buildStatusInfo(
            info: VideoFileInfo,
            status: Int,
            nowLength: Long,
            totalLength: Long
        ): VideoStatusInfo {
            // Fraction is nowLength divided by totalLength as a float, so 4096 of 8192 gives 0.5.
            return VideoStatusInfo(
                info.vid,
                status,
                (nowLength.toFloat()) / totalLength,
                info.url,
                info.parentPath + "/" + info.fileName,
                downloadedSize = nowLength,
                totalSize = totalLength
            )
        }

        /**
         * Queues the video url to localPath and the coverUrl to coverPath; the result emits info
         * once both files are written, and an error in either fails the whole result.
         */
        fun downloadPair(
            info: DownloadedVideo,
            roundId: String,
            recordTask: RecordTask?
        ): Observable<DownloadedVideo> {
            ReplayMonitor.reportScreenrecordDebug("download", -1, reason = "info: $info")
            val downloadPairs = mutableListOf<Pair<String, String>>()
            downloadPairs.add(Pair(info.url, info.localPath))
            downloadPairs.add(Pair(info.coverUrl, info.coverPath))
            val observableList = ArrayList<Observable<DownloadedVideo>>(10)
            for (pair in downloadPairs) {
                // Taken while the chain is built, not at subscription, so the reported duration
                // includes any delay before subscribing.
                val start = System.currentTimeMillis()
                val observable =
                    downloadRequest.downloadFile(pair.first)
                        .flatMap(
                            StreamToFileMapper(
                                pair,
                                start,
                                recordTask,
                                roundId,
                                info
                            )
                        )
                observableList.add(observable)
            }
            // zip pairs the first emission of each source; both mappers emit the same info, so
            // keeping t1 loses nothing.
            return Observable.zip(
                observableList[0],
                observableList[1],
                BiFunction<DownloadedVideo, DownloadedVideo, DownloadedVideo> { t1, t2 -> t1 }
            )
        }

        /**
         * Copies one body to pair.second and reports size and duration on success; on failure it
         * reports the failing URL.
         */
        private class StreamToFileMapper(
            private val pair: Pair<String, String>,
            private val startTime: Long,
            val recordTask: RecordTask?,
            private val roundId: String,
            private val info: DownloadedVideo
        ) : Function<TypedInput, ObservableSource<out DownloadedVideo>> {
            override fun apply(t: TypedInput): ObservableSource<out DownloadedVideo> {
                try {
                    val videoFile = File(pair.second)
                    writeStream(t, videoFile,recordTask)
                    ReplayMonitor.reportScreenrecordDebug(
                        "download",
                        0,
                        "path: " + pair.second
                    )
                    ReplayMonitor.reportReplayRate(
                        version = 0,
                        limitSpeed = 0,
                        roundId = roundId,
                        duration = System.currentTimeMillis() - startTime,
                        totalSize = videoFile.length(),
                        fileDownload = 0
                    )
                    return Observable.just(info)
                } catch (e: Exception) {
                    // A stop caused by the task leaving PROCESS is passed on unchanged, so callers
                    // can tell it apart from a network or file error.
                    if (e is ProcessStatusException) {
                        return Observable.error(e)
                    }
                    ReplayMonitor.reportScreenrecordDebug(
                        "download",
                        1,
                        "download url: " + pair.first
                    )
                    ReplayMonitor.reportReplayRate(
                        version = 0,
                        limitSpeed = 0,
                        roundId = roundId,
                        duration = System.currentTimeMillis() - startTime,
                        fileDownload = 1
                    )
                    ReplayMonitor.logDebug("exception", e)
                    // Every other failure, including IO errors, is reported as one fixed download
                    // error.
                    return Observable.error(
                        ScreenRecordException(
                            ErrorCode2.UPLOAD_TO_SERVER_DOWNLOAD_ERROR,
                            129,
                            gsdkError = ScreenRecordError(-121004)
                        )
                    )
                }
            }
        }

        /**
         * Copies the whole body to dstFile in 4096-byte chunks and returns normally at end of
         * stream; with a null recordTask it never stops early.
         */
        fun writeStream(input: TypedInput, dstFile: File, recordTask: RecordTask?=null) {
            FileOutputStream(dstFile).use { dos ->
            input.`in`().use { inputStream ->
            val buffer = ByteArray(4096)
            // The task state is checked again before every read, so a task that leaves PROCESS
            // stops the copy within one chunk.
            while (recordTask == null || recordTask.state == TaskState.PROCESS) {
                val read = inputStream.read(buffer)
                if (read <= 0) {
                    dos.flush()
                    dos.close()
                    return
                }
                dos.write(buffer, 0, read)
            }
            // Reached only when the task state changed before end of stream, so the file holds
            // only part of the body.
            throw ProcessStatusException(TaskStage.DOWNLOAD_VIDEO)
            }
            }
        }
    }
}
