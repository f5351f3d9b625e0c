/*
 * Builds FFmpeg argument strings for recorded screen captures and hands them to
 * VeVideoProcessor.executeFfmpeg, which reports the outcome through the given
 * RecordProgressListener. Each string starts with a space and has no program name, so only the
 * arguments go to the executor. Concatenation skips FFmpeg: it calls VEUtils.concatVideo directly
 * and invokes the callback synchronously with its return code. muxAndReport records a start time
 * and passes it to composeVideos inside a TimedCallback, which logs the elapsed time and forwards
 * the result and progress to a VideoEditorClient.
 */
package gsdk.impl.screenrecord

import android.os.SystemClock
import java.util.Locale
import com.ss.android.vesdk.VEUtils

/**
 * Common FFmpeg commands wrapper
 */
object FfmpegCommands {

    /**
     * 将pcm音频转成wav
     */
    fun convertPcmToWav(
        pcmPath: String?, wavPath: String?,
        sampleRate: Int, callback: RecordProgressListener
    ) {
        // On a null or empty path the method returns without calling the callback, so callers get
        // no result.
        if (pcmPath.isNullOrEmpty() || wavPath.isNullOrEmpty()) return
        // pcm存的数据是 float32_le 格式
        val cmd = " -f f32le -ar $sampleRate -ac 2 -i $pcmPath $wavPath"
        // The raw samples are read as two-channel float32 little-endian at the given rate, so a
        // rate that differs from the capture rate changes the pitch and duration of the WAV.
        RecordLogger.debug("pcm_to_wav: $cmd")
        VeVideoProcessor.executeFfmpeg(cmd, callback)
    }

    /**
     * 将视频和音频合成为视频
     */
    fun muxAudioVideo(
        startB: String?, startA: String?,
        inputA: String?, inputB: String?, outPath: String?,
        audioCodec: String?, callback: RecordProgressListener
    ) {
        // Any null or empty argument ends the call silently, and the callback is never invoked.
        if (startB.isNullOrEmpty() || startA.isNullOrEmpty()
            || inputA.isNullOrEmpty() || inputB.isNullOrEmpty()
            || outPath.isNullOrEmpty() || audioCodec.isNullOrEmpty()
        ) {
            return
        }
        // video track from the first input, audio track from the second
        val cmd =
            " -ss " + startA + " -i " + inputA + " -ss " + startB + " -i " + inputB + " -map 0:v -map 1:a -c:v copy -c:a " + audioCodec + " " + outPath
        RecordLogger.debug("mux: $cmd")
        VeVideoProcessor.executeFfmpeg(cmd, callback)
    }

    /**
     * Writes one output per CutInfo in a single FFmpeg run; each -ss/-t pair applies to the output
     * path that follows it.
     */
    fun cropVideo(
        inputPath: String?, cropInfos: List<CutInfo>,
        audioCodec: String?, callback: RecordProgressListener
    ) {
        if (inputPath.isNullOrEmpty()) return
        // The three lists stay index-aligned with cropInfos, so entry i of each list describes the
        // same segment.
        val pathList: MutableList<String?> = ArrayList(cropInfos.size)
        val seekPoint: MutableList<String> = ArrayList(cropInfos.size)
        val duration: MutableList<String> = ArrayList(cropInfos.size)
        for (info in cropInfos) {
            pathList.add(info.outPath)

            val startTime = info.st
            // Turns seconds into H:MM:SS.mmm; for example, st = 3725.5 gives hour 1, minute 2 and
            // seconds "05.500", which makes "1:02:05.500".
            val startHour = startTime.toInt() / 3600
            val startMin = startTime.toInt() % 3600 / 60
            val startSec = String.format(Locale.US, "%06.3f", startTime % 60)
            seekPoint.add(String.format("%d:%02d:%s", startHour, startMin, startSec))

            // The duration is ed minus st, formatted the same way, so -t gives a length and not an
            // end time.
            val dura = info.ed - info.st
            val durHour = dura.toInt() / 3600
            val durMin = dura.toInt() % 3600 / 60
            val durSec = String.format(Locale.US, "%06.3f", dura % 60)
            duration.add(String.format("%d:%02d:%s", durHour, durMin, durSec))
        }

        val commandBuilder = StringBuilder(" -i $inputPath")
        for (i in seekPoint.indices) {
            // The video stream is copied without re-encoding, and the audio is re-encoded with
            // audioCodec.
            commandBuilder.append(" -ss ").append(seekPoint[i]) // 设置剪辑起始时间
                .append(" -t ").append(duration[i]) // 设置剪辑的长度（以时间计）
                .append(" -acodec $audioCodec -vcodec copy ").append(pathList[i]) // 输出路径
        }

        val cmd = commandBuilder.toString()
        RecordLogger.debug("crop cmd: $cmd")
        VeVideoProcessor.executeFfmpeg(cmd, callback)
    }

    fun concatVideos(
        cropInfos: List<CutInfo>,
        concatPath: String, callback: RecordProgressListener
    ) {
        val videoPath: MutableList<String?> = ArrayList()
        for (info in cropInfos) {
            videoPath.add(info.outPath)
        }

        // The clips are joined in the order of cropInfos, and a return value of 0 is treated as
        // success.
        val res = VEUtils.concatVideo(
            videoPath.toTypedArray(), concatPath
        )
        callback.onResult(res, if (res == 0) "execute success" else "execute failed")
    }

    /**
     * Returns silently on missing paths, so the client gets no export result in that case.
     */
    fun muxAndReport(
        videoPaths: Array<String>?,
        sourcePath: String?, overlayPath: String?, musicPath: String?,
        outPath: String?, client: VideoEditorClient
    ) {
        if (videoPaths.isNullOrEmpty())
            return
        if (sourcePath.isNullOrEmpty() || overlayPath.isNullOrEmpty()
            || musicPath.isNullOrEmpty() || outPath.isNullOrEmpty()
        ) return

        // The start time comes from elapsedRealtime, so the measured duration is unaffected by
        // wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()
        startMux(videoPaths, sourcePath, overlayPath, musicPath, outPath, startTime, client)
    }

    private fun startMux(
        videoPaths: Array<String>,
        sourcePath: String, overlayPath: String, musicPath: String,
        outPath: String, startTime: Long, client: VideoEditorClient
    ) {
        VeVideoProcessor.composeVideos(
            videoPaths, sourcePath, overlayPath, musicPath, outPath,
            TimedCallback(startTime, client)
        )
    }

    private class TimedCallback(
        private val startTime: Long,
        private val client: VideoEditorClient
    ) : RecordProgressListener {
        override fun onResult(errorCode: Int, message: String?) {
            // The elapsed time is only logged; the client is told just success or failure along
            // with the error code.
            val delta = SystemClock.elapsedRealtime() - startTime
            RecordLogger.debug("ve all time: $delta")
            if (errorCode == 0) {
                client.onExportResult(4, 0, "success")
            } else {
                client.onExportResult(4, errorCode, "failed: $message")
            }
        }

        /**
         * Passes on only values that lie within 0.002 above a multiple of 0.1, which thins out
         * progress updates to the client.
         */
        override fun onProgress(volume: Float) {
            // only forward progress close to each 0.1 step
            if (volume % 0.1f < 0.002f) {
                client.onVolumeChanged(volume)
            }
        }
    }

}
