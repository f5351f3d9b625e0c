/*
 * Lets several encoders share one MP4 MediaMuxer, with each encoder owning one track. Call create
 * with the number of tracks expected, then addTrack once per encoder. start only takes effect once
 * every expected track is registered, and samples written before that are dropped. Each encoder
 * calls requestStop when it finishes, and the muxer is stopped and released only when the number
 * of stop requests equals the track count.
 */
package gsdk.impl.screenrecord

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.nio.ByteBuffer

class MuxerWrapper {
    lateinit var muxer: MediaMuxer

    /**
     * Holds the track index the muxer returned for each encoder. Its size is compared with
     * trackCount to decide whether start may go ahead.
     */
    private val encoderTrackIndexMap = mutableMapOf<VideoEncoder, Int>()
    private var trackCount = 0
    private var isStarted = false
    /**
     * Counts stop requests since the last real stop, and is set back to zero when the muxer is
     * released.
     */
    private var needStopCount = 0

    companion object MuxerFactory {
        fun create(outputFilePath: String, trackCount: Int): MuxerWrapper {
            return MuxerWrapper().apply {
                muxer = MediaMuxer(
                    outputFilePath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                )
                this.trackCount = trackCount
            }
        }
    }

    /**
     * 向混合器添加轨道。注意：在混合器启动之前必须调用此方法。
     *
     * @param track MediaFormat
     * @param coder VideoEncoder
     */
    fun addTrack(
        track: MediaFormat,
        coder: VideoEncoder
    ) {
        val trackIndex = muxer.addTrack(track)
        encoderTrackIndexMap[coder] = trackIndex
    }

    /**
     * 必须每个轨道都添加完，才能start
     */
    fun start() {
        if (isStarted) {
            throw RuntimeException("Mux has already been started.")
        }
        // With fewer tracks than expected, this returns without starting and without an error. So
        // each encoder can call start after adding its track, and only the last call starts the
        // muxer.
        if (encoderTrackIndexMap.size == trackCount) {
            muxer.start()
            isStarted = true
        }
    }

    /**
     * 将指定ByteBuffer中的数据写入指定轨道的muxer。
     */
    fun writeSampleData(coder: VideoEncoder, buffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // Samples that arrive before the muxer starts are dropped without notice. The lock keeps
        // writes and stop requests from overlapping.
        if (isStarted) {
            synchronized(this) {
                // Throws if this encoder never called addTrack.
                val curTrackIndex = encoderTrackIndexMap[coder]!!
                muxer.writeSampleData(curTrackIndex, buffer, bufferInfo)
            }
        }
    }

    /**
     * 停止、释放轨道
     */
    fun requestStop() {
        synchronized(this) {
            needStopCount++
            if (needStopCount == trackCount) {
                Log.w("screenrecord", "Muxer Do the real stop.")
                needStopCount = 0
                // stop is skipped if the muxer never started, but release runs on the last request
                // either way.
                if (isStarted) muxer.stop()
                muxer.release()
            }
        }
    }
}
