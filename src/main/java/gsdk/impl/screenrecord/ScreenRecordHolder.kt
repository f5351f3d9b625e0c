/*
 * Singleton that runs one screen recording at a time. start checks for projection data and quality
 * presets, then picks a preset. It builds a Recorder and a MediaProjection, and sets RECORDING
 * only when Recorder.start returns 0. A failed check reports OTHER_ERROR through the callback and
 * returns early. stop sets FINISHED, stops the recorder, returns its first and last timestamps,
 * and then drops it.
 */
package gsdk.impl.screenrecord

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.ttgame.module.screenrecord.SRService
import java.util.LinkedHashMap

object ScreenRecordHolder {
    enum class RecorderState {
        UNINITED,
        RECORDING,
        FINISHED
    }

    private var recorder : Recorder? = null
    /**
     * Only start and stop change this; a failed start leaves it at its previous value.
     */
    var state: RecorderState = RecorderState.UNINITED

    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun start(app: Application, qualityLevel: Int, videoPath: String, errorCallback: Recorder.ErrorCallback) {

        if (SRService.getProjectionData() == null) {
            ReplayMonitor.logDebug("还没有创建mpData，无法录屏")
            errorCallback.onError(RecordErrorCode.OTHER_ERROR)
            return
        }

        // Only the low preset is checked here, as the sign that the presets were filled in.
        if (EncoderConfig.qualityConfig.low == null) {
            ReplayMonitor.logDebug("Quality is not inited. Current device not support.")
            errorCallback.onError(RecordErrorCode.OTHER_ERROR)
            return
        }

        // 0 = high, 1 = medium, 2 = low; anything else falls back to medium
        val config = when (qualityLevel) {
            0 -> EncoderConfig.qualityConfig.high
            1 -> EncoderConfig.qualityConfig.medium
            2 -> EncoderConfig.qualityConfig.low
            else -> EncoderConfig.qualityConfig.medium
        }

        // The recorder is assigned before the service lookup, so the early return below leaves it
        // in place until stop clears it.
        recorder = Recorder(videoPath, errorCallback)

        val manager = app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)
        if (manager == null) {
            ReplayMonitor.logError("ScreenRecorderHolder.start(), app.getSystemService(Context.MEDIA_PROJECTION_SERVICE) return null")
            errorCallback.onError(RecordErrorCode.OTHER_ERROR)
            return
        }

        val mediaProjection = (manager as MediaProjectionManager).getMediaProjection(-1, SRService.getProjectionData()!!)

        val result = recorder!!.start(
            EncoderConfig.qualityConfig.outputPath!!,
            config!!.createFormat()!!,
            mediaProjection!!,
            config!!.width,
            config!!.height
        )
        // On a nonzero result the projection is stopped here, because the recorder did not take it
        // over.
        if (result == 0) {
            state = RecorderState.RECORDING
        } else {
            ReplayMonitor.logDebug("启动录屏失败，该设备不支持录屏")
            errorCallback.onError(RecordErrorCode.OTHER_ERROR)
            mediaProjection.stop()
        }
    }

    fun getDuration() : Long {
        if (recorder == null) {
            ReplayMonitor.logDebug("没有创建recorder")
            return 0L
        } else {
            return recorder!!.getDuration()
        }
    }

    fun stop(): Map<String, String> {
        // FINISHED is set even when no recorder exists.
        state = RecorderState.FINISHED
        recorder?.stop()

        val resultMap = LinkedHashMap<String, String>()
        // With no recorder the map stays empty, so a second stop call returns an empty map.
        recorder?.let {
            resultMap["firstTimeStampUs"] = it.firstTimeStampUs.toString()
            resultMap["lastTimeStampUs"] = it.lastTimeStampUs.toString()
        }

        // Cleared so getDuration returns 0 until the next start.
        recorder = null
        return resultMap
    }

}
