package gsdk.impl.screenrecord

import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.projection.MediaProjection
import android.os.HandlerThread
import android.os.SystemClock
import java.io.File

/**
 * Records the screen of a MediaProjection into videoPath: the projection draws into the input
 * surface of an H.264 encoder whose output goes to an MP4 muxer. Start, stop and release run on
 * the recorder's own thread (RecordHandler). In debug mode the finished file is also copied into
 * the debug directory given to start.
 */
class Recorder(private val videoPath: String, private val errorCallback: ErrorCallback) {
    interface ErrorCallback {
        fun onError(error: RecordErrorCode)
    }

    lateinit var encoder: VideoEncoder
        private set
    val outputPath: String get() = videoPath

    @Volatile
    var firstTimeStampUs = 0L
        private set
    @Volatile
    var lastTimeStampUs = 0L
        private set

    private var muxer: MuxerWrapper? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var projection: MediaProjection? = null
    private var handler: RecordHandler? = null
    private var debugDir: String? = null
    private var startTime = 0L

    /** 0 when recording started, -1 when the encoder could not be set up. */
    fun start(outputPath: String, format: MediaFormat, mediaProjection: MediaProjection, width: Int, height: Int): Int {
        debugDir = outputPath
        projection = mediaProjection
        return try {
            encoder = VideoEncoder.create("", format, EncoderCallback())
            virtualDisplay = mediaProjection.createVirtualDisplay("screen-record", width, height, 1,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, encoder.getInputSurface(), null, null)
            val thread = HandlerThread("sr-recorder").apply { start() }
            handler = RecordHandler(thread.looper, this).apply { sendEmptyMessage(1) }
            startTime = SystemClock.elapsedRealtime()
            0
        } catch (e: Exception) {
            ReplayMonitor.logDebug("recorder start failed", e)
            -1
        }
    }

    fun attachMuxer(muxer: MuxerWrapper) {
        this.muxer = muxer
    }

    /** Milliseconds since recording started. */
    fun getDuration(): Long = if (startTime == 0L) 0L else SystemClock.elapsedRealtime() - startTime

    fun stop() {
        handler?.sendEmptyMessage(2)
    }

    fun onStopRequested(encoder: VideoEncoder) {
        try {
            encoder.coder.signalEndOfInputStream()
        } catch (e: Exception) {
            ReplayMonitor.logDebug("end of stream failed", e)
        }
    }

    fun release() {
        try {
            virtualDisplay?.release()
            projection?.stop()
            encoder.stopAndRelease()
            muxer?.requestStop()
            val dir = debugDir
            if (EncoderConfig.debug && dir != null) {
                File(videoPath).copyTo(File(dir, File(videoPath).name), overwrite = true)
            }
        } catch (e: Exception) {
            ReplayMonitor.logDebug("recorder release failed", e)
            errorCallback.onError(RecordErrorCode.RECORD_ERROR)
        }
    }

    private inner class EncoderCallback : VideoEncoder.CodecCallback() {
        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
            errorCallback.onError(RecordErrorCode.RECORD_ERROR)
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
            muxer?.let {
                it.addTrack(format, encoder)
                it.start()
            }
        }

        override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
            val buffer = codec.getOutputBuffer(index)
            if (buffer != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                if (firstTimeStampUs == 0L) firstTimeStampUs = info.presentationTimeUs
                lastTimeStampUs = info.presentationTimeUs
                muxer?.writeSampleData(encoder, buffer, info)
            }
            codec.releaseOutputBuffer(index, false)
        }
    }
}
