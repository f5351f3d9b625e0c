/*
 * Estimates how many megabytes a recording export will produce and reports it once through a
 * WebTrafficCallback. Known byte sizes from the constructor, or the preview cut mode, answer at
 * once. Otherwise the clip list is fetched from VideoNet, and the source video may be muxed with
 * injected audio. The file's size per unit of recording time is then scaled by the summed clip
 * spans. The VideoNet result is held in a local variable between the two flatMap stages.
 */
package gsdk.impl.screenrecord

import android.content.Context
import com.bytedance.ttgame.module.screenrecord.PostRecordProcessor
import com.bytedance.ttgame.module.screenrecord.VideoNet
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback
import io.reactivex.Observable
import java.io.File
import timber.log.Timber

/**
 * saveSizeBytes and creativeSizeBytes are used as precomputed sizes only when above zero;
 * otherwise the estimate falls through to the measured path.
 */
class RecordSizeEstimator(
    userConfig: Config,
    private val orgMp4Path: String,
    private val saveSizeBytes: Long,
    private val creativeSizeBytes: Long,
    private val processTask: RecordTask,
) {
    val config: Config = userConfig

    fun estimateExportSize(
        app: Context,
        funcType: FuncType,
        cpJson: String,
        roundId: String,
        startTime: Long,
        endTime: Long,
        trafficCallback: WebTrafficCallback,
    ) {
        if (funcType == FuncType.SAVE_TO_SERVER && saveSizeBytes > 0) {
            // Dividing by 1,048,576 turns bytes into megabytes, so 5,242,880 bytes report 5.0.
            trafficCallback.onResult(true, (saveSizeBytes / (1024.0f * 1024)).toFloat())
            return
        }

        if (funcType == FuncType.GENERATE_CREATIVE && creativeSizeBytes > 0) {
            trafficCallback.onResult(true, (creativeSizeBytes / (1024.0f * 1024)).toFloat())
            return
        }

        if (funcType == FuncType.GENERATE_CREATIVE_AND_ONLINE && creativeSizeBytes > 0) {
            // This mode counts the creative size twice, so 5,242,880 bytes report 10.0.
            trafficCallback.onResult(true, (creativeSizeBytes / (1024.0f * 1024) * 2).toFloat())
            return
        }

        // Preview processing is reported as a successful zero-size export, with no network or
        // muxing work.
        if (funcType == FuncType.PROCESS && config.cutMode == CutMode.PREVIEW) {
            trafficCallback.onResult(true, 0f)
            return
        }

        val muxedMkvPath = File(
            PostRecordProcessor.rootDir,
            "muxed_screen_record_size_temp.mkv"
        ).absolutePath
        val muxedMp4Path = File(
            PostRecordProcessor.rootDir,
            "muxed_screen_record_size_temp.mp4"
        ).absolutePath
        var audioPath = config.audioPath
        Timber.tag("PostRecordProcessor").d("User inject audio path: $audioPath")
        // A configured audio path that does not exist is cleared, so prepareAudioSource returns
        // the original MP4 instead of muxing.
        if (audioPath != null && !File(audioPath).exists()) {
            audioPath = null
            Timber.tag("PostRecordProcessor").w("Audio file does not exist")
        }

        val recorder = ScreenRecorderProxy2(app)
        // The first flatMap stage fills this and the second reads it, because the second stage
        // only receives the prepared file.
        var aiBuildInfoList: VideoNet.AiBuildInfoList? = null

        val videoNet = VideoNet(config)
        videoNet.uploadCpJson(cpJson, orgMp4Path, roundId)
            .flatMap {
                aiBuildInfoList = it
                prepareAudioSource(audioPath, recorder, muxedMp4Path, muxedMkvPath)
            }
            .flatMap { file ->
                var exportSizeMB: Float = 0f
                // Each mode sums endTm minus startTm over a clip list. Saving and processing use
                // the build entries, and the creative modes use the remote entries. The total is
                // doubled when clips also go online or when processing is not client-side. A
                // missing list yields null.
                val flatSize = when (funcType) {
                    FuncType.SAVE_TO_SERVER -> {
                        aiBuildInfoList?.buildInfoList?.sumOf { (it.endTm - it.startTm).toDouble() }
                    }

                    FuncType.GENERATE_CREATIVE -> {
                        aiBuildInfoList?.remoteList?.sumOf { (it.endTm - it.startTm).toDouble() }
                    }

                    FuncType.GENERATE_CREATIVE_AND_ONLINE -> {
                        aiBuildInfoList?.remoteList?.sumOf { (it.endTm - it.startTm).toDouble() }?.times(2)
                    }

                    FuncType.PROCESS -> {
                        if (config.cutMode == CutMode.CLIENT) {
                            aiBuildInfoList?.buildInfoList?.sumOf { (it.endTm - it.startTm).toDouble() }
                        } else {
                            aiBuildInfoList?.buildInfoList?.sumOf { (it.endTm - it.startTm).toDouble() }
                                ?.times(2)
                        }
                    }
                }
                // A null or zero span total leaves the size at 0, which the subscriber reports as
                // failure.
                if (flatSize != null && flatSize != 0.0) {
                    if (file.exists()) {
                        exportSizeMB = file.length() / (1024.0f * 1024)
                    }
                    // The duration is divided as a float. For example, 30,000,000 gives 30; a 15 MB
                    // file with spans summing to 10 gives 15 / 30 * 10 = 5 MB. A zero duration gives 0.
                    val totalTimeMills = (endTime - startTime)
                    // Size of the muxed file per duration unit, scaled by the total clip time
                    exportSizeMB = if (totalTimeMills != 0L) {
                        exportSizeMB / (totalTimeMills / 1000f / 1000f) * flatSize.toFloat()
                    } else {
                        0f
                    }
                }
                // Both temporary outputs are removed before the value is emitted, whichever one
                // muxing used.
                ReplayMonitor.deleteFile(File(muxedMkvPath))
                ReplayMonitor.deleteFile(File(muxedMp4Path))
                Observable.just(exportSizeMB)
            }
            .subscribe(
                { result ->
                    if (result != null && result != 0f) {
                        trafficCallback.onResult(true, result)
                    } else {
                        trafficCallback.onResult(false, 0f)
                    }
                },
                {
                    // Any error from the upload or the muxing step also reports failure with 0.
                    trafficCallback.onResult(false, 0f)
                }
            )
    }

    private fun prepareAudioSource(
        audioPath: String?,
        recorder: ScreenRecorderProxy2,
        muxedMp4Path: String,
        muxedMkvPath: String,
    ): Observable<File> {
        // The original MP4 is measured as is when the audio engine is DEFAULT or no usable audio
        // file exists.
        return if (config.audioEngineType == AudioEngineType.DEFAULT || audioPath == null) {
            Observable.just(File(orgMp4Path))
        } else {
            // Client and preview cut modes mux into the MP4 temp path with the aac argument; other
            // modes mux into the MKV temp path without it.
            if (config.cutMode == CutMode.CLIENT || config.cutMode == CutMode.PREVIEW) {
                recorder.muxAudioVideo(
                    VideoUtils.formatDuration(config.audioOffset),
                    VideoUtils.formatDuration(config.videoOffset),
                    orgMp4Path,
                    audioPath,
                    muxedMp4Path,
                    processTask,
                    "aac"
                )
            } else {
                recorder.muxAudioVideo(
                    VideoUtils.formatDuration(config.audioOffset),
                    VideoUtils.formatDuration(config.videoOffset),
                    orgMp4Path,
                    audioPath,
                    muxedMkvPath,
                    processTask
                )
            }
        }
    }
}
