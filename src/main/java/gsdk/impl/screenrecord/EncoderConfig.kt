package gsdk.impl.screenrecord

import android.app.Application
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Environment
import java.io.File

/**
 * Encoder settings of the screen recorder: one H.264 setting a quality, sized from the display
 * (high full size, medium 3/4, low 1/2) with bit rate = width x height x the quality's factor, and
 * the directory that receives a copy of each recording in debug mode.
 */
object EncoderConfig {
    class Quality(val width: Int, val height: Int, val bitRate: Int, val frameRate: Int) {
        fun createFormat(): MediaFormat? =
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
    }

    class QualityConfig {
        var high: Quality? = null
        var medium: Quality? = null
        var low: Quality? = null
        var outputPath: String? = null
    }

    @JvmField
    val qualityConfig = QualityConfig()

    var debug = false
        private set

    fun configure(app: Application, debug: Boolean, highFactor: Int, baseFactor: Int, lowFactor: Int) {
        this.debug = debug
        val metrics = app.resources.displayMetrics
        qualityConfig.high = quality(metrics.widthPixels, metrics.heightPixels, 1f, highFactor)
        qualityConfig.medium = quality(metrics.widthPixels, metrics.heightPixels, 0.75f, baseFactor)
        qualityConfig.low = quality(metrics.widthPixels, metrics.heightPixels, 0.5f, lowFactor)
        val dir = if (debug) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "screen_record")
        } else {
            File(app.cacheDir, "screen_record")
        }
        qualityConfig.outputPath = dir.absolutePath
    }

    private fun quality(width: Int, height: Int, scale: Float, factor: Int): Quality? {
        // Encoders want even sizes.
        val w = (width * scale).toInt() and 1.inv()
        val h = (height * scale).toInt() and 1.inv()
        if (w <= 0 || h <= 0) return null
        return Quality(w, h, w * h * factor, 30)
    }
}
